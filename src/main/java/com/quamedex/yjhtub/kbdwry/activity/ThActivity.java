/*
 * Pins a launcher shortcut that opens a chosen app with a chosen icon. The result from
 * IconActivity arrives in appChooser. pinShortcut combines it with the icon id held in path.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;

import jzfd.wbji.kbdwry.R;

/**
 * Shows the icon passed as the int extra "path" (a mipmap id). 选择应用 lets the user pick an app
 * in IconActivity, and the launcher is then asked to pin a shortcut that opens that app with
 * this icon.
 */
public class ThActivity extends BaseActivity {

    /**
     * Mipmap resource id of the icon, used both for the preview and for the shortcut's icon.
     */
    private int path;

    private final ActivityResultLauncher<Intent> appChooser = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // A cancelled pick or one without data adds nothing.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    pinShortcut(result.getData().getParcelableExtra("icon"));
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_th;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("图标快捷方式");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        path = getIntent().getIntExtra("path", R.mipmap.ic_qs);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(path);
        findViewById(R.id.btn_choose).setOnClickListener(v ->
                appChooser.launch(new Intent(this, IconActivity.class)));
    }

    /**
     * The shortcut's id joins the app and the icon, so the same pair replaces its old shortcut.
     */
    private void pinShortcut(IconkjModel app) {
        // Checked first, since not every launcher can pin shortcuts.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            showToast("当前桌面不支持添加快捷方式");
            return;
        }
        // The app's name field is used as its package name to find its launch intent.
        Intent launch = getPackageManager().getLaunchIntentForPackage(app.getName());
        // An empty title falls back to the package name as the label.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(this, app.getName() + "_" + path)
                .setShortLabel(TextUtils.isEmpty(app.getTitle()) ? app.getName() : app.getTitle())
                .setIcon(IconCompat.createWithResource(this, path))
                .setIntent(launch)
                .build();
        // The launcher asks the user to confirm, so the toast only reports the request, and no
        // callback is given.
        ShortcutManagerCompat.requestPinShortcut(this, shortcut, null);
        showToast("已请求将快捷方式添加到桌面");
    }
}
