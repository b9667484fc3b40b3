/*
 * Renders each JwtModel as a forecast row with weather icon, weekday, date and temperature range,
 * giving the first row a distinct background.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.JwtModel;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class DateWeatherAdapter extends BaseQuickAdapter<JwtModel, BaseViewHolder> {

    public DateWeatherAdapter(List<JwtModel> data) {
        super(R.layout.item_weather_date, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwtModel item) {
        // Only the first row shows main1_item_bg01; other rows clear it, as a recycled row may
        // have been the first.
        if (helper.getAdapterPosition() == 0) {
            helper.setBackgroundResource(R.id.bg, R.mipmap.main1_item_bg01);
        } else {
            helper.setBackgroundResource(R.id.bg, 0);
        }
        helper.setImageResource(R.id.iv_tq, item.getIcnum());
        helper.setText(R.id.tv_week, item.getTimeweek());
        helper.setText(R.id.tv_date, item.getTimedate());
        // Joins the two temperatures with a slash and a single °C suffix, e.g. 28 and 19 give
        // 28/19°C.
        helper.setText(R.id.tv_wd, item.getZgwd() + "/" + item.getZdwd() + "°C");

    }
}
