/*
 * String list where the title view of the row at selectedPosition is marked selected, so a
 * selector can style it.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import androidx.media.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        // getItemPosition finds the first equal string, so duplicate strings all compare against
        // that first index.
        boolean isSelect = this.selectedPosition == getItemPosition(item);
        helper.getView(R.id.title).setSelected(isSelect);
    }

    protected CheckAdapter() {
        super(0, null);
    }
}
