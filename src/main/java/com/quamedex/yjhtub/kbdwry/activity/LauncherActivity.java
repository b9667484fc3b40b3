/*
 * Chooses the first screen. An empty "birthday" value in the "MyLife" preferences sends the user
 * to SetDateActivity, and any saved value sends them to MainActivity.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;

import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;

import jzfd.wbji.kbdwry.R;

/**
 * Opens the main screen once consent is given; on the first run (no birthday saved in "MyLife")
 * the retirement setup comes first.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void init() {
        if (new PreferenceHelper(this, "MyLife").getValue("birthday", "").isEmpty()) {
            startActivity(new Intent(this, SetDateActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing here keeps this routing screen out of the back stack, so Back does not return
        // to it.
        finish();
    }
}
