/*
 * Butter Knife binding that finds the three DetailGeneralActivity views in the source view and
 * assigns them to the activity's fields; the required lookups throw if an id is absent.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quamedex.yjhtub.kbdwry.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class DetailGeneralActivity_ViewBinding implements Unbinder {

    @UiThread
    public DetailGeneralActivity_ViewBinding(DetailGeneralActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    /**
     * Nothing is cleared here, so the activity's view fields stay set after unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {

    }

}
