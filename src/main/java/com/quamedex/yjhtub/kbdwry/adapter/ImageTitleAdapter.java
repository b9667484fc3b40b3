/*
 * Banner adapter that inflates banner_image_title pages and loads each DataModel's image into the
 * page's img view through Glide. Images skip both the memory and the disk cache, so each bind
 * loads them again.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import jzfd.wbji.kbdwry.R;

public class ImageTitleAdapter extends BannerAdapter<DataModel, ImageTitleAdapter.ImageHolder> {


    @Override
    public void onBindView(ImageHolder holder, DataModel data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data.getImg())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));

    }

    /**
     * Starts with a null list, so the banner's data must be supplied later; the constructor is
     * protected.
     */
    protected ImageTitleAdapter() {
        super(null);
    }


    /**
     * Looks up the img view once, when the holder is created, so binds reuse it without searching
     * the layout again.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }
}
