/*
 * Theme list whose rows show an icon and a name and, once a listener is set, report taps to it. A
 * tap selects the theme, a long press opens a one-entry menu whose entry deletes it, and the
 * ib_item button deletes it at once. Handlers are attached only in convert, so the listener must
 * be set before rows are bound.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import jzfd.wbji.kbdwry.R;

public class Main1Adapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {

    private ItemListener listener;

    public Main1Adapter(List<ThemeModel> data) {
        super(R.layout.item_main1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThemeModel item) {
        helper.setImageBitmap(R.id.iv_item, item.getIcon());
        helper.setText(R.id.tv_item, item.getName());
        if (listener != null) {
            LinearLayout ll = helper.getView(R.id.ll_item);
            ll.setOnClickListener(v -> onItemClick(item, v));

            ll.setOnLongClickListener(view -> onItemLongClick(item, view));

            View ib = helper.getView(R.id.ib_item);
            ib.setOnClickListener(v -> onMoreClick(item, v));
        }
    }

    private void onItemClick(ThemeModel item, View v) {

        listener.onItemSelected(item);

    }

    /**
     * Closes the menu first and then lets the listener delete the theme; which is ignored because
     * the menu has only one entry.
     */
    private void onDeleteConfirmed(ThemeModel item, DialogInterface dialog, int which) {
        dialog.dismiss();

        listener.onItemDelete(item);
    }

    private boolean onItemLongClick(ThemeModel item, View v) {

        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getContext());
        builder.addItems(new String[]{"删除"}, (dialog, which) -> onDeleteConfirmed(item, dialog, which));
        builder.show();

        // Returning true consumes the long press, so the normal click handler does not also fire.
        return true;
    }

    private void onMoreClick(ThemeModel item, View v) {

        listener.onItemDelete(item);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks raised from row taps: onItemSelected on a plain tap, and onItemDelete from the
     * menu entry or the ib_item button.
     */
    public interface ItemListener {

        void onItemSelected(ThemeModel item);

        void onItemDelete(ThemeModel item);
    }
}
