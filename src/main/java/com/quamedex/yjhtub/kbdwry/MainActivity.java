/*
 * Builds the main screen in init. It fills parallel lists of tab fragments and titles, puts named
 * actions into an ordered menu map, and then wires the top bar and the pager. FragmentAdapter
 * serves the tabs from the two lists, and TabLayout reads their titles through the pager. The top
 * bar's right button opens a menu dialog listing the map's keys, and picking one runs the Runnable
 * stored under that key.
 */
package com.quamedex.yjhtub.kbdwry;

import android.content.Intent;

import com.blankj.utilcode.util.ImageUtils;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.activity.RetirementCalculationActivity;
import com.quamedex.yjhtub.kbdwry.activity.SearchActivity;
import com.quamedex.yjhtub.kbdwry.activity.ShareAppActivity;
import com.quamedex.yjhtub.kbdwry.activity.WeatherActivity;
import com.quamedex.yjhtub.kbdwry.adapter.FragmentAdapter;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.quamedex.yjhtub.kbdwry.fragment.ArticleFragment;
import com.quamedex.yjhtub.kbdwry.fragment.CalculatorFragment;
import com.quamedex.yjhtub.kbdwry.fragment.IconFragment;
import com.quamedex.yjhtub.kbdwry.fragment.ImageFragment;
import com.quamedex.yjhtub.kbdwry.fragment.PasswordMakeFragment;
import com.quamedex.yjhtub.kbdwry.fragment.SetFragment;
import com.quamedex.yjhtub.kbdwry.fragment.ShareFragment;
import com.quamedex.yjhtub.kbdwry.fragment.TestFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jzfd.wbji.kbdwry.R;

/**
 * The tabs in a pager, and one top-bar button whose menu opens the screens that no tab starts.
 */
public class MainActivity extends BaseActivity {

    /**
     * fragments and titles are parallel lists: index i of each describes the same tab, so they
     * must always be added to together.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();
    /**
     * A LinkedHashMap keeps insertion order, so the menu shows its entries in the order they are
     * put.
     */
    private final LinkedHashMap<String, Runnable> menu = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        // Tabs, in order.
        fragments.add(new ArticleFragment()); titles.add("工具");
        fragments.add(new CalculatorFragment()); titles.add("计算");
        fragments.add(new IconFragment()); titles.add("图标");
        fragments.add(new ImageFragment()); titles.add("图片");
        fragments.add(new ShareFragment()); titles.add("组件");
        fragments.add(new TestFragment()); titles.add("媒体");
        fragments.add(new SetFragment()); titles.add("设置");

        // Menu entries.
        menu.put("密码生成器", () -> startActivity(new Intent(this, PasswordMakeFragment.class)));
        // Each entry is a Runnable that runs only when picked, so nothing starts while the menu is
        // being built.
        menu.put("退休计算", () -> startActivity(new Intent(this, RetirementCalculationActivity.class)));
        menu.put("天气", () -> startActivity(new Intent(this, WeatherActivity.class)));
        menu.put("选择图标", () -> startActivity(new Intent(this, IconsPickerActivity.class)));
        menu.put("搜索", this::showSearchDialog);
        // This app itself, with its own APK to share.
        menu.put("分享应用", () -> startActivity(new Intent(this, ShareAppActivity.class)
                .putExtra("icon", ImageUtils.drawable2Bitmap(getApplicationInfo().loadIcon(getPackageManager())))
                .putExtra("name", getString(R.string.app_name))
                .putExtra("path", getPackageName())
                .putExtra("apkPath", getApplicationInfo().sourceDir)));

        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle(R.string.app_name);
        topBar.addRightImageButton(R.mipmap.ic_main_more, R.id.top_bar_right_image)
                .setOnClickListener(v -> showMenu());

        QMUIViewPager pager = findViewById(R.id.viewPager);
        // The limit equals the tab count, so once created, no tab's fragment is torn down for
        // being too far off screen.
        pager.setOffscreenPageLimit(fragments.size());
        // The adapter receives the same lists, so both must be complete before this line runs.
        pager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabs = findViewById(R.id.tabLayout);
        tabs.setupWithViewPager(pager);
    }

    private void showSearchDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("搜索")
                .setPlaceholder("请输入关键词")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("搜索", (dialog, index) -> {
                    // The keyword is trimmed, so input of only spaces counts as empty.
                    String keyword = builder.getEditText().getText().toString().trim();
                    // On empty input the method returns before dismiss, leaving the dialog open
                    // for another try.
                    if (keyword.isEmpty()) {
                        showToast("请输入关键词");
                        return;
                    }
                    dialog.dismiss();
                    SearchActivity.start(this, keyword, 1);
                })
                .show();
    }

    private void showMenu() {
        // The keys are copied into an array once, so the index the dialog reports maps back to the
        // same key in insertion order.
        String[] items = menu.keySet().toArray(new String[0]);
        new QMUIDialog.MenuDialogBuilder(this)
                .addItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    // The dialog is dismissed before the action runs, so the action starts with
                    // the menu already gone.
                    menu.get(items[which]).run();
                })
                .show();
    }
}
