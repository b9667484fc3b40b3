/*
 * Reads the newest dialog's first non-empty text, draining the main looper first so that a tip
 * posted there has been shown.
 */
package com.quamedex.yjhtub.kbdwry;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Reads the tip that BaseActivity.showTip showed last. */
public final class Tips {

    private Tips() {
    }

    public static String lastTip() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was ever shown. If another dialog came after the tip, that
        // dialog's text is returned instead.
        return dialog == null ? null : text(dialog.getWindow().getDecorView());
    }

    private static String text(View view) {
        // The search is depth first, so the first TextView with text in layout order wins.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
