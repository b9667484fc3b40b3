/*
 * Binds BillActivity's list and top bar and wires its edit, calculator and more buttons to the
 * target's single onClick, which receives the clicked view. Each required lookup throws if its id
 * is missing from the source view.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class BillActivity_ViewBinding implements Unbinder {
    @UiThread
    public BillActivity_ViewBinding(BillActivity target, View source) {
        // The field todayLv is filled from the view with id main_lv.
        target.todayLv = Utils.findRequiredViewAsType(source, jzfd.wbji.kbdwry.R.id.main_lv, "field 'todayLv'", ListView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        View view = Utils.findRequiredView(source, R.id.main_btn_edit, "method 'onClick'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, then forwards to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The local view is reused for each button, and each button gets its own listener.
        view = Utils.findRequiredView(source, R.id.main_btn_calculator, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.main_btn_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
