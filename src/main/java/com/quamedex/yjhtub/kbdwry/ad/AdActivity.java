/*
 * Base for screens with ad hooks. showAd() and requestAd() call onAdClosed() straight away, so a
 * subclass's flow continues at once. The feed and banner loaders leave their containers untouched.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;

/**
 * Stand-in for the screens that show ads. Ads are not part of this build: showAd() and
 * requestAd() close at once and hand on to {@link #onAdClosed()}, and the feed and banner
 * containers stay empty.
 */
public abstract class AdActivity extends BaseActivity {

    protected void showAd() {
        onAdClosed();
    }

    protected void requestAd() {
        onAdClosed();
    }

    /** Runs once the ad has closed (here: at once). */
    protected void onAdClosed() {
    }

    protected void showFeedAd(FrameLayout container) {
    }

    protected void loadBanner(FrameLayout container) {
    }

    protected void loadBanner(FrameLayout container, ViewGroup container2) {
    }

    /**
     * Takes any number of containers, including none, and leaves them all as they are.
     */
    protected void loadAds(FrameLayout... containers) {
    }
}
