/*
 * Shared base for the monthly bar-chart screens. It inflates a list whose header holds a bar chart
 * and a text view, reads the year and month from the fragment arguments, and shows records through
 * an adapter. Subclasses supply the bars and the y-axes through setupChartData and setupAxes.
 * These hooks run whenever the x-axis is set up: first from initChartHeader, then again from each
 * setDate. The list and the chart share the stored year and month.
 */
package com.quamedex.yjhtub.kbdwry.fragment.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import bill.keep.lib.adapter.AccountAdapter;
import bill.keep.lib.data.Account;
import bill.keep.lib.data.RecordRepository;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public abstract class BaseChartFragment extends Fragment {
    ListView listView;
    BarChart chart;
    TextView totalText;
    List<Account> records;
    int year;
    int month;
    private AccountAdapter adapter;

    /**
     * Must only run after onCreateView, since it uses chart; it clears the old data, stores the
     * new date and rebuilds the axes and bars, leaving the list for subclasses to reload.
     */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        chart.clear();
        chart.invalidate();
        setupXAxis(year, month);
        setupChartData(year, month);
    }

    protected abstract void setupChartData(int y, int m);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_incom_chart, container, false);

        listView = (ListView) view.findViewById(R.id.frag_chart_lv);

        //获取到传递过来的年份和月份
        Bundle arguments = getArguments();
        // getArguments() must hold year and month; a fragment created without arguments fails
        // here.
        this.year = arguments.getInt("year");
        this.month = arguments.getInt("month");

        //创建账目适配器，添加到listview
        records = new ArrayList<>();
        // The adapter keeps this same list instance, which reloadRecords refills in place.
        adapter = new AccountAdapter(getContext(), records);
        listView.setAdapter(adapter);

        //初始化listview头部控件 柱状图
        initChartHeader();
        return view;
    }

    protected void initChartHeader() {
        View header = getLayoutInflater().inflate(R.layout.bill_item_chartfrag_top, null);
        listView.addHeaderView(header);
        chart = header.findViewById(R.id.item_chartfrag_chart);
        totalText = header.findViewById(R.id.item_chartfrag_top_tv);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(20, 20, 20, 20);
        // Runs after chart and totalText are assigned, because the subclass hooks called here use
        // both.
        setupXAxis(year,month);
        setupChartData(year, month);
    }

    public void reloadRecords(int y, int m, int type){
        List<Account> accounts = RecordRepository.getAccountsOfDay(y, m, type);
        // The list is refilled in place rather than replaced, so the adapter, which holds it, sees
        // the new rows after notifyDataSetChanged.
        records.clear();
        records.addAll(accounts);
        adapter.notifyDataSetChanged();
    }

    protected void setupXAxis(int y,int m) {
        final XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularityEnabled(true);
        xAxis.setLabelCount(31);
        xAxis.setTextSize(12f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase aAxis) {
                // X values are day indexes, the day minus one. Only the 1st, the 15th and the
                // month's last day get labels. For example, m = 4 with value 29 gives "4-30", and
                // February ends at index 27 as "2-28". A month outside 1–12 gets no end label.
                int the = (int) value;
                if (the == 0){
                    return m+"-1";
                }else if (the == 14){
                    return m+"-15";
                }else if(m == 2){
                    if (the == 27){
                        return m+"-28";
                    }else {
                        return "";
                    }
                }else if (m == 1 ||m == 3||m == 5||m == 7||m == 8||m == 10||m == 12){
                    if (the==30){
                        return m+"-31";
                    }else {
                        return "";
                    }
                }else if (m == 4 || m == 6 ||m == 9||m == 11){
                    if (the==29){
                        return m+"-30";
                    }else {
                        return "";
                    }
                }else {
                    return "";
                }

            }
        });
        xAxis.setYOffset(10f);
        setupAxes(y, m);
    }
    protected abstract void setupAxes(int y, int m);

}
