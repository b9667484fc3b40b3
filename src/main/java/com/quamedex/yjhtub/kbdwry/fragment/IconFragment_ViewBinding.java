/*
 * Hand-written Butterknife binder that assigns IconFragment's two grids and feed container from
 * the inflated layout. Each findRequiredViewAsType call throws, naming the quoted field, when its
 * id is missing under source or is not the expected type.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jzfd.wbji.kbdwry.R;

public class IconFragment_ViewBinding implements Unbinder {
    @UiThread
    public IconFragment_ViewBinding(IconFragment targetFragment, View source) {
        targetFragment.recyclerMb = Utils.findRequiredViewAsType(source, R.id.recycler_mb, "field 'recyclerMb'", RecyclerView.class);
        targetFragment.recyclerSc = Utils.findRequiredViewAsType(source, R.id.recycler_sc, "field 'recyclerSc'", RecyclerView.class);
        targetFragment.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
