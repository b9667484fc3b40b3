/*
 * Shows each HyjlModel's title and time strings in an item_meet_hor row.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.HyjlModel;

import java.text.SimpleDateFormat;

import jzfd.wbji.kbdwry.R;

public class MeetHorAdapter extends BaseQuickAdapter<HyjlModel, BaseViewHolder> {
    /**
     * Formatters for year.month, hour:minute, day of month and weekday name; each SimpleDateFormat
     * keeps internal state, so one instance must not be shared across threads.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd");
    SimpleDateFormat sdf3 = new SimpleDateFormat("E");

    public MeetHorAdapter() {
        super(R.layout.item_meet_hor);
    }

    @Override
    protected void convert(BaseViewHolder helper, HyjlModel item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.time, item.getTime());
    }
}
