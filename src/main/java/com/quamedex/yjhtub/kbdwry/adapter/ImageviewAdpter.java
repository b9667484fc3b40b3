/*
 * Background picker: each Integer is an image resource, and only the row whose index equals
 * selectedValue shows iv_check.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class ImageviewAdpter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Starts at 3, so the fourth item is checked until setSelectedValue is called; with four items
     * or fewer, none is.
     */
    private int selectedValue=3;
    public ImageviewAdpter(List<Integer> data) {
        super(R.layout.item_backgroud,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
        helper.setGone(R.id.iv_check,getItemPosition(item)!=selectedValue);
    }

    public  void setSelectedValue(  int selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }
}
