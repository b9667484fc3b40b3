/*
 * Builds a menu of the five fixed formula labels followed by one line per stored Hsmodel row. The
 * rows are read from LitePal each time the menu is shown. After closing the menu it reports the
 * tapped index to the listener.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.content.Context;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quamedex.yjhtub.kbdwry.entity.Hsmodel;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu of the function types: 0 to 4 are the five formula types, 5 and up the stored functions in
 * the order they were stored (5 is the first).
 */
public final class ChartTypeDialog {

    private static final String[] TYPES = {
            "一次函数  y = a * x + b",
            "幂函数  y = a * x ^c + b",
            "指数函数  y = a * c^x + b",
            "对数函数  y = a * log(c * x + d) + b",
            "三角函数  y = a * sin(c * x + d) + b"
    };

    private ChartTypeDialog() {
    }

    public static void show(Context context, OnChartTypeSelectListener listener) {
        List<String> items = new ArrayList<>();
        for (String type : TYPES) {
            items.add(type);
        }
        // Each stored row shows its hs text and its A to D values.
        for (Hsmodel model : LitePal.findAll(Hsmodel.class)) {
            items.add("已存储  " + model.getHs() + "  (A=" + model.getA() + ", B=" + model.getB()
                    + ", C=" + model.getC() + ", D=" + model.getD() + ")");
        }
        new QMUIDialog.MenuDialogBuilder(context)
                .addItems(items.toArray(new String[0]), (dialog, which) -> {
                    dialog.dismiss();
                    // which indexes the combined list, so a caller finds a stored entry at which −
                    // 5 in a list read in the same order; with two stored rows, tapping the second
                    // gives 6.
                    listener.onSelected(which);
                })
                .show();
    }
}
