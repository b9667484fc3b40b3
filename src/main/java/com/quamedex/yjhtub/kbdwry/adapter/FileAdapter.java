/*
 * Lists AppModel entries as item_file rows: Glide loads each icon into img, showing the launcher
 * icon until it loads, and the name fills title.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.AppModel;

import jzfd.wbji.kbdwry.R;

public class FileAdapter extends BaseQuickAdapter<AppModel, BaseViewHolder> {

    public FileAdapter() {
        // No list is passed here, so rows appear only after data is set on the base adapter.
        super(R.layout.item_file);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AppModel item) {
        Glide.with(getContext())
                .load(item.getIcon())
                .placeholder(R.mipmap.ic_launcher)
                .into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.getName());
    }
}
