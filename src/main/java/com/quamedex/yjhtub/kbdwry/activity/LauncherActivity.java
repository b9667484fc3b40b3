package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;

import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;

import jzfd.wbji.kbdwry.R;

/**
 * Opens the main screen once consent is given.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
