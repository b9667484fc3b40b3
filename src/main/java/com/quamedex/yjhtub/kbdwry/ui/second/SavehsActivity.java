/*
 * Loads every stored Hsmodel row into a checkable HsAdapter, pre-checks the row the caller picked,
 * and returns the checked rows to the caller as the result. The back button finishes without
 * setResult, so the caller gets RESULT_CANCELED and no data.
 */
package com.quamedex.yjhtub.kbdwry.ui.second;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.adapter.HsAdapter;
import com.quamedex.yjhtub.kbdwry.entity.Hsmodel;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * The stored functions (Hsmodel rows). The one picked in ChartTypeDialog (extra "position", 5 for
 * the first stored) starts checked; a tap checks or unchecks a row, and 加载 returns the checked
 * rows as "models".
 */
public class SavehsActivity extends AdActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_savehs;
    }

    @Override
    protected void init() {
        List<Hsmodel> stored = LitePal.findAll(Hsmodel.class);
        HsAdapter adapter = new HsAdapter(true);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        adapter.setList(stored);
        // Stored rows start at position 5, so 5 maps to index 0 and 7 to index 2. A missing extra
        // gives -1 - 5 = -6, which the range check skips, as it does a position beyond the stored
        // rows.
        int picked = getIntent().getIntExtra("position", -1) - 5;
        if (picked >= 0 && picked < stored.size()) {
            adapter.toggleChecked(stored.get(picked));
        }
        adapter.setOnItemClickListener((a, view, position) -> adapter.toggleChecked(adapter.getItem(position)));
        adapter.addChildClickViewIds(R.id.qin_del);
        // The qin_del child toggles the row as well, so a tap on it behaves like a tap on the row.
        adapter.setOnItemChildClickListener((a, view, position) -> adapter.toggleChecked(adapter.getItem(position)));

        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        topBar.setTitle("已存储的函数");
        topBar.addRightTextButton("加载", R.id.top_bar_right_text).setOnClickListener(v -> {
            Intent data = new Intent();
            // The checked rows are copied into a new ArrayList because putParcelableArrayListExtra
            // takes an ArrayList of Parcelables.
            data.putParcelableArrayListExtra("models", new ArrayList<>(adapter.getCheckdata()));
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
