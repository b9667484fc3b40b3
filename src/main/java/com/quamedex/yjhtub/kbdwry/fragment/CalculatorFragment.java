/*
 * Second hub page with a feed ad, a black-titled top bar and three images, each leading to a
 * screen once an ad step has run. Clicks store 1, 2 or 3 in pendingTarget and call showAd().
 * loadData() later posts openPendingPage() onto flFeed's queue, which starts the matching screen
 * and clears the choice to -1.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.activity.AddhsActivity;
import com.quamedex.yjhtub.kbdwry.activity.CalculatorActivity;
import com.quamedex.yjhtub.kbdwry.activity.GeometryActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class CalculatorFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.article_img1)
    ImageView article_img1;

    @BindView(R.id.article_img2)
    ImageView article_img2;

    @BindView(R.id.article_img3)
    ImageView article_img3;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    // Page chosen by the last click, opened from loadData(); -1 when none is pending.
    private int pendingTarget = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calculator;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
        topBar.setTitle("信息大全").setTextColor(Color.BLACK);
        article_img1.setOnClickListener((View v) -> {
            onImg1Click(v);
        });
        article_img2.setOnClickListener((View v) -> {
            onImg2Click(v);
        });
        article_img3.setOnClickListener((View v) -> {
            onImg3Click(v);
        });
    }

    private void onImg1Click(View v) {
        pendingTarget = 1;
        showAd();
    }

    private void onImg2Click(View v) {
        pendingTarget = 2;
        showAd();
    }

    private void onImg3Click(View v) {
        pendingTarget = 3;
        showAd();
    }

    @Override
    protected void loadData() {
        flFeed.post(() -> {
            openPendingPage();
        });
    }

    private void openPendingPage() {
        switch (pendingTarget) {
            case 1:
                startActivity(new Intent(context, CalculatorActivity.class));
                break;
            case 2:
                // The second image does not build an Intent here; AddhsActivity.Companion.start is
                // handed the context and the arguments 4 and 1.
                AddhsActivity.Companion.start(context, 4, 1);
                break;
            case 3:
                startActivity(new Intent(context, GeometryActivity.class));
                break;
        }
        // Cleared in every case, so a value outside 1 to 3, such as the initial -1, starts
        // nothing, and a repeated loadData() cannot open the same page twice.
        pendingTarget = -1;
    }
}
