/*
 * Adapter base that keeps one selected row index; subclasses read selectedPosition in convert to
 * style the chosen row.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public int selectedPosition;

    public BaseCheckPositionAdapter(int layout, List<T> t) {
        super(layout, t);
    }

    /**
     * Returns false and changes nothing when the position is already selected or past the last
     * item (e.g. 5 with 5 items); negative values are not checked.
     */
    public boolean selectPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }

        if (position > getItemCount() - 1)
            return false;

        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Both rows are refreshed, so the old row drops its highlight and the new row gains it.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);

        return true;
    }

}
