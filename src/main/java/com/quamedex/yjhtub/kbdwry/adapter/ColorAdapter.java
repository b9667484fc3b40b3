/*
 * Colour swatch grid: each Integer is a background resource for iv_item, and only the row at
 * selectedPosition shows its check mark.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Starts at 0, so the first swatch is checked until setSelectedPosition is called.
     */
    private int selectedPosition = 0;

    public ColorAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        helper.setBackgroundResource(R.id.iv_item, item);
        helper.setGone(R.id.iv_check, helper.getAdapterPosition() != selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, because the previously checked row is not remembered.
        notifyDataSetChanged();

    }
}
