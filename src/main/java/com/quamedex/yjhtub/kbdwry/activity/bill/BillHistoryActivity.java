/*
 * Shows the stored bill records for one month in a list and lets the user switch months or delete
 * records. onCreate builds a single record list and its adapter, starts on the current year and
 * month, and loads that month from RecordRepository. loadRecords refills that same list and
 * refreshes the adapter; the month picker and the long-press delete both change the list through
 * this shared state. The picker's last choice is kept in fields and handed to the next picker
 * dialog.
 */
package com.quamedex.yjhtub.kbdwry.activity.bill;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bill.keep.lib.data.RecordRepository;
import bill.keep.lib.data.Record;
import bill.keep.lib.adapter.RecordListAdapter;

import com.quamedex.yjhtub.kbdwry.view.dialog.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public class BillHistoryActivity extends AppCompatActivity {
    ListView recordListView;
    TextView timeText;
    //当前记录列表
    List<Record> records;
    // 记录列表适配器
    RecordListAdapter adapter;
    int year;
    int month;
    //日历选择--年月
    int pickerYear = -1;
    int pickerMonth = -1;

    /**
     * The id is read before the dialog opens. Confirming deletes the record from the repository,
     * then removes the same object from the in-memory list and redraws, so the screen matches
     * storage without reloading; cancelling changes nothing.
     */
    private void showDeleteDialog(Record record) {
        int id = record.getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示信息")
                .setMessage("您确定要删除这条记录么？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RecordRepository.deleteRecord(id);
                        // 从记录里移除
                        records.remove(record);
                        adapter.notifyDataSetChanged();
                    }
                });
        builder.create().show();
    }


    /**
     * 获取当前时间，赋值year，month
     */
    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so March reads as 2 and is stored as 3; the repository
        // and the title text both use this 1 to 12 form.
        month = calendar.get(Calendar.MONTH) + 1;
    }


    private void loadRecords(int year, int month) {
        //调用 RecordRepository类 获取当月数据
        List<Record> list = RecordRepository.getRecordsByMonth(year, month);
        // The list is cleared and refilled in place, not replaced, because it is the list object
        // handed to the adapter in onCreate.
        records.clear();
        records.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Purpose: 给ListView的item添加长按监听
     */
    private void setupListeners() {
        //长按记录条目，删除当前记录
        recordListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter displays, so it selects the
                // record that was pressed.
                Record record = records.get(position);
                showDeleteDialog(record);
                return false;
            }
        });
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.history_iv_back:
                finish();
                break;
            case R.id.history_iv_rili:
                //选择年月
                MonthPickerDialog dialog = new MonthPickerDialog(this, pickerYear, pickerMonth);
                dialog.show();
                dialog.configureWindow();
                dialog.setListener(new MonthPickerDialog.OnMonthSelectedListener() {
                    @Override
                    public void onMonthSelected(int newPickerYear, int selectedYear, int selectedMonth) {
                        // Picking a month updates the title and reloads only that month; the
                        // current year and month fields are left unchanged.
                        timeText.setText(selectedYear + "年" + selectedMonth + "月");
                        loadRecords(selectedYear, selectedMonth);
                        // 记录选择时间
                        pickerYear = newPickerYear;
                        pickerMonth = selectedMonth;
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_history);
        //获取控件 ListView 用于显示年月消费列表
        recordListView = findViewById(R.id.history_lv);
        //获取控件 用于显示当前日期
        timeText = findViewById(R.id.history_tv_time);
        //集合 保存要显示的数据
        records = new ArrayList<>();
        //用records 创建适配器
        adapter = new RecordListAdapter(this, records);
        //listView 加载数据
        recordListView.setAdapter(adapter);
        //初始化时间（获取当前时间）
        initCurrentDate();
        //显示当前时间
        timeText.setText(year + "年" + month + "月");
        //加载当前年月的记录
        loadRecords(year, month);
        //设置监听事件（ListView）
        setupListeners();
    }
}
