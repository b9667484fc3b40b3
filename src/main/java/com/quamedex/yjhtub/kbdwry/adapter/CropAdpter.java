/*
 * Crop shape picker: each Integer is an icon resource, and the row at selectedPosition instead
 * shows the icon at the same index in CropDataSource.getSelectedCropIcons.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.data.CropDataSource;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class CropAdpter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Defaults to 0, so the first icon starts highlighted; any value set must also be a valid
     * index into the selected-icon list.
     */
    private int selectedPosition = 0;

    public CropAdpter(List<Integer> data) {
        super(R.layout.item_crop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        // the selected item shows its highlighted icon instead
        int newSrc = getItemPosition(item) == this.selectedPosition ?
                (Integer) CropDataSource.getSelectedCropIcons().get(this.selectedPosition) :
                item;

        helper.setImageResource(R.id.iv_item, newSrc);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Refreshes all rows so the previously highlighted icon goes back to its plain resource.
        notifyDataSetChanged();
    }
}
