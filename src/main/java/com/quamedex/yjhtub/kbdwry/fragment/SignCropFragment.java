/*
 * Crop panel shown inside SignFragment: its cancel and confirm buttons and a four-column grid of
 * crop ratios all forward to that fragment, found through getSignFragment. Views are looked up
 * through findCachedView, which keeps findViewById results per id in viewCache until onDestroyView
 * clears the cache. Grid positions 0 to 3 map to the ratios 1:1, 4:3, 3:4 and 16:9, so the
 * adapter's list from CropDataSource has to keep that order.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quamedex.yjhtub.kbdwry.adapter.CropAdpter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.quamedex.yjhtub.kbdwry.data.CropDataSource;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.yyx.beautifylib.view.CropImageView;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * 裁剪 fragment
 */
public final class SignCropFragment extends BaseFragment {

    /**
     * Raw map from a boxed view id to its View. It is made on the first lookup and emptied, not
     * dropped, when the view is destroyed.
     */
    private HashMap viewCache;

    /**
     * Set only by the one-argument constructor; null after the framework recreates the panel.
     */
    private SignFragment signFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }

    @Override
    protected void initView() {

        ((QMUIAlphaImageButton) findCachedView(R.id.qib_crop_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {

                getSignFragment(SignCropFragment.this).cancelCrop();
            }
        });

        ((QMUIAlphaImageButton) findCachedView(R.id.qib_crop_confirm)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {

                getSignFragment(SignCropFragment.this).confirmCrop();
            }
        });

        final CropAdpter cropAdapter = new CropAdpter(CropDataSource.getCropItems());
        RecyclerView rv = (RecyclerView) findCachedView(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        rv = (RecyclerView) findCachedView(R.id.rv);
        rv.setAdapter(cropAdapter);

        cropAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                // The tapped item is marked selected before the switch, so a position past 3 is
                // highlighted without changing the crop mode.
                cropAdapter.setSelectedPosition(position);
                SignFragment fragment;
                CropImageView.CropMode mode;
                switch (position) {
                    case 0:
                        fragment = getSignFragment(SignCropFragment.this);
                        mode = CropImageView.CropMode.RATIO_1_1;
                        break;
                    case 1:
                        fragment = getSignFragment(SignCropFragment.this);
                        mode = CropImageView.CropMode.RATIO_4_3;
                        break;
                    case 2:
                        fragment = getSignFragment(SignCropFragment.this);
                        mode = CropImageView.CropMode.RATIO_3_4;
                        break;
                    case 3:
                        fragment = getSignFragment(SignCropFragment.this);
                        mode = CropImageView.CropMode.RATIO_16_9;
                        break;
                    default:
                        return;
                }
                fragment.setCropMode(mode);
            }
        });
    }

    /** For the framework, which makes the panel again after a rotation or a restore. */
    public SignCropFragment() {
    }

    public SignCropFragment(SignFragment activity) {
        super();

        this.signFragment = activity;
    }

    /**
     * requireParentFragment throws when there is no parent, and the cast fails if the parent is
     * not a SignFragment.
     */
    public static final SignFragment getSignFragment(SignCropFragment fragment) {
        // A panel that the framework made again is hosted by the fragment it sits in.
        return fragment.signFragment != null ? fragment.signFragment : (SignFragment) fragment.requireParentFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleared here because the cached Views belong to the destroyed view; once a new view
        // exists, the next findCachedView looks them up again.
        clearViewCache();

    }

    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns null, and caches nothing, while getView is null.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v = (View) this.viewCache.get(id);
        if (v == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            // A null result is cached too, but the get above treats null as a miss, so the lookup
            // is tried again on the next call.
            v = root.findViewById(id);
            this.viewCache.put(id, v);
        }

        return v;
    }
}
