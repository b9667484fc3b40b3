/*
 * Icon gallery page with a feed ad, a top grid of four category images and a lower grid showing
 * the icons of the chosen category. Tapping a category swaps the lower list and records
 * selectedTab; tapping an icon records its position and calls showAd(). When loadData() runs, it
 * posts launchSelectedIcon(), which looks up that icon's resource id in the current category's
 * group and starts ThActivity with it as the "path" extra.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.activity.ThActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.quamedex.yjhtub.kbdwry.adapter.IconAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.IconTypeAdapter;
import com.quamedex.yjhtub.kbdwry.data.CropDataSource;
import com.quamedex.yjhtub.kbdwry.decoration.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.Arrays;

import jzfd.wbji.kbdwry.R;

public class IconFragment extends AdFragment {
    /**
     * One image per category; their order sets which position in recyclerMb maps to which icon
     * group in onTabSelected().
     */
    private Integer[] iconIds = {
            R.mipmap.tab2_menu01, R.mipmap.tab2_menu02,
            R.mipmap.tab2_menu03, R.mipmap.tab2_menu04,
    };

    @BindView(R.id.recycler_mb)
    RecyclerView recyclerMb;

    @BindView(R.id.recycler_sc)
    RecyclerView recyclerSc;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    private IconAdapter iconAdapter = new IconAdapter();
    private IconTypeAdapter typeAdapter;
    /**
     * Position of the last tapped icon, -1 until one is tapped. selectedTab starts at 0 to match
     * the first group that initView() loads.
     */
    int selectedIconIndex = -1;
    int selectedTab = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_icon;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        recyclerMb.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerMb.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(context, 0), QMUIDisplayHelper.dp2px(context, 25)));
        typeAdapter = new IconTypeAdapter(Arrays.asList(iconIds));
        recyclerMb.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            onTabSelected(baseQuickAdapter, view, i);
        });
        recyclerSc.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerSc.addItemDecoration(new GridSpaceItemDecoration(4, QMUIDisplayHelper.dp2px(context, 15), QMUIDisplayHelper.dp2px(context, 15)));
        recyclerSc.setAdapter(iconAdapter);
        iconAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            onIconSelected(baseQuickAdapter, view, i);
        });
        iconAdapter.setList(CropDataSource.getFirstIconGroup());
    }

    private void onTabSelected(BaseQuickAdapter adapter, View view, int position) {
        typeAdapter.selectPosition(position);
        selectedTab = position;
        // Positions past 3 still update the selection and selectedTab but leave the icon list
        // unchanged, and launchSelectedIcon() then returns without starting anything.
        switch (position) {
            case 0:
                iconAdapter.setList(CropDataSource.getFirstIconGroup());
                break;
            case 1:
                iconAdapter.setList(CropDataSource.getSecondIconGroup());
                break;
            case 2:
                iconAdapter.setList(CropDataSource.getThirdIconGroup());
                break;
            case 3:
                iconAdapter.setList(CropDataSource.getFourthIconGroup());
                break;
        }
    }

    private void onIconSelected(BaseQuickAdapter adapter, View view, int position) {
        selectedIconIndex = position;
        showAd();
    }

    private void launchSelectedIcon() {
        Intent intent = new Intent();
        intent.setClass(activity, ThActivity.class);
        ArrayList<Integer> list;
        // The group is fetched again by tab rather than read from iconAdapter, so the index points
        // at the tapped icon only while CropDataSource returns each group in the same order as
        // when it was shown.
        switch (selectedTab) {
            case 0:
                list = CropDataSource.getFirstIconGroup();
                break;
            case 1:
                list = CropDataSource.getSecondIconGroup();
                break;
            case 2:
                list = CropDataSource.getThirdIconGroup();
                break;
            case 3:
                list = CropDataSource.getFourthIconGroup();
                break;
            default:
                return;
        }
        // Needs an icon to have been tapped: selectedIconIndex must be a valid index into list. It
        // is not cleared afterwards, so each later loadData() starts ThActivity again with the
        // same icon.
        intent.putExtra("path", list.get(selectedIconIndex));
        startActivity(intent);
    }

    @Override
    protected void loadData() {
        flFeed.post(() -> {
            launchSelectedIcon();
        });
    }
}
