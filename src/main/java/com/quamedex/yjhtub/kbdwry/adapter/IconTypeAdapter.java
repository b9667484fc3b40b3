/*
 * Icon type picker where the check view is visible only on the row at selectedPosition, which
 * starts at 0; selection moves through the inherited selectPosition.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class IconTypeAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public IconTypeAdapter(List<Integer> data) {
        super(R.layout.item_icon_type,data);
        this.selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        helper.setImageResource(R.id.img,item);
        ImageView iv_check =  helper.getView(R.id.check);
        // INVISIBLE rather than GONE keeps the check's space, so rows keep the same size.
        iv_check.setVisibility(this.selectedPosition == getItemPosition(item) ? View.VISIBLE : View.INVISIBLE);

    }
}
