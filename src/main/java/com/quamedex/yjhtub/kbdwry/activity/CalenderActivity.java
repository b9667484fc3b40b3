/*
 * Shows one month as a seven-column grid with Sunday first and marks today's date, and the arrows
 * move one month back or forward. month always holds the first day of the shown month: init sets
 * it and moveMonth keeps it. Every change goes through showMonth, which rebuilds the whole cell
 * list. Before handing the list over, showMonth tells DayAdapter which cell text is today.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.graphics.Color;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import jzfd.wbji.kbdwry.R;

// 日历：按月显示，标出今天，可前后翻月
public class CalenderActivity extends BaseActivity {

    /**
     * Header texts, Sunday first. DayAdapter also uses the length of 7 to tell header cells from
     * day cells by position.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private TextView tvMonth;
    private DayAdapter adapter;
    // First day of the month shown.
    private final Calendar month = Calendar.getInstance();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calender;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("日历");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvMonth = findViewById(R.id.tv_month);
        findViewById(R.id.tv_prev).setOnClickListener(v -> moveMonth(-1));
        findViewById(R.id.tv_next).setOnClickListener(v -> moveMonth(1));
        RecyclerView rv = findViewById(R.id.rv_days);
        // Seven columns, so each row is one week and the seven header cells fill the first row
        // exactly.
        rv.setLayoutManager(new GridLayoutManager(this, 7));
        adapter = new DayAdapter();
        rv.setAdapter(adapter);
        // Must run before showMonth, since the blank count comes from the weekday of day 1. Adding
        // months later keeps the day at 1, so no month spills into the next.
        month.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    private void moveMonth(int step) {
        month.add(Calendar.MONTH, step);
        showMonth();
    }

    // Cells: the week header, blanks up to the month's first weekday, then the days.
    private void showMonth() {
        tvMonth.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        List<String> cells = new ArrayList<>(Arrays.asList(WEEK));
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7). A month starting on a Wednesday (4)
        // gets three blanks, so its 1 lands under 三.
        for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
            cells.add("");
        }
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            cells.add(String.valueOf(day));
        }
        Calendar today = Calendar.getInstance();
        boolean thisMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        // Set before setList, which triggers the binds that read it. It is null in other months,
        // so no cell matches.
        adapter.today = thisMonth ? String.valueOf(today.get(Calendar.DAY_OF_MONTH)) : null;
        adapter.setList(cells);
    }

    private static class DayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        // Day number of today when the shown month holds it, else null.
        String today;

        DayAdapter() {
            super(R.layout.item_calender_day);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Header texts and blank cells never equal a day number, so only today's day cell
            // matches, e.g. "15".
            boolean isToday = item.equals(today);
            boolean isWeek = helper.getLayoutPosition() < WEEK.length;
            helper.setText(R.id.day, item);
            // Both colours are set on every bind, because a recycled cell would otherwise keep
            // today's highlight.
            helper.setBackgroundColor(R.id.day, isToday ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.TRANSPARENT);
            helper.setTextColor(R.id.day, isToday ? Color.WHITE
                    : ContextCompat.getColor(getContext(), isWeek ? R.color.text_gray : R.color.text_dark));
        }
    }
}
