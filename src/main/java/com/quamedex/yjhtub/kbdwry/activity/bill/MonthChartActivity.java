/*
 * Shows expense and income charts for one month in two tabs, starting at the current month.
 * onCreate gives both chart fragments the year and month as arguments. Picking a month in
 * MonthPickerDialog updates the header and calls setDate on each fragment. The fragments then
 * switch to the new month without being recreated.
 */
package com.quamedex.yjhtub.kbdwry.activity.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bill.keep.lib.adapter.RecordPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.fragment.bill.BaseChartFragment;
import com.quamedex.yjhtub.kbdwry.fragment.bill.IncomChartFragment;
import com.quamedex.yjhtub.kbdwry.fragment.bill.OutcomChartFragment;
import com.quamedex.yjhtub.kbdwry.view.dialog.MonthPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * A month's expense and income charts with their records; the calendar icon picks another month.
 */
public class MonthChartActivity extends AppCompatActivity {
    TextView dateText;
    List<Fragment> fragments = new ArrayList<>();
    /**
     * -1 until the first pick. Afterwards these hold the last picked year index and month, which
     * are passed into the next dialog.
     */
    int pickerYear = -1;
    int pickerMonth = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_chart);
        dateText = findViewById(R.id.chart_tv_date);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 month that is shown and
        // passed to the fragments.
        int month = calendar.get(Calendar.MONTH) + 1;
        dateText.setText(year + "年" + month + "月");

        // Both fragments share this one Bundle.
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", month);
        Fragment outcome = new OutcomChartFragment();
        outcome.setArguments(args);
        Fragment income = new IncomChartFragment();
        income.setArguments(args);
        // The order of adding sets the tab order: expenses first, then income.
        fragments.add(outcome);
        fragments.add(income);
        ViewPager viewPager = findViewById(R.id.chart_vp);
        viewPager.setAdapter(new RecordPagerAdapter(getSupportFragmentManager(), fragments));
        ((TabLayout) findViewById(R.id.chart_tabs)).setupWithViewPager(viewPager);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chart_iv_back:
                finish();
                break;
            case R.id.chart_iv_rili:
                MonthPickerDialog dialog = new MonthPickerDialog(this, pickerYear, pickerMonth);
                dialog.show();
                // Called after show, once the dialog's window exists.
                dialog.configureWindow();
                dialog.setListener((yearIndex, year, month) -> {
                    dateText.setText(year + "年" + month + "月");
                    pickerYear = yearIndex;
                    pickerMonth = month;
                    // Every entry is cast, so the list must hold only BaseChartFragment
                    // subclasses.
                    for (Fragment fragment : fragments) {
                        ((BaseChartFragment) fragment).setDate(year, month);
                    }
                });
                break;
        }
    }
}
