/*
 * Binds PasswordMakeFragment's views from the given root and sends taps on eight of them to its
 * single onClick, which tells them apart by view id. Each of the four checkboxes is looked up
 * once, cast to CheckBox, stored in its field and given the click listener. topBar, num, tv5 and
 * flFeed are only stored, and the four buttons only get the listener. The wrapper listener drops a
 * click that arrives too soon after another, so a quick double tap on start or a step button
 * counts once.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class PasswordMakeFragment_ViewBinding implements Unbinder {
    /**
     * Must run on the UI thread after the layout is inflated. Any required id missing from source
     * makes the find helper throw with the quoted field or method text.
     */
    @UiThread
    public PasswordMakeFragment_ViewBinding(final PasswordMakeFragment target, View source) {
        // num, tv5 and flFeed are read by onClick and by the ad callback, so they are set by
        // type-checked lookups.
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", EditText.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        View view;
        // A CheckBox toggles itself before its click listener runs, so onClick's setChecked calls
        // decide the final state. Tapping the box already chosen therefore leaves it checked.
        view = Utils.findRequiredView(source, R.id.cb_num, "field 'cbNum' and method 'onClick'");
        target.cbNum = Utils.castView(view, R.id.cb_num, "field 'cbNum'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_letter, "field 'cbLetter' and method 'onClick'");
        target.cbLetter = Utils.castView(view, R.id.cb_letter, "field 'cbLetter'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_num_letter, "field 'cbNumLetter' and method 'onClick'");
        target.cbNumLetter = Utils.castView(view, R.id.cb_num_letter, "field 'cbNumLetter'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_num_letter_icon, "field 'cbNumLetterIcon' and method 'onClick'");
        target.cbNumLetterIcon = Utils.castView(view, R.id.cb_num_letter_icon, "field 'cbNumLetterIcon'", CheckBox.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        // The buttons have no fields; this listener is their only link to the screen.
        view = Utils.findRequiredView(source, R.id.qib_start, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_copy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_pre, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_next, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Fields and listeners stay as set; nothing here detaches them.
     */
    @Override
    public void unbind() {
    }
}
