/*
 * Binds ImageFragment's views from the inflated root: the feed frame goes into flFeed, and taps on
 * qib1 reach onClick. The listener is a debouncing wrapper that drops a click arriving too soon
 * after another. A missing id makes the ButterKnife find helpers throw, using the quoted field or
 * method text.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jzfd.wbji.kbdwry.R;

public class ImageFragment_ViewBinding implements Unbinder {
    @UiThread
    public ImageFragment_ViewBinding(final ImageFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.qib1, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
