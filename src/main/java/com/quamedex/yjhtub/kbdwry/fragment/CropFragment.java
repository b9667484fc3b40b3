/*
 * Crop tool panel that wires its cancel and confirm buttons and a four-column grid of ratio items
 * to calls on the hosting HbActivity, resolved by getHostActivity() on each tap. Views are found
 * through findCachedView(), which keeps a map from view id to view; onDestroyView() empties it so
 * a rebuilt view is looked up again. A tap on the grid first marks the item selected in
 * CropAdpter, then positions 0 to 3 set the ratio 1:1, 4:3, 3:4 or 16:9.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.quamedex.yjhtub.kbdwry.adapter.CropAdpter;
import com.quamedex.yjhtub.kbdwry.base.BaseFragment;
import com.quamedex.yjhtub.kbdwry.data.CropDataSource;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.yyx.beautifylib.view.CropImageView;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * Bottom panel for cropping. Cancel, confirm and a grid of ratio choices are all passed on to the
 * HbActivity given in the constructor, or else the one it is attached to.
 */
public final class CropFragment extends BaseFragment {

    /**
     * Raw map from boxed view id to the View found for it; created on the first lookup.
     */
    private HashMap viewCache;
    private HbActivity host;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_crop;
    }

    /** For the framework, which makes the panel again after a rotation or a restore. */
    public CropFragment() {
    }

    public CropFragment(HbActivity activity) {
        this.host = activity;
    }

    public static final HbActivity getHostActivity(CropFragment fragment) {
        // A panel that the framework made again is hosted by the activity it is attached to.
        return fragment.host != null ? fragment.host : (HbActivity) fragment.requireActivity();
    }

    @Override
    protected void initView() {
        ((QMUIAlphaImageButton) findCachedView(R$id.qib_crop_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CropFragment.getHostActivity(CropFragment.this).cancelCrop();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R$id.qib_crop_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                CropFragment.getHostActivity(CropFragment.this).confirmCrop();
            }
        });
        final CropAdpter cropAdapter = new CropAdpter(CropDataSource.getCropItems());

        RecyclerView rv = (RecyclerView) findCachedView(R$id.rv);
        // Four spans, orientation 1 (RecyclerView's vertical constant), not reversed.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4, 1, false));
        // This second lookup of the same id is served from viewCache.
        RecyclerView rv2 = (RecyclerView) findCachedView(R$id.rv);
        rv2.setAdapter(cropAdapter);
        cropAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Selection is updated for any position, but only 0 to 3 change the crop mode; any
                // other position leaves the host's mode as it was.
                cropAdapter.setSelectedPosition(i);

                switch (i) {
                    case 0:
                        CropFragment.getHostActivity(CropFragment.this).setCropMode(CropImageView.CropMode.RATIO_1_1);
                        break;
                    case 1:
                        CropFragment.getHostActivity(CropFragment.this).setCropMode(CropImageView.CropMode.RATIO_4_3);
                        break;
                    case 2:
                        CropFragment.getHostActivity(CropFragment.this).setCropMode(CropImageView.CropMode.RATIO_3_4);
                        break;
                    case 3:
                        CropFragment.getHostActivity(CropFragment.this).setCropMode(CropImageView.CropMode.RATIO_16_9);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so the cached views of the old hierarchy are dropped;
        // without it findCachedView() would hand back views of a destroyed layout.
        clearViews();
    }

    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null when the fragment has no view yet or any more. A null result is stored too, but
     * a stored null reads as a miss, so the next call searches again. Example: the first call for
     * qib_crop_cancel searches getView() and stores the result, and later calls return it from the
     * map.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
