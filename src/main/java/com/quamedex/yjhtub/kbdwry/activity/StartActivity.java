/*
 * Opens the app through a privacy gate. If PrivacyDialog shows, accepting starts LauncherActivity
 * and refusing just closes this screen. If it does not show, LauncherActivity starts at once.
 * Every path finishes this activity, so it never stays on the back stack.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.view.PrivacyDialog;

import jzfd.wbji.kbdwry.R;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        boolean shown = PrivacyDialog.showIfNeeded(this, new PrivacyDialog.Callback() {
            @Override
            public void onAccept() {
                startActivity(new Intent(mActivity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });
        // shown being false means the dialog was not needed, so the callbacks never fire and the
        // launch must happen here.
        if (!shown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
