/*
 * Displays the figures of a MyLifeModel, namely surplus years, months, weeks, days, hours and
 * minutes, in text views. init computes a model with ThisUtils.calc and draws it by calling
 * doRefresh directly. doRefresh is also an EventBus subscriber, so a RefreshMyLife event redraws
 * the same views on the main thread. The settings button opens SetDateActivity with flag 1. On
 * that flag, SetDateActivity's confirm posts a fresh RefreshMyLife and closes instead of running
 * first-time setup.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.entity.MyLifeModel;
import com.quamedex.yjhtub.kbdwry.entity.RefreshMyLife;
import com.quamedex.yjhtub.kbdwry.utils.ThisUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class RetirementCalculationActivity extends AdActivity {
    /**
     * Raw map from view id to view, created on the first lookup; entries are never removed.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retirement_calculation;
    }

    // Looks a view up once and caches it by id
    public View _$_findCachedViewById(int id) {
        // The map is created lazily, so every view access must go through this method rather than
        // the field.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A missing view is stored as null, and since get then returns null again, that id is
        // looked up afresh on the next call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * ThreadMode.MAIN makes EventBus run this on the main thread whatever thread posted the event,
     * which the TextView updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void doRefresh(RefreshMyLife event) {
        TextView tv_age = (TextView) _$_findCachedViewById(R.id.tv_age);
        // Each count is turned into plain decimal text with String.valueOf before being set.
        tv_age.setText(String.valueOf(event.getModel().getSurplusYear()));
        TextView tv_year = (TextView) _$_findCachedViewById(R.id.tv_year);
        tv_year.setText(String.valueOf(event.getModel().getSurplusYear()));
        TextView tv_month = (TextView) _$_findCachedViewById(R.id.tv_month);
        tv_month.setText(String.valueOf(event.getModel().getSurplusMonth()));
        TextView tv_week = (TextView) _$_findCachedViewById(R.id.tv_week);
        tv_week.setText(String.valueOf(event.getModel().getSurplusWeek()));
        TextView tv_day = (TextView) _$_findCachedViewById(R.id.tv_day);
        tv_day.setText(String.valueOf(event.getModel().getSurplusDay()));
        TextView tv_hour = (TextView) _$_findCachedViewById(R.id.tv_hour);
        tv_hour.setText(String.valueOf(event.getModel().getSurplusHour()));
        TextView tv_minute = (TextView) _$_findCachedViewById(R.id.tv_minute);
        tv_minute.setText(String.valueOf(event.getModel().getSurplusMinute()));
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBarLayout = (QMUITopBarLayout) _$_findCachedViewById(R.id.topBar);
        topBarLayout.setTitle("退休计算结果");
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RetirementCalculationActivity.this.finish();
            }
        });
        QMUIAlphaImageButton imageButton = (QMUIAlphaImageButton) _$_findCachedViewById(R.id.btn_setting);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // flag 1 marks this as a return visit to SetDateActivity, so its confirm button
                // refreshes these figures instead of redoing first-time setup.
                AnkoInternals.internalStartActivity(RetirementCalculationActivity.this, SetDateActivity.class, new Pair[]{TuplesKt.to("flag", 1)});
            }
        });
        // Draws the first figures without EventBus by calling the subscriber method directly.
        MyLifeModel model = ThisUtils.calc(this);
        doRefresh(new RefreshMyLife(model));
    }
}
