/*
 * Lists the records dated today and reloads them on every onResume, so records added in
 * BillRecordActivity appear on return. The adapter is built once in init over the records list,
 * and onResume refills that same list in place before notifying the adapter.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import bill.keep.lib.adapter.RecordListAdapter;
import bill.keep.lib.data.Record;
import bill.keep.lib.data.RecordRepository;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quamedex.yjhtub.kbdwry.activity.bill.BillRecordActivity;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.view.dialog.MoreDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * 记账: today's records, and the buttons to add one, open the calculator or the more menu.
 */
public class BillActivity extends BaseActivity {
    /**
     * Neither view is assigned in this class; both must be set before init runs, because init uses
     * them straight away.
     */
    ListView todayLv;
    QMUITopBarLayout topBar;
    private final List<Record> records = new ArrayList<>();
    private RecordListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill;
    }

    @Override
    protected void init() {
        topBar.setTitle("记账");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        adapter = new RecordListAdapter(this, records);
        todayLv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar calendar = Calendar.getInstance();
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // exact list object.
        records.clear();
        // Calendar months start at 0 while the table stores 1–12, hence the +1: a Calendar month
        // of 2 is queried as 3.
        records.addAll(RecordRepository.getRecordsOfDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)));
        adapter.notifyDataSetChanged();
    }

    /**
     * Public and taking a View, so it can serve as a layout onClick handler; ids other than the
     * three buttons are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_btn_edit:
                startActivity(new Intent(this, BillRecordActivity.class));
                break;
            case R.id.main_btn_calculator:
                startActivity(new Intent(this, CalculatorActivity.class));
                break;
            case R.id.main_btn_more:
                MoreDialog dialog = new MoreDialog(this);
                dialog.show();
                // configureWindow is called after show so that the dialog's window already exists
                // when it is adjusted.
                dialog.configureWindow();
                break;
        }
    }
}
