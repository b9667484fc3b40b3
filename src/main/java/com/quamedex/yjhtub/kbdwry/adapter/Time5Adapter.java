/*
 * Binds JwxsModel items to item_qttime rows. Each row shows the icon resource from getIcnum, the
 * time text, and the value of getWd with "°C" appended, so 25 shows as "25°C".
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.JwxsModel;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class Time5Adapter extends BaseQuickAdapter<JwxsModel, BaseViewHolder> {
    public Time5Adapter(List<JwxsModel> data) {
        super(jzfd.wbji.kbdwry.R.layout.item_qttime, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JwxsModel item) {
        helper.setImageResource(jzfd.wbji.kbdwry.R.id.iv_tq, item.getIcnum());
        helper.setText(jzfd.wbji.kbdwry.R.id.tv_timeweek, item.getTime());
        helper.setText(jzfd.wbji.kbdwry.R.id.tv_wd, item.getWd() + "°C");
    }
}
