/*
 * Shows each BtnModel as an item_btn row, setting its img resource id into iv_item; the list is
 * given when the adapter is built.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.BtnModel;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class BtnAdapter extends BaseQuickAdapter<BtnModel, BaseViewHolder> {
    public BtnAdapter(List<BtnModel> data) {
        super(R.layout.item_btn, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, BtnModel item) {
        helper.setImageResource(R.id.iv_item, item.img);
    }
}
