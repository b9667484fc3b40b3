/*
 * Binds ShareAppActivity's eight view fields by hand. Each view is required and type-checked, and
 * a missing or wrongly typed view throws at bind time. No listeners are set here, because the
 * activity attaches its top bar buttons itself in init. unbind does nothing, so the fields keep
 * their views after it is called.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class ShareAppActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShareAppActivity_ViewBinding(ShareAppActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        // The icon id comes from androidx.media's R, matching the BindView annotation on the
        // activity's field.
        target.icon = Utils.findRequiredViewAsType(source, androidx.media.R.id.icon, "field 'icon'", QMUIRadiusImageView2.class);
        target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
        target.packageName = Utils.findRequiredViewAsType(source, R.id.packageName, "field 'packageName'", TextView.class);
        // This fills the TextView field. init later sets its text from a local String that has the
        // same name.
        target.apkPath = Utils.findRequiredViewAsType(source, R.id.apkPath, "field 'apkPath'", TextView.class);
        target.appSize = Utils.findRequiredViewAsType(source, R.id.appSize, "field 'appSize'", TextView.class);
        target.bannerView2 = Utils.findRequiredViewAsType(source, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }

}
