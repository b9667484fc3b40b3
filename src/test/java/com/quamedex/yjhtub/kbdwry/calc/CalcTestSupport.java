/*
 * Gives the calculator tests their taps. press finds a keypad key by the position of its icon in
 * CropDataSource.getKeypadIcons, and row returns a RecyclerView item by adapter position.
 * tapInDialog searches the latest dialog for a text, then climbs to a view that takes clicks.
 * waitFor pumps the main looper until a result computed off the main thread shows up. Both press
 * and row need the holder at that position to be laid out already, since
 * findViewHolderForAdapterPosition returns null for a row that is not bound.
 */
package com.quamedex.yjhtub.kbdwry.calc;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.quamedex.yjhtub.kbdwry.data.CropDataSource;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import jzfd.wbji.kbdwry.R;

/** Taps for the calculator screens' tests: keypad keys, texts in dialogs, rows of lists. */
final class CalcTestSupport {

    private CalcTestSupport() {
    }

    /** Taps the keypad key that shows the given image. */
    static void press(Activity activity, int keypadId, int... icons) {
        RecyclerView rv = activity.findViewById(keypadId);
        for (int icon : icons) {
            // The key's adapter position is taken to equal the icon's index in the icon list, so
            // the keypad must show the icons in that list's order.
            int position = CropDataSource.getKeypadIcons().indexOf(icon);
            rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv).performClick();
        }
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView rv = activity.findViewById(listId);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the clickable view that shows the text (or, failing that, text containing it). */
    static void tapInDialog(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View view = find(root, text, true);
        // An exact match is tried first, so a short label such as "确定" is not mistaken for a
        // longer text that contains it; a substring match is the fallback.
        view = view != null ? view : find(root, text, false);
        assertNotNull(text, view);
        // Menu rows take their taps in QMUIDialogMenuItemView.performClick.
        while (!view.hasOnClickListeners() && !(view instanceof QMUIDialogMenuItemView)) {
            // The matched TextView is often a child of the clickable row, so the loop climbs
            // parents until one has a click listener or is a QMUI menu item.
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches depth first, checking a view before its children and children in order, and returns
     * the first match. Buttons are TextViews too; other views are only searched through their
     * children.
     */
    static View find(View view, String text, boolean exact) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (results come back from worker threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after at most 3000 rounds of 10 ms, about 30 seconds. The final assertion then
        // fails with the condition still false.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
