/*
 * Hand-written Butterknife binder that fills ArticleFragment's five view fields from the inflated
 * layout.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import jzfd.wbji.kbdwry.R;

public class ArticleFragment_ViewBinding implements Unbinder {
    @UiThread
    public ArticleFragment_ViewBinding(ArticleFragment targetFragment, View source) {
        // Each lookup finds the id under source and casts it to the given class. The quoted field
        // name appears only in the error Butterknife raises when the view is missing or of another
        // type, so all five ids must exist in the layout passed in.
        targetFragment.flFeed = Utils.findRequiredViewAsType(source, R.id.fl_feed, "field 'flFeed'", FrameLayout.class);
        targetFragment.qib1 = Utils.findRequiredViewAsType(source, R.id.qib1, "field 'qib1'", QMUIAlphaImageButton.class);
        targetFragment.qib2 = Utils.findRequiredViewAsType(source, R.id.qib2, "field 'qib2'", QMUIAlphaImageButton.class);
        targetFragment.qib3 = Utils.findRequiredViewAsType(source, R.id.qib3, "field 'qib3'", QMUIAlphaImageButton.class);
        targetFragment.qib4 = Utils.findRequiredViewAsType(source, R.id.qib4, "field 'qib4'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
        // Nothing is held, so nothing to release.
    }
}
