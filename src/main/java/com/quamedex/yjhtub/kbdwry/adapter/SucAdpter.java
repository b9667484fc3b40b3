/*
 * Shows strings in item_sctv rows with one highlighted row. The row whose adapter position equals
 * selectedPosition gets the itemselect background and white text. Every other row gets a white
 * background and textc text.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class SucAdpter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public SucAdpter(List<String> data) {
        super(R.layout.item_sctv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (helper.getAdapterPosition()==selectedPosition) {
            helper.setBackgroundResource(jzfd.wbji.kbdwry.R.id.tv_name,R.color.itemselect);
            helper.setTextColorRes(jzfd.wbji.kbdwry.R.id.tv_name,R.color.white);
        }else {
            helper.setBackgroundResource(jzfd.wbji.kbdwry.R.id.tv_name,R.color.white);
            helper.setTextColorRes(jzfd.wbji.kbdwry.R.id.tv_name,R.color.textc);
        }
        helper.setText(R.id.tv_name, item);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinding every row clears the highlight from the previously selected row as well as
        // drawing it on the new one.
        notifyDataSetChanged();
    }
}
