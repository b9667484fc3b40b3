/*
 * Shows Qpmodel icons in item_them rows. The list from Qpmodel.getlist() is supplied as the
 * adapter data at construction, and each item's icon resource goes into the iv view.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.Qpmodel;

import jzfd.wbji.kbdwry.R;

public class QpAdapter extends BaseQuickAdapter<Qpmodel, BaseViewHolder> {

    public QpAdapter() {
        super(R.layout.item_them, Qpmodel.getlist());
    }

    @Override
    protected void convert(BaseViewHolder helper, Qpmodel item) {
        helper.setImageResource(R.id.iv,item.icon);
    }
}
