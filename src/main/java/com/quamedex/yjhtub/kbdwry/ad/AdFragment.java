/*
 * Base for tabs with ad hooks. showAd() calls loadData() at once, so subclasses put their loading
 * in loadData, and showFeedAd leaves its container untouched.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import android.widget.FrameLayout;

import com.quamedex.yjhtub.kbdwry.base.BaseFragment;

/**
 * Stand-in for the tabs that show ads. Ads are not part of this build: showAd() closes at once
 * and hands on to {@link #loadData()}, and the feed container stays empty.
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        loadData();
    }

    /** Runs once the ad has closed (here: at once). */
    protected void loadData() {
    }

    protected void showFeedAd(FrameLayout container) {
    }
}
