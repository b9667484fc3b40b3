/*
 * Defers a tap on qib1 until after an ad. onClick records the view id and calls showAd. Only when
 * loadData runs is HbActivity opened, with the argument 1.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;

import jzfd.wbji.kbdwry.R;

public class ImageFragment extends AdFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;

    /**
     * -1 means no tap is recorded, so handleClickedAction does nothing.
     */
    private int clickedId = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
    }

    @OnClick({R.id.qib1})
    public void onClick(View view) {
        clickedId = view.getId();
        showAd();
    }

    @Override
    protected void loadData() {
        // Posting to the feed frame runs the action on the UI thread after the current work
        // finishes.
        flFeed.post(() -> handleClickedAction());
    }

    private void handleClickedAction() {
        if (clickedId == -1)
            return;

        if (clickedId == R.id.qib1) {
            HbActivity.Companion.start(mContext, 1);
        }
    }
}
