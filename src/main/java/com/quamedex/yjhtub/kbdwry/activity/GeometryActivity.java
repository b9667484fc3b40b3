/*
 * Geometry calculator menu: a three-column grid of buttons from BtnModel.getData with a feed ad
 * above. Tapping a button stores it and shows an ad; when the ad closes, the stored button's
 * calculator page is opened and the selection cleared. The calculator therefore opens only through
 * the ad-closed path.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.BtnAdapter;
import com.quamedex.yjhtub.kbdwry.decoration.GridSpaceItemDecoration;
import com.quamedex.yjhtub.kbdwry.entity.BtnModel;
import com.quamedex.yjhtub.kbdwry.ui.second.calc.BaseCalcActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

// 几何计算器页面
public class GeometryActivity extends AdActivity {


    @BindView(R.id.funList)
    RecyclerView funList;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;


    private BtnAdapter btnAdapter;
    /**
     * Set on item click and read once when the ad closes; null means no calculator should open.
     */
    private BtnModel selectedBtn;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_geometry;
    }


    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting runs the navigation on a later main-thread pass, after the superclass close
        // handling returns.
        flFeed.post(this::openCalcActivity);
    }


    @Override
    protected void init() {
        showFeedAd(flFeed);
        topBar.setTitle("几何计算器");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        funList.setLayoutManager(new GridLayoutManager(context, 3));
        // Three columns with 24dp and 19dp spacings converted to pixels for this screen.
        funList.addItemDecoration(new GridSpaceItemDecoration(3, QMUIDisplayHelper.dp2px(context, 24), QMUIDisplayHelper.dp2px(context, 19)));
        btnAdapter = new BtnAdapter(BtnModel.getData());
        funList.setAdapter(btnAdapter);

        btnAdapter.setOnItemClickListener(this::onItemClick);
    }


    private void onBackClick(View view) {
        finish();
    }


    private void openCalcActivity() {
        if (selectedBtn != null) {
            // An ad closed without a prior tap leaves this null, so nothing opens.
            BaseCalcActivity.navigator.openCalcActivity(context, selectedBtn);
        }
        // Cleared so a later ad close does not reopen the same calculator.
        selectedBtn = null;
    }


    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectedBtn = btnAdapter.getItem(position);
        // Navigation waits for onAdClosed rather than happening here.
        showAd();
    }
}
