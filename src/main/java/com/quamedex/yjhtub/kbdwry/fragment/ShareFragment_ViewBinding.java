/*
 * Fills ShareFragment's four view fields from the inflated root by id and type. It wires no
 * clicks, because initView sets plain listeners on qibStart, qib1 and widgetRlMain itself, so
 * those taps are not debounced.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jzfd.wbji.kbdwry.R;

public class ShareFragment_ViewBinding implements Unbinder {
    /**
     * A missing id or a view of the wrong type makes the lookup throw with the quoted field text.
     */
    @UiThread
    public ShareFragment_ViewBinding(ShareFragment target, View source) {
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.qibStart = Utils.findRequiredViewAsType(source, R.id.qib_start, "field 'qibStart'", QMUIAlphaImageButton.class);
        target.widgetRlMain = Utils.findRequiredViewAsType(source, R.id.widget_rl_main, "field 'widgetRlMain'", LinearLayout.class);
        target.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
