/*
 * Hand-written Butterknife binder that assigns CalculatorFragment's feed container, top bar and
 * three images from the inflated layout.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class CalculatorFragment_ViewBinding implements Unbinder {
    @UiThread
    public CalculatorFragment_ViewBinding(CalculatorFragment targetFragment, View source) {
        // findRequiredViewAsType looks up each id under source and casts it. A missing id or a
        // wrong view type makes Butterknife throw with the quoted field name, so the layout must
        // contain all five ids.
        targetFragment.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        targetFragment.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        targetFragment.article_img1 = Utils.findRequiredViewAsType(source, R.id.article_img1, "field 'article_img1'", ImageView.class);
        targetFragment.article_img2 = Utils.findRequiredViewAsType(source, R.id.article_img2, "field 'article_img2'", ImageView.class);
        targetFragment.article_img3 = Utils.findRequiredViewAsType(source, R.id.article_img3, "field 'article_img3'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
