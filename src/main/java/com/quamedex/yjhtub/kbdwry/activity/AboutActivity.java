/*
 * Shows the app's label and the versionName of the installed package, under a top bar whose back
 * button finishes the screen.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

/**
 * 关于: the app's icon, name and version, read from the installed package.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("关于");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());

        TextView name = findViewById(R.id.tv_app_name);
        TextView version = findViewById(R.id.tv_version);
        // The name comes from the application info's label rather than from a string resource.
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version.setText("版本 V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line is left blank instead of the screen
            // failing.
            version.setText("");
        }
    }
}
