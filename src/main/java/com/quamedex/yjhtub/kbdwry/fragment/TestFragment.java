/*
 * Demonstrates a media picker with a top bar and four buttons. Each button launches one shared
 * picker launcher with its own media kind, count limit and request code. The launcher is
 * registered in onAttach. Its callback reads the request code echoed back in the result to pick
 * the tip shown on the top bar: the file path for a single picture, or a count for pictures,
 * videos or audios. All view lookups go through getCachedView, an id-to-view map that
 * onDestroyView empties so a recreated view hierarchy is searched afresh.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParams;
import com.quexin.pickmedialib.MediaPickerResult;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

public final class TestFragment extends BaseFragment {

    /**
     * Maps view ids, boxed as Integers, to views found in the current hierarchy; getCachedView
     * creates it lazily and clearViewCache empties it.
     */
    private HashMap viewCache;

    /**
     * Set in onAttach and null until then, which is why every click handler checks it before
     * launching.
     */
    private ActivityResultLauncher<PickerMediaParams> pickLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    protected void initData() {
    }

    @Override
    protected void initView() {
        ((QMUITopBarLayout) this.getCachedView(R.id.topBar)).setTitle(R.string.app_name);
        ((Button) this.getCachedView(R.id.pickSinglePicture)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Request code 1 with no max count set marks a single-picture pick; the result
                // callback maps code 1 to showing the first item's path.
                ActivityResultLauncher launcher = pickLauncher;
                if (launcher != null) {
                    PickerMediaParams pms = new PickerMediaParams();
                    pms.picture();
                    pms.setRequestCode(1);
                    launcher.launch(pms);
                }
            }
        });
        ((Button) this.getCachedView(R.id.pickPictures)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher launcher = pickLauncher;
                if (launcher != null) {
                    PickerMediaParams pms = new PickerMediaParams();
                    pms.picture();
                    // Codes 2, 3 and 4 all allow up to 9 items and differ only in media kind; the
                    // callback turns each of these codes into a count message.
                    pms.setMaxCount(9);
                    pms.setRequestCode(2);
                    launcher.launch(pms);
                }
            }
        });
        ((Button) this.getCachedView(R.id.pickVideos)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher launcher = pickLauncher;
                if (launcher != null) {
                    PickerMediaParams pms = new PickerMediaParams();
                    pms.video();
                    pms.setMaxCount(9);
                    pms.setRequestCode(3);
                    launcher.launch(pms);
                }
            }
        });
        ((Button) this.getCachedView(R.id.pickAudios)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ActivityResultLauncher launcher = pickLauncher;
                if (launcher != null) {
                    PickerMediaParams pms = new PickerMediaParams();
                    pms.audio();
                    pms.setMaxCount(9);
                    pms.setRequestCode(4);
                    launcher.launch(pms);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens in onAttach because AndroidX requires registerForActivityResult
        // before the fragment reaches the created state; registering from a click handler would
        // throw.
        this.pickLauncher = this.registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public final void onActivityResult(MediaPickerResult result) {
                // Results where nothing was picked are dropped without any tip.
                if (result.isPicked()) {
                    switch (result.getRequestCode()) {
                        case 1:
                            TestFragment fragment = TestFragment.this;
                            QMUITopBarLayout topBar = (QMUITopBarLayout) fragment.getCachedView(R.id.topBar);
                            // Reads element 0, so a picked result with code 1 is expected to carry
                            // at least one MediaModel.
                            fragment.showTip(topBar, ((MediaModel) result.getResultData().get(0)).getPath());
                            break;
                        case 2:
                            TestFragment imageFragment = TestFragment.this;
                            QMUITopBarLayout imageTopBar = (QMUITopBarLayout) imageFragment.getCachedView(R.id.topBar);
                            StringBuilder imageText = (new StringBuilder()).append("选择了");
                            // Builds, for example, 选择了3张图片 for three pictures, the number being
                            // the size of the result list.
                            imageFragment.showTip(imageTopBar, imageText.append(result.getResultData().size()).append("张图片").toString());
                            break;
                        case 3:
                            TestFragment videoFragment = TestFragment.this;
                            QMUITopBarLayout videoTopBar = (QMUITopBarLayout) videoFragment.getCachedView(R.id.topBar);
                            StringBuilder videoText = (new StringBuilder()).append("选择了");
                            videoFragment.showTip(videoTopBar, videoText.append(result.getResultData().size()).append("个视频").toString());
                            break;
                        case 4:
                            TestFragment audioFragment = TestFragment.this;
                            QMUITopBarLayout audioTopBar = (QMUITopBarLayout) audioFragment.getCachedView(R.id.topBar);
                            StringBuilder audioText = (new StringBuilder()).append("选择了");
                            audioFragment.showTip(audioTopBar, audioText.append(result.getResultData().size()).append("个音频").toString());
                    }

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here drops references to the destroyed views, so after the view is recreated
        // getCachedView finds the new ones instead of stale ones.
        this.clearViewCache();
    }

    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }

    }

    /**
     * Returns the cached view for id, or looks it up in the fragment's root on a miss. Before
     * onCreateView or after the view is destroyed, getView() is null, so null is returned and
     * nothing is cached. A null from findViewById is stored, but a stored null reads back as a
     * miss, so the lookup is simply repeated next time.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
