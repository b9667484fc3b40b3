/*
 * Builds the screen for adding a bill record as two tabbed pages, expense and then income, each a
 * fragment shown through a ViewPager. onCreate looks up the tab strip and the pager and then wires
 * them together; the back button closes the screen.
 */
package com.quamedex.yjhtub.kbdwry.activity.bill;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bill.keep.lib.adapter.RecordPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.fragment.bill.IncomeFragment;
import com.quamedex.yjhtub.kbdwry.fragment.bill.OutcomeFragment;

import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public class BillRecordActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    /**
     * Purpose: 设置收支两个Fragment
     * 1. 使用RecordPagerAdapter创建对象
     * 2. 将ViewPager与TabLayout绑定在一起
     */
    private void setupViewPager() {
        //用List集合 存两个Fragment（OutcomeFragment，IncomeFragment），用于Adapter的参数
        List<Fragment> fragments = new ArrayList<>();
        //两个新Fragment对象添加到list中
        OutcomeFragment outcomeFragment = new OutcomeFragment();
        IncomeFragment incomeFragment = new IncomeFragment();
        // The order added here fixes the page order: index 0 is the expense page and index 1 is
        // the income page.
        fragments.add(outcomeFragment);
        fragments.add(incomeFragment);

        //给 viewPager绑定适配器 RecordPagerAdapter
        RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        //绑定 tabLayout与viewPager
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 点击返回按钮，关闭页面
     */
    public void onClick(View view) {
        if (view.getId() == R.id.record_iv_back) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_record);
        tabLayout = findViewById(R.id.record_tabs);
        viewPager = findViewById(R.id.record_vp);
        // Both views must be looked up before this call, since setupViewPager uses them directly.
        setupViewPager();
    }
}
