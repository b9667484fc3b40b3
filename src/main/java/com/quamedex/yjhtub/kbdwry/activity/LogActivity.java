/*
 * Shows the title, time and content of one meeting record passed in through start.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.entity.HyjlModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

// 会议记录详情：显示一条 HyjlModel
public class LogActivity extends BaseActivity {

    public static void start(Context context, HyjlModel model) {
        Intent intent = new Intent(context, LogActivity.class);
        // start is the way into this screen, since init reads this extra with no fallback.
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_log;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("会议记录");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Requires the HyjlModel that start() puts under "model"; the three fields below are all
        // read from it.
        HyjlModel model = (HyjlModel) getIntent().getSerializableExtra("model");
        ((TextView) findViewById(R.id.title)).setText(model.getTitle());
        ((TextView) findViewById(R.id.time)).setText(model.getTime());
        ((TextView) findViewById(R.id.content)).setText(model.getContent());
    }
}
