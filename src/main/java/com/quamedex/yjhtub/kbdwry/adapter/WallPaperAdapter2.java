/*
 * Binds DataModel items to item_wallpaper2 rows. Each row gets the item's image loaded with Glide
 * and its title. The adapter starts with no data.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;

import jzfd.wbji.kbdwry.R;

public class WallPaperAdapter2 extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public WallPaperAdapter2() {
        super(jzfd.wbji.kbdwry.R.layout.item_wallpaper2);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // While the image loads, Glide shows the ic_empty placeholder in the img view.
        Glide.with(getContext()).load(item.getImg()).
                placeholder(jzfd.wbji.kbdwry.R.mipmap.ic_empty).into((ImageView) helper.findView(jzfd.wbji.kbdwry.R.id.img));
        helper.setText(jzfd.wbji.kbdwry.R.id.title, item.getTitle());
    }
}
