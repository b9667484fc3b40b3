/*
 * Shows each Integer as an image resource in the iv view of an item_jsq row; data is supplied
 * after construction.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jzfd.wbji.kbdwry.R;

public class JsqAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public JsqAdapter() {
        super(R.layout.item_jsq);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv, item);
    }
}
