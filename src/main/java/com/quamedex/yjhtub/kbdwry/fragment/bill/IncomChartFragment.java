package com.quamedex.yjhtub.kbdwry.fragment.bill;

import android.graphics.Color;
import android.view.View;

import b.b.a.a.c.a;
import b.b.a.a.c.b_2;
import b.b.a.a.c.c_2;
import b.b.a.a.c.o;
import b.b.a.a.d.e_2;
import b.b.a.a.i.j;

import bill.keep.lib.data.DailyTotal;
import bill.keep.lib.data.RecordRepository;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows income, which is type 1.
 */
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
        // Rounds the month's largest daily total up to a whole number, so 125.4 gives 126. Both Y
        // axes share this maximum and a minimum of 0.
        float limit = (float) Math.ceil(maxTotal);

        YAxis right = chart.getAxisRight();
        right.D(limit);
        right.E(0);
        right.g(false);

        YAxis left = chart.getAxisLeft();
        left.D(limit);
        left.E(0);
        left.g(false);

        chart.getLegend().g(false);
    }

    @Override
    protected void setupChartData(int y, int m) {

        List dataSets = new ArrayList<>();

        List<DailyTotal> totals = RecordRepository.getDailyTotals(y, m, type);

        // With no records this month, the chart is hidden and the text view is shown instead.
        if (totals.size() == 0) {
            chart.setVisibility(View.GONE);
            totalText.setVisibility(View.VISIBLE);
        } else {
            chart.setVisibility(View.VISIBLE);
            totalText.setVisibility(View.GONE);

            List<c_2> incomList = new ArrayList<>();

            // One zero slot per possible day, at index day-1, matching the 31 X positions in the
            // base formatter.
            for (int i = 0; i < 31; i++) {
                incomList.add(new c_2(i, 0));
            }

            for (int i = 0; i < totals.size(); i++) {
                DailyTotal dt = totals.get(i);
                int day = dt.getDay();
                // getDay() must be between 1 and 31 to index a slot.
                c_2 entry = incomList.get(day - 1);
                entry.e(dt.getTotal());
            }

            b_2 incomDataSet = new b_2(incomList, "");
            incomDataSet.Q0(Color.BLACK);
            incomDataSet.R0(8);
            incomDataSet.P0(Color.parseColor("#006400"));
            incomDataSet.i0(new e_2() {
                @Override
                public String a(float value, o entry, int dataSetIndex, j viewPortHandler) {
                    // Days with no income get no value label.
                    if (value == 0) {
                        return "";
                    } else {
                        return value + "";
                    }
                }
            });

            dataSets.add(incomDataSet);

            a data = new a(dataSets);
            data.t(0.2f);
            chart.setData(data);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored month on return, so records added on another screen appear.
        reloadRecords(year, month, type);
    }
}
