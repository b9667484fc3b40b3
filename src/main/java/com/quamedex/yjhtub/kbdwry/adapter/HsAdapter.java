/*
 * Shows Hsmodel entries as rows and keeps a separate list of checked entries for edit mode. In
 * edit mode each row's qin_del icon shows whether its entry is in mCheckedItems; otherwise it
 * shows an edit icon. setData, toggleChecked and setEditMode each change that state and then
 * rebind every row, and getCheckdata gives callers the list.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.util.Log;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.Hsmodel;

import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

public class HsAdapter extends BaseQuickAdapter<Hsmodel, BaseViewHolder> {
    /**
     * Entries are matched with equals; toggleChecked never adds a duplicate, but setData copies
     * its input as it is.
     */
    private ArrayList<Hsmodel> mCheckedItems = new ArrayList<>();
    private boolean isEditMode = false;
    public HsAdapter(boolean b) {
        super(R.layout.item_ediths);
        isEditMode=b;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Replaces the checked list with every entry of the given list, so passing the full data marks
     * every row checked.
     */
    public void setData(List<Hsmodel> mEditbjData) {
        mCheckedItems.clear();
        for (Hsmodel t : mEditbjData) {
                mCheckedItems.add(t);
            }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull  BaseViewHolder helper, Hsmodel item) {
        if (isEditMode) {
            helper.setImageResource(R.id.qin_del,mCheckedItems.contains(item) ? R.mipmap.hs_checked : R.mipmap.hs_unchecked);
        } else {
            helper.setImageResource(R.id.qin_del, R.mipmap.hs_edit);
        }
        helper.setGone(R.id.ll1,false);
        helper.setGone(R.id.ll2,false);
        // pos decides how many coefficient rows are visible: 0 hides ll3 and ll4, 1 or 2 hide only
        // ll4, any other value shows both.
        switch (item.getPos()) {
            case 0:
                helper.setGone(R.id.ll3,true);
                helper.setGone(R.id.ll4,true);
                break;
            case 1:
            case 2:
                helper.setGone(R.id.ll3,false);
                helper.setGone(R.id.ll4,true);
                break;
            default:
                helper.setGone(R.id.ll3,false);
                helper.setGone(R.id.ll4,false);
                break;
        }
        helper.setText(R.id.hs, item.getHs());
        helper.setText(R.id.tv1, item.getA());
        helper.setText(R.id.tv2,item.getB());
        helper.setText(R.id.tv3,  item.getC());
        helper.setText(R.id.tv4, item.getD());
        // Appends the 1-based position to the fixed label, so the third item gets 3.
        helper.setText(R.id.tv, "方程式" + (getItemPosition(item) + 1));
        helper.setBackgroundColor(R.id.ic_color, item.getPancolor());
    }


    /**
     * Returns the internal list itself, so changes made by callers affect what convert shows.
     */
    public ArrayList<Hsmodel> getCheckdata() {
        return mCheckedItems;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void toggleChecked(Hsmodel item) {
        if (mCheckedItems.contains(item)) {
            mCheckedItems.remove(item);
        } else {
            mCheckedItems.add(item);
        }
        notifyDataSetChanged();
        Log.i("8989", "setCheckdata: "+getItemCount());
    }

    public void setEditMode(boolean editMode) {
        isEditMode=editMode;
        notifyDataSetChanged();
    }
}
