/*
 * RecyclerView adapter whose items are drawable resource ids, each shown in the item's image view;
 * it starts with no data.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jzfd.wbji.kbdwry.R;

public final class FxAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    FxAdapter(int layoutId) {
        // Null data means the list starts empty until setList is called.
        super(layoutId, null);
    }

    protected void convertItem(BaseViewHolder baseViewHolder, int icon) {
        baseViewHolder.setImageResource(R.id.iv_item, icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        convertItem(helper, item.intValue());
    }
}
