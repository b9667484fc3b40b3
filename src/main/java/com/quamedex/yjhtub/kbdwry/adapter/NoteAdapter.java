/*
 * Binds LogModel notes to item_note rows. Each row gets the note image loaded through Glide, the
 * content text, and the date split into date, time and weekday strings by the adapter's own
 * formatter fields. It also gets one of two styles chosen by the note's type. The adapter is built
 * with no data, so rows appear only after data is given to it.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.LogModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import jzfd.wbji.kbdwry.R;

public class NoteAdapter extends BaseQuickAdapter<LogModel, BaseViewHolder> {
    /**
     * These formatter fields are created once per adapter and reused for every row that is bound.
     * As an example, a date in the afternoon of the 5th of a month gives "yyyy-MM-dd" for the date
     * view, "14:30:00" style text for the time view and the locale's short weekday name for the
     * week view.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf = new SimpleDateFormat("dd");
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat weekFormat = new SimpleDateFormat("E");
    public NoteAdapter() {
        super(jzfd.wbji.kbdwry.R.layout.item_note);
    }


    @Override
    protected void convert(BaseViewHolder helper, LogModel item) {
        // The ic_empty placeholder fills the image view while Glide loads the note's image.
        Glide.with(getContext()).load(item.getImg()).
                placeholder(jzfd.wbji.kbdwry.R.mipmap.ic_empty).into((ImageView) helper.getView(R.id.img));
        helper.setText(jzfd.wbji.kbdwry.R.id.content, item.getContent());
        Date date = item.getDate();
        // With no date, the date, time and week views are emptied, as a recycled row may show
        // another note's.
        if (date != null) {
            helper.setText(jzfd.wbji.kbdwry.R.id.date, dateFormat.format(date));
            helper.setText(R.id.time, timeFormat.format(date));
            helper.setText(jzfd.wbji.kbdwry.R.id.week, weekFormat.format(date));
        } else {
            helper.setText(jzfd.wbji.kbdwry.R.id.date, "");
            helper.setText(R.id.time, "");
            helper.setText(jzfd.wbji.kbdwry.R.id.week, "");
        }

         // Only type 0 gets the unchecked text, the dk_bg1 background and the dk2 icon. Every
         // other value, positive or negative, gets the checked style. Both branches set all three
         // views, so a recycled row never keeps the previous note's style.
         if (item.getType() == 0) {
            helper.setText(jzfd.wbji.kbdwry.R.id.state, "未打卡");
            helper.setBackgroundResource(jzfd.wbji.kbdwry.R.id.bg, jzfd.wbji.kbdwry.R.mipmap.dk_bg1);
            helper.setImageResource(jzfd.wbji.kbdwry.R.id.iv1, jzfd.wbji.kbdwry.R.mipmap.dk2);
        } else {
            helper.setText(jzfd.wbji.kbdwry.R.id.state, "已打卡");
            helper.setBackgroundResource(jzfd.wbji.kbdwry.R.id.bg, jzfd.wbji.kbdwry.R.mipmap.dk_bg2);
            helper.setImageResource(jzfd.wbji.kbdwry.R.id.iv1, jzfd.wbji.kbdwry.R.mipmap.dk1);
        }
    }

}
