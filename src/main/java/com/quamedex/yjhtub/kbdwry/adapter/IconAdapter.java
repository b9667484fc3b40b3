/*
 * Shows each Integer as an image resource in an item_icon row; the constructor passes no list, so
 * data is set later.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jzfd.wbji.kbdwry.R;

public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconAdapter() {
        super(R.layout.item_icon );
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
