/*
 * Binds ShowMeetActivity's eight view fields by hand. Each view is required and type-checked, and
 * a missing or wrongly typed view throws. No click listeners are set here, because the activity
 * attaches its own listeners to the save, clear and back buttons in init. unbind is empty, so
 * nothing is released when it is called.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class ShowMeetActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShowMeetActivity_ViewBinding(ShowMeetActivity activity, View view) {
        activity.rv = Utils.findRequiredViewAsType(view, R.id.rv, "field 'rv'", RecyclerView.class);
        activity.etDes = Utils.findRequiredViewAsType(view, R.id.et_des, "field 'etDes'", EditText.class);
        activity.qibSave = Utils.findRequiredViewAsType(view, R.id.qib_save, "field 'qibSave'", QMUIAlphaImageButton.class);
        activity.num = Utils.findRequiredViewAsType(view, R.id.num, "field 'num'", TextView.class);
        activity.qibClear = Utils.findRequiredViewAsType(view, R.id.qib_clear, "field 'qibClear'", QMUIAlphaImageButton.class);
        activity.etTitle = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'etTitle'", EditText.class);
        activity.etTime = Utils.findRequiredViewAsType(view, R.id.et_time, "field 'etTime'", EditText.class);
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
