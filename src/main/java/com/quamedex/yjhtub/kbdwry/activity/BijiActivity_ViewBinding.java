/*
 * Assigns BijiActivity's three @BindView fields by finding each id in the source view and casting
 * it to the field's type. If a view is missing or has another type, the lookup throws with the
 * quoted field name in its message.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class BijiActivity_ViewBinding implements Unbinder {
    @UiThread
    public BijiActivity_ViewBinding(BijiActivity target, View source) {
        target.list1 = Utils.findRequiredViewAsType(source, jzfd.wbji.kbdwry.R.id.list1, "field 'list1'", RecyclerView.class);
        target.qib1 = Utils.findRequiredViewAsType(source, jzfd.wbji.kbdwry.R.id.qib1, "field 'qib1'", ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
