/*
 * A consent dialog that cannot be cancelled. showIfNeeded checks a saved flag and builds the
 * dialog only while the flag is unset. The two policy names in the layout text become clickable
 * spans that open PrivacyActivity. Both buttons close the dialog and report to the Callback, and
 * agree also saves the flag.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.activity.PrivacyActivity;

import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;

import jzfd.wbji.kbdwry.R;

/**
 * Asks once for consent to the privacy policy and user agreement. Once accepted, it is not shown
 * again.
 */
public class PrivacyDialog extends Dialog {

    public interface Callback {
        void onAccept();

        void onRefuse();
    }

    private static final String PREFS = "privacy";
    private static final String KEY_AGREED = "agreed";

    /**
     * Shows the dialog unless consent was given before; returns whether it is shown.
     */
    public static boolean showIfNeeded(Activity activity, Callback callback) {
        PreferenceHelper prefs = new PreferenceHelper(activity, PREFS);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            // Returning false tells the caller that no dialog is showing, so it must carry on by
            // itself; no callback fires in this case.
            return false;
        }
        new PrivacyDialog(activity, prefs, callback).show();
        return true;
    }

    private PrivacyDialog(Activity activity, PreferenceHelper prefs, Callback callback) {
        super(activity);
        setContentView(R.layout.dialog_privacy);
        // Back presses and outside taps cannot close it, so the two buttons are the only way out.
        setCancelable(false);
        // 《隐私政策》 and 《用户协议》 in the text open the two pages.
        TextView content = findViewById(R.id.tv_content);
        SpannableString text = new SpannableString(content.getText());
        link(text, "《隐私政策》", 0);
        link(text, "《用户协议》", 1);
        content.setText(text);
        // A ClickableSpan only receives taps when its TextView has a link movement method.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // The flag is written before the callback runs, so the callback already sees consent
            // as given.
            prefs.putBoolean(KEY_AGREED, true);
            dismiss();
            callback.onAccept();
        });
        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            // Refusing stores nothing, so the dialog appears again on the next check.
            dismiss();
            callback.onRefuse();
        });
    }

    private void link(SpannableString text, String name, int type) {
        // Only the first occurrence is linked. The text must contain the name, because indexOf
        // gives −1 otherwise and setSpan rejects a negative start.
        int start = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The type tells PrivacyActivity which page to show: 0 for the privacy policy, 1
                // for the user agreement.
                PrivacyActivity.start(getContext(), type);
            }
        }, start, start + name.length(), 0);
    }
}
