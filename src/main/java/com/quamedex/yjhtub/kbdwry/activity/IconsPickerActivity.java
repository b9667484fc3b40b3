/*
 * Icon picker with two modes chosen by the "isMask" extra. In mask mode a four-column grid of
 * eight fixed mask icons is shown, and tapping one opens ThActivity with that resource id and
 * closes this page. Otherwise five category fragments sit in a ViewPager linked to tabs, each
 * fragment receiving its category number and this activity. A media picker result is also
 * registered, and a picked image's path is returned to the caller as "iconPath" with RESULT_OK.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.FragmentAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.IconsPickerAdapter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.quamedex.yjhtub.kbdwry.fragment.IconsPickerFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.quexin.pickmedialib.MediaModel;
import com.quexin.pickmedialib.MediaPickerResult;
import com.quexin.pickmedialib.PickerMediaContract;

import java.util.ArrayList;
import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

import kotlin.collections.CollectionsKt;

// 图标选择界面
public final class IconsPickerActivity extends AdActivity {
    /**
     * Filled lazily by _$_findCachedViewById; keys are view ids.
     */
    private HashMap _$_findViewCache;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_icons_picker;
    }


    /**
     * Same lazy cache as FxActivity: the map is created on first use and a null result is looked
     * up again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }


    /**
     * Used by the mask grid click here.
     */
    public final void openThActivity(int iconId) {
        Intent intent = new Intent();
        intent.setClass(activity, ThActivity.class);
        // The extra is named "path" but carries an int resource id, so the receiver must read it
        // as an int.
        intent.putExtra("path", iconId);
        startActivity(intent);
        // Closing the picker means going back from ThActivity skips this page.
        finish();
    }


    @Override
    protected void init() {
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setTitle("选择图标");
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IconsPickerActivity.this.finish();
            }
        });
        // Defaults to false, so without the extra the tabbed category mode is used.
        if (getIntent().getBooleanExtra("isMask", false)) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_icons_picker);
            linearLayout.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_icons_picker);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter starts with the fixed mask list from getMaskIcons.
            IconsPickerAdapter iconsPickerAdapter = new IconsPickerAdapter(getMaskIcons());
            iconsPickerAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                    IconsPickerActivity iconsPickerActivity = IconsPickerActivity.this;
                    // Items are boxed Integers; the click handler reads the id at the tapped
                    // position.
                    Object item = iconsPickerAdapter.getData().get(position);
                    iconsPickerActivity.openThActivity(((Number) item).intValue());
                }
            });
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_icons_picker);
            // Four columns in mask mode.
            recyclerView2.setLayoutManager(new GridLayoutManager(this, 4));
            RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.recycler_icons_picker);
            recyclerView3.setAdapter(iconsPickerAdapter);
        } else {
            // Category numbers 1 to 5 are passed to the fragments along with this activity.
            ArrayList fragments = CollectionsKt.arrayListOf(new BaseFragment[]{new IconsPickerFragment(1, this), new IconsPickerFragment(2, this), new IconsPickerFragment(3, this), new IconsPickerFragment(4, this), new IconsPickerFragment(5, this)});
            // Titles are listed in the same order as the fragments above.
            ArrayList titles = CollectionsKt.arrayListOf(new String[]{"明星", "游戏", "动漫", "美女", " 拼图"});
            QMUIViewPager qMUIViewPager = (QMUIViewPager) _$_findCachedViewById(R.id.vp_icons_picker);
            // The tabs take their labels from this adapter once linked to the pager on the next
            // line.
            qMUIViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
            ((TabLayout) _$_findCachedViewById(R.id.tab_icons_picker)).setupWithViewPager((QMUIViewPager) _$_findCachedViewById(R.id.vp_icons_picker));
        }
        // Registration happens in init because AndroidX requires it before the activity reaches
        // STARTED.
        registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<MediaPickerResult>() {
            @Override
            public final void onActivityResult(MediaPickerResult result) {
                // A cancelled pick leaves the page open with no result set.
                if (result.isPicked()) {
                    Intent intent = new Intent();
                    intent.putExtra("iconPath", ((MediaModel) result.getResultData().get(0)).getPath());
                    IconsPickerActivity.this.setResult(RESULT_OK, intent);
                    IconsPickerActivity.this.finish();
                }
            }
        });
    }

    private ArrayList<Integer> getMaskIcons() {
        // Eight fixed mask ids, shown in this order.
        return CollectionsKt.arrayListOf(new Integer[]{R.mipmap.ic_mask01, R.mipmap.ic_mask02, R.mipmap.ic_mask03, R.mipmap.ic_mask04, R.mipmap.ic_mask05, R.mipmap.ic_mask06, R.mipmap.ic_mask07, R.mipmap.ic_mask08});
    }
}
