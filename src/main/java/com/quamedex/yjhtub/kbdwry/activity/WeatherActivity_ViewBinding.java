/*
 * Binds the weather screen's views into a WeatherActivity instance: the constructor looks up every
 * required view under the given root by resource id, casts it to the expected widget type and
 * assigns it to the matching field on the target. Only the title view gets behaviour as well as a
 * field: its clicks are forwarded to the activity's onClick.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class WeatherActivity_ViewBinding implements Unbinder {
    @UiThread
    public WeatherActivity_ViewBinding(WeatherActivity target, View view) {
        // The title is looked up separately from the other views because it fills a field and also
        // receives a click listener; a missing or wrongly typed view makes the lookup throw, and
        // the message names the field.
        View view1 = Utils.findRequiredView(view, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view1, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The debouncing listener drops rapid repeated taps, so one burst of clicks reaches
        // target.onClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The remaining lookups only assign fields; views of type RecyclerView, ImageView and
        // QMUITopBarLayout are cast to those types, so a layout change that swaps a widget type
        // fails here during binding.
        target.tvQy = Utils.findRequiredViewAsType(view, R.id.tv_qy, "field 'tvQy'", TextView.class);
        target.tvSd = Utils.findRequiredViewAsType(view, R.id.tv_sd, "field 'tvSd'", TextView.class);
        target.tvFk = Utils.findRequiredViewAsType(view, R.id.tv_fk, "field 'tvFk'", TextView.class);
        target.tvTq = Utils.findRequiredViewAsType(view, R.id.tv_tq, "field 'tvTq'", TextView.class);
        target.day5 = Utils.findRequiredViewAsType(view, R.id.day_5, "field 'day5'", RecyclerView.class);
        target.dateWeather = Utils.findRequiredViewAsType(view, R.id.date_weather, "field 'dateWeather'", RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTemp = Utils.findRequiredViewAsType(view, R.id.tv_temp, "field 'tvTemp'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.tv1 = Utils.findRequiredViewAsType(view, R.id.tv1, "field 'tv1'", TextView.class);
        target.iv1 = Utils.findRequiredViewAsType(view, R.id.iv1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(view, R.id.iv2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(view, R.id.iv3, "field 'iv3'", ImageView.class);
        target.iv4 = Utils.findRequiredViewAsType(view, R.id.iv4, "field 'iv4'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
