/*
 * Lets the user pick a month: a row of year labels sits above a grid of months, and tapping a
 * month reports the year index, the year and a 1-based month to the listener, then closes the
 * dialog. onCreate must run setupYears before setupAdapter, because the adapter reads years and
 * selectedYearIndex, which setupYears fills in. Tapping a year only moves the highlight and
 * switches the adapter's year. selectedYearIndex is shared by the year and month click handlers,
 * and its value at the month tap is what gets reported.
 */
package com.quamedex.yjhtub.kbdwry.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bill.keep.lib.adapter.MonthAdapter;
import bill.keep.lib.data.RecordRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public class MonthPickerDialog extends Dialog implements View.OnClickListener{
    public interface OnMonthSelectedListener{
        void onMonthSelected(int yearIndex, int year,int month);
    }
    private OnMonthSelectedListener listener;
    List<TextView> yearViews;
    ImageView closeImage;
    LinearLayout yearContainer;
    GridView monthGrid;
    private MonthAdapter adapter;

    /**
     * -1 means no year was given, and setupYears then picks the last year in the list.
     */
    int selectedYearIndex=-1;
    /**
     * 1-based, or -1 for none, in which case the grid starts on the current month.
     */
    int selectedMonth=-1;
    List<Integer> years;
    /**
     * month is 1-based. yearIndex must fall within RecordRepository.getYearList().
     */
    public MonthPickerDialog(@NonNull Context context,int yearIndex,int month) {
        super(context);
        this.selectedYearIndex=yearIndex;
        this.selectedMonth=month;
    }

    /**
     * An empty year list gets the current year added, so there is at least one label and index 0
     * is valid. One label is inflated per year in list order, so a label's position equals its
     * index in years.
     */
    private void setupYears() {
        yearViews=new ArrayList<>();
        years= RecordRepository.getYearList();
        if (years.size()==0){
            int year=Calendar.getInstance().get(Calendar.YEAR);
            years.add(year);
        }
        for (int i = 0; i <years.size() ; i++) {
            int year = years.get(i);
            View view=getLayoutInflater().inflate(R.layout.item_dialogcal_hsv,null);
            yearContainer.addView(view);
            TextView textView= (TextView) view.findViewById(R.id.item_dialogcal_hsv_tv);
            textView.setText(year+"");
            yearViews.add(textView);
        }
        if (selectedYearIndex==-1)selectedYearIndex=yearViews.size()-1;
        highlightYear(selectedYearIndex);
        setupYearClicks();
    }
    /**
     * Resets every label to the plain style before marking the chosen one, so only one stays
     * highlighted.
     */
    private void highlightYear(int position) {
        for (int i = 0; i <yearViews.size(); i++) {
            TextView textView=yearViews.get(i);
            textView.setBackgroundResource(R.drawable.dialog_btn_bg);
            textView.setTextColor(Color.BLACK);
        }
        TextView checkedTextView=yearViews.get(position);
        checkedTextView.setBackgroundResource(R.drawable.main_recordbtn_bg);
        checkedTextView.setTextColor(Color.WHITE);
    }

    private void setupAdapter() {
        int year=years.get(selectedYearIndex);
        adapter=new MonthAdapter(getContext(),year);
        // Grid positions are 0-based: a month of 3 selects position 2. Calendar.MONTH is already
        // 0-based and is used as is.
        int initPosition=selectedMonth == -1? Calendar.getInstance().get(Calendar.MONTH):selectedMonth-1;
        adapter.selectedPosition=initPosition;
        monthGrid.setAdapter(adapter);
    }

    private void setupListeners() {
        monthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position+1 below turns the grid index back into a month, so position 0 reports
                // 1. The listener is called directly, so setListener must run before a month can
                // be tapped.
                adapter.selectedPosition= position;
                adapter.notifyDataSetInvalidated();
                // Read from the adapter, which setYear keeps in step with the highlighted year.
                int year=adapter.year;
                listener.onMonthSelected(selectedYearIndex,year,position+1);
                MonthPickerDialog.this.cancel();
            }
        });
    }
    private void setupYearClicks() {
        for (int i = 0; i <yearViews.size() ; i++) {
            final int position=i;
            yearViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightYear(position);
                    selectedYearIndex=position;
                    int year=years.get(selectedYearIndex);
                    adapter.setYear(year);
                }
            });
        }
    }

    /**
     * Stretches the dialog to the display width, pins it to the top and makes the window
     * background transparent.
     */
    public void configureWindow() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = dialogWindow.getWindowManager().getDefaultDisplay();
        lp.width = d.getWidth(); // 宽度为屏幕的宽度
        lp.gravity = Gravity.TOP;
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
    }

    public void setListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        // Only the close image is routed here, since the grid and the year labels have their own
        // listeners.
        if (id==R.id.dialog_calendar_iv){
            this.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_dialog_calendar);
        monthGrid=(GridView)findViewById(R.id.dialog_calendar_gv);
        closeImage=(ImageView)findViewById(R.id.dialog_calendar_iv);
        yearContainer=(LinearLayout)findViewById(R.id.dialog_calendar_layout);
        closeImage.setOnClickListener(this);
        setupYears();
        setupAdapter();
        setupListeners();
    }
}
