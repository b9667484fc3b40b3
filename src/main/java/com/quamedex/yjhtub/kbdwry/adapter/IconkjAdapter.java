/*
 * Shows each IconkjModel's bitmap and label in an item_icons row, using the ic_qs image when the
 * bitmap is null.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class IconkjAdapter extends BaseQuickAdapter<IconkjModel, BaseViewHolder> {

    public IconkjAdapter(List<IconkjModel> data) {
        super(R.layout.item_icons, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconkjModel item) {

        if (item.getIcon() != null) {
            helper.setImageBitmap(R.id.iv_item, item.getIcon());
        }else {
            helper.setImageResource(R.id.iv_item, R.mipmap.ic_qs);
        }
        Log.i("8899", "convert: "+item.getName());
        // Shows the title when it is non-empty and the name otherwise; a null or an empty title
        // both fall back to the name.
        helper.setText(R.id.tv_item, TextUtils.isEmpty(item.getTitle()) ? item.getName() : item.getTitle());

    }

}
