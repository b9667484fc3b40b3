/*
 * Expense version of the monthly bar chart. Every repository query uses type code 0, the code
 * OutcomeFragment saves with. Each day of the month gets one red column holding its total. Both
 * y-axes are hidden but span zero to the rounded-up largest daily total, so bar heights are scaled
 * consistently. setDate rebuilds the chart and reloads the list, while onResume reloads only the
 * list.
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

public class OutcomChartFragment extends BaseChartFragment {
    int type = 0;

    @Override
    public void setDate(int y, int m) {
        // The base call clears and redraws the chart for the new date; the record list is
        // refreshed only here.
        super.setDate(y, m);

        //加载新日期的数据
        reloadRecords(y, m, type);
    }

    @Override
    protected void setupAxes(int y, int m) {
        float maxTotal = RecordRepository.getMaxDaily(y, m, type);
        // Math.ceil lifts the top to a whole number at or above the biggest day, for example 80.2
        // becomes 81, so no bar is clipped.
        float limit = (float) Math.ceil(maxTotal);

        //右侧y轴
        YAxis right = chart.getAxisRight();
        right.setAxisMaximum(limit);
        right.setAxisMinimum(0);
        right.setEnabled(false);

        //左侧y轴
        YAxis left = chart.getAxisLeft();
        left.setAxisMaximum(limit);
        left.setAxisMinimum(0);
        left.setEnabled(false);

        //关闭图例
        chart.getLegend().setEnabled(false);
    }

    @Override
    protected void setupChartData(int y, int m) {
        List dataSets = new ArrayList<>();

        //查询给定年份、月份每日的数据
        List<DailyTotal> totals = RecordRepository.getDailyTotals(y, m, type);

        // An empty month hides the chart and shows the header text view instead.
        if (totals.size() == 0) {
            chart.setVisibility(View.GONE);
            totalText.setVisibility(View.VISIBLE);
        } else {
            chart.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.GONE);

            List<BarEntry> outcomeList = new ArrayList<>();

            //初始化所有的日数据 默认为 0
            for (int i = 0; i < 31; i++) {
                outcomeList.add(new BarEntry(i, 0));
            }

            //设置有数据的天数
            for (int i = 0; i < totals.size(); i++) {
                DailyTotal dt = totals.get(i);
                int day = dt.getDay();
                // The entry index is the day minus one, since the 31 placeholders sit at x 0 to
                // 30; for example, day 31 lands at index 30. Days must lie in 1 to 31.
                BarEntry entry = outcomeList.get(day - 1);
                entry.setY(dt.getTotal());
            }


            BarDataSet outcomDataSet = new BarDataSet(outcomeList, "");
            outcomDataSet.setValueTextColor(Color.BLACK);
            outcomDataSet.setValueTextSize(8);

            //#ff0000
            outcomDataSet.setColor(Color.RED);
            outcomDataSet.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Empty days stay unlabelled; other values print as the float's text, for
                    // example 35.0.
                    if (value == 0) {
                        return "";
                    } else {
                        return value + "";
                    }
                }
            });

            dataSets.add(outcomDataSet);

            BarData data = new BarData(dataSets);
            data.setBarWidth(0.2f);
            chart.setData(data);
        }
    }

     @Override
    public void onResume() {
        super.onResume();
        reloadRecords(year, month, type);
    }

}
