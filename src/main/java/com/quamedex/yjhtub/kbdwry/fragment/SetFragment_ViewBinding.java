/*
 * Binds SetFragment's top bar and routes taps on the five settings buttons (feedback, about,
 * share, ad settings, privacy) to viewClick, which tells them apart by id. Each listener is a
 * debouncing wrapper, so a quick double tap opens a screen or the share chooser only once.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class SetFragment_ViewBinding implements Unbinder {
    /**
     * Runs on the UI thread with the inflated root; a missing id makes the find helper throw with
     * the quoted text.
     */
    @UiThread
    public SetFragment_ViewBinding(final SetFragment target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // These buttons have no fields; the listener is their only binding.
        view = Utils.findRequiredView(source, R.id.qib_feedback, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_about, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_share, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_ad_set, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_private, "method 'viewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewClick(v);
            }
        });
    }

    /**
     * The fragment keeps its top bar reference and the listeners after this call.
     */
    @Override
    public void unbind() {
    }
}
