/*
 * Shows one app's details, taken from the extras of the starting Intent. These are an icon bitmap,
 * a name, a "path" string shown in the package-name field, and an APK file path whose size on disk
 * is also shown. The top bar's share button passes that APK path to ShareUtils. Two banner
 * containers are passed to loadBanner. Every value is read once in init, and a missing extra
 * leaves its view empty.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.utils.ShareUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;

import jzfd.wbji.kbdwry.R;

public class ShareAppActivity extends AdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @BindView(androidx.media.R.id.icon)
    QMUIRadiusImageView2 icon;

    @BindView(R.id.appName)
    TextView appName;

    @BindView(R.id.packageName)
    TextView packageName;

    @BindView(R.id.apkPath)
    TextView apkPath;

    @BindView(R.id.appSize)
    TextView appSize;

    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void init() {
        topBar.setTitle("APP详情");

        // A missing extra comes back as null. Glide then shows the placeholder, and the text views
        // stay blank.
        Bitmap iconBitmap = getIntent().getParcelableExtra("icon");
        String name = getIntent().getStringExtra("name");
        String path = getIntent().getStringExtra("path");
        String apkPath = getIntent().getStringExtra("apkPath");

        // The lambda captures the local apkPath string, not the TextView field that has the same
        // name.
        topBar.addRightTextButton("分享", R.id.topbar_right_btn).setOnClickListener(view -> shareApk(apkPath, view));
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        Glide.with(mActivity).load(iconBitmap)
                .placeholder(R.mipmap.ic_launcher)
                .into(icon);
        appName.setText(name);
        packageName.setText(path);
        // "this." selects the TextView field, because the local String apkPath shadows it here.
        this.apkPath.setText(apkPath);
        // The APK's size on disk, e.g. "2.35 MB".
        appSize.setText(apkPath == null ? null : Formatter.formatFileSize(mActivity, new File(apkPath).length()));

        // bannerView2 is looked up again by id, even though it is already bound, before both
        // containers go to loadBanner.
        View view = findViewById(R.id.bannerView2);
        loadBanner(bannerView, (ViewGroup) view);
    }

    private void shareApk(String apkPath, View view) {
        ShareUtils.share(mActivity, apkPath);
    }

    private void onBackClick(View view) {
        finish();
    }
}
