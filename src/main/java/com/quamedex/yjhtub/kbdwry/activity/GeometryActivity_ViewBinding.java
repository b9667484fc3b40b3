/*
 * Butter Knife binding that assigns GeometryActivity's list, feed container and top bar from the
 * source view; each lookup is required and throws when the id is missing.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class GeometryActivity_ViewBinding implements Unbinder {

    @UiThread
    public GeometryActivity_ViewBinding(GeometryActivity target, View source) {
        target.funList = Utils.findRequiredViewAsType(source, R.id.funList, "field 'funList'", RecyclerView.class);
        target.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    /**
     * Unbinding leaves the activity's view fields assigned.
     */
    @Override
    @CallSuper
    public void unbind() {

    }

}
