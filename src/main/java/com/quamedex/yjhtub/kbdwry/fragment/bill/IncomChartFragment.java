/*
 * Income version of the monthly bar chart. Every repository query uses type code 1, the code
 * IncomeFragment saves income records with. Each day of the month gets one dark green column
 * holding that day's total. Both hidden y-axes run from zero to the largest daily total rounded
 * up. Changing the date rebuilds the chart and reloads the record list; returning to the screen
 * reloads only the list.
 */
package com.quamedex.yjhtub.kbdwry.fragment.bill;

import android.graphics.Color;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import bill.keep.lib.data.DailyTotal;
import bill.keep.lib.data.RecordRepository;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class IncomChartFragment extends BaseChartFragment {
    int type = 1;
    @Override
    public void setDate(int y, int m) {
        super.setDate(y, m);

        //加载新日期的数据
        reloadRecords(y, m, type);
    }

    @Override
    protected void setupAxes(int y, int m) {
        float maxTotal = RecordRepository.getMaxDaily(y, m, type);
        // Rounded up so the tallest bar fits; for example, a maximum of 123.4 gives an axis top of
        // 124.
        float limit = (float) Math.ceil(maxTotal);

        YAxis right = chart.getAxisRight();
        right.setAxisMaximum(limit);
        right.setAxisMinimum(0);
        right.setEnabled(false);

        YAxis left = chart.getAxisLeft();
        left.setAxisMaximum(limit);
        left.setAxisMinimum(0);
        left.setEnabled(false);

        chart.getLegend().setEnabled(false);
    }

    @Override
    protected void setupChartData(int y, int m) {

        List dataSets = new ArrayList<>();

        List<DailyTotal> totals = RecordRepository.getDailyTotals(y, m, type);

        // With no totals for the month, the chart is hidden and the header text view is shown in
        // its place.
        if (totals.size() == 0) {
            chart.setVisibility(View.GONE);
            totalText.setVisibility(View.VISIBLE);
        } else {
            chart.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.GONE);

            List<BarEntry> incomList = new ArrayList<>();

            // Creates 31 zero bars at x 0 to 30, one per possible day. Each total then overwrites
            // the bar at day minus one; for example, a total of 20 on day 5 sets x 4 to 20. Days
            // must lie in 1–31.
            for (int i = 0; i < 31; i++) {
                incomList.add(new BarEntry(i, 0));
            }

            for (int i = 0; i < totals.size(); i++) {
                DailyTotal dt = totals.get(i);
                int day = dt.getDay();
                BarEntry entry = incomList.get(day - 1);
                entry.setY(dt.getTotal());
            }

            BarDataSet incomDataSet = new BarDataSet(incomList, "");
            incomDataSet.setValueTextColor(Color.BLACK);
            incomDataSet.setValueTextSize(8);
            incomDataSet.setColor(Color.parseColor("#006400"));
            incomDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Zero bars get no label, so days without income stay blank.
                    if (value == 0) {
                        return "";
                    } else {
                        return value + "";
                    }
                }
            });

            dataSets.add(incomDataSet);

            BarData data = new BarData(dataSets);
            data.setBarWidth(0.2f);
            chart.setData(data);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list for the stored year and month, which setDate keeps current; the chart
        // itself is rebuilt only through setDate or initChartHeader.
        reloadRecords(year, month, type);
    }
}
