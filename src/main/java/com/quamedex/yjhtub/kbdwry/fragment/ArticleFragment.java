/*
 * Hub page with a feed ad and four image buttons, each of which leads to another screen only after
 * an ad step. A click stores a number for its target in pendingTarget and calls showAd(). The
 * screen starts later, when loadData() runs and posts openPendingPage() onto the feed container's
 * queue. openPendingPage() maps 1 to 4 to the four activities and then resets the field, so each
 * click opens its page at most once.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.activity.BijiActivity;
import com.quamedex.yjhtub.kbdwry.activity.BillActivity;
import com.quamedex.yjhtub.kbdwry.activity.CalenderActivity;
import com.quamedex.yjhtub.kbdwry.activity.ShowMeetActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jzfd.wbji.kbdwry.R;

public class ArticleFragment extends AdFragment {
    @BindView(R.id.qib1)
    QMUIAlphaImageButton qib1;

    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;

    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;

    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    // Page chosen by the last click, opened from loadData(); -1 when none is pending.
    private int pendingTarget = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initView() {
        // The feed ad goes into flFeed before the listeners are set; flFeed is also the view whose
        // post() queue loadData() uses.
        showFeedAd(flFeed);

        qib1.setOnClickListener((View v) -> {
            onCalendarClick(v);
        });
        qib2.setOnClickListener((View v) -> {
            onMeetClick(v);
        });
        qib3.setOnClickListener((View v) -> {
            onBijiClick(v);
        });
        qib4.setOnClickListener((View v) -> {
            onBillClick(v);
        });
    }

    @Override
    protected void loadData() {
        // Posting defers the launch until flFeed's queue runs, so flFeed must already be bound
        // when loadData() is called.
        flFeed.post(() -> {
            openPendingPage();
        });
    }

    private void onCalendarClick(final View v) {
        pendingTarget = 1;
        showAd();
    }

    private void onMeetClick(final View v) {
        pendingTarget = 2;
        showAd();
    }

    private void onBijiClick(final View v) {
        pendingTarget = 3;
        showAd();
    }

    private void onBillClick(final View v) {
        pendingTarget = 4;
        showAd();
    }

    private void openPendingPage() {
        switch (pendingTarget) {
            case 1:
                startActivity(new Intent(context, CalenderActivity.class));
                break;
            case 2:
                startActivity(new Intent(context, ShowMeetActivity.class));
                break;
            case 3:
                startActivity(new Intent(getContext(), BijiActivity.class));
                break;
            case 4:
                startActivity(new Intent(getContext(), BillActivity.class));
                break;
        }
        // Reset after the switch in every case, so -1, or any number outside 1 to 4, starts
        // nothing. Example: tapping qib3 sets 3, the next loadData() opens BijiActivity, and a
        // further loadData() finds -1 and opens nothing.
        pendingTarget = -1;
    }
}
