/*
 * Background task started by FxActivity that scans mipmap resources named by the given prefix plus
 * a two-digit index, adds each found id to the shared list, then posts LoaderCallback to the main
 * thread to deliver that list to the callback.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.res.Resources;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IconsLoader extends Lambda implements Function0 {
    final FxActivity activity;
    final String path;
    final ArrayList list;
    final Function1 callback;

    IconsLoader(FxActivity activity, String path, ArrayList list, Function1 callback) {
        super(0);
        this.activity = activity;
        this.path = path;
        this.list = list;
        this.callback = callback;
    }

    // 依次查找“前缀+两位序号”的 mipmap 资源，直到找不到为止
    public final void collectIconIds() {
        // Indexing starts at 1; for prefix "fx" the names tried are "fx01", "fx02" and so on,
        // while "%02d" gives "fx100" at 100.
        int index = 1;
        boolean found = true;
        while (found) {
            Resources resources = activity.getResources();
            String format = String.format(path + "%02d", index);
            int identifier = resources.getIdentifier(format, "mipmap", activity.getPackageName());
            // getIdentifier returns 0 when no resource matches, so the first gap ends the scan;
            // with 01, 02 and 04 present, only 01 and 02 are collected.
            found = identifier != 0;
            if (found) {
                this.list.add(identifier);
                index++;
            }
        }
        // The callback touches the adapter, so it is moved to the main thread after the list is
        // complete.
        activity.runOnUiThread(new LoaderCallback(this));
    }

    @Override
    public Object invoke() {
        collectIconIds();
        return Unit.INSTANCE;
    }
}
