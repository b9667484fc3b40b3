/*
 * Shows a list of Integer items as images: the constructor's list becomes the adapter data, and
 * each item is used directly as the image resource of the item_home row's iv_item view.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class MobAdpter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MobAdpter(List<Integer> data) {
        super(jzfd.wbji.kbdwry.R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(jzfd.wbji.kbdwry.R.id.iv_item,item);
    }
}
