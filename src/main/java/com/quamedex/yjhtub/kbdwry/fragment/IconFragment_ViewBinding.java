package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import jzfd.wbji.kbdwry.R;

public class IconFragment_ViewBinding implements Unbinder {
    @UiThread
    public IconFragment_ViewBinding(IconFragment targetFragment, View source) {
        targetFragment.recyclerMb = c_2.c(source, R.id.recycler_mb, "field 'recyclerMb'", RecyclerView.class);
        targetFragment.recyclerSc = c_2.c(source, R.id.recycler_sc, "field 'recyclerSc'", RecyclerView.class);
        targetFragment.flFeed = c_2.c(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
