/*
 * Shows a two-button message dialog whose text depends on the action type, and passes that same
 * type back when the user confirms.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Confirmation before an action on the checked functions: type 1 deletes, type 3 stores. 确定
 * hands the type to the listener; 取消 only closes.
 */
public final class DialogUtil {

    private DialogUtil() {
    }

    public static void showActionDialog(Context context, int type, OnChartTypeSelectListener listener) {
        // Any type other than 1 gets the store message.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage(type == 1 ? "确定删除选中的函数吗？" : "确定存储选中的函数吗？")
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    // The listener receives the action type, not the button index.
                    listener.onSelected(type);
                })
                .show();
    }
}
