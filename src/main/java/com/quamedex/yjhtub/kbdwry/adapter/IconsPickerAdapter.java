/*
 * Shows a list of image resource ids, each set into the iv_item view of an item_icons_picker row,
 * with no selection state.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class IconsPickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconsPickerAdapter(List<Integer> data) {
        super(R.layout.item_icons_picker, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        helper.setImageResource(R.id.iv_item, item);

    }

}
