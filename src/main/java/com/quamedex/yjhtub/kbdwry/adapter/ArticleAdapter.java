/*
 * Binds each DataModel to an item_article row: Glide loads its image into img, and two text views
 * get its strings.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;

import jzfd.wbji.kbdwry.R;

public class ArticleAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public ArticleAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.getImg())
                .placeholder(R.mipmap.ic_empty)
                .into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.title, item.getTitle());
        // The des view shows the item's type string, not a separate description.
        helper.setText(R.id.des, item.getType());
    }
}
