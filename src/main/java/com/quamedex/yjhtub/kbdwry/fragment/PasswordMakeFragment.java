/*
 * Password generator screen, an ad activity, that keeps a chosen character type and length and
 * writes a new password into tv5. The four checkboxes act as one choice and set passwordType to 0
 * through 3. The start button reads the length field, clamps it to 6..30, stores it in
 * passwordLength and calls requestAd; the password itself is generated by refreshPassword, which
 * onAdClosed posts. The step buttons move passwordLength by one within the same limits, and the
 * copy button puts tv5's text on the clipboard.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.util.PasswordGenerator;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

public class PasswordMakeFragment extends AdActivity {
    /**
     * Passed straight to PasswordGenerator.generate; the checkbox cases of onClick set it to 0, 1,
     * 2 or 3.
     */
    private int passwordType = 3;
    /**
     * Length passed to the generator. It starts at 12, which is also what the start button uses
     * for an empty field.
     */
    private int passwordLength = 12;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.cb_num)
    CheckBox cbNum;
    @BindView(R.id.cb_letter)
    CheckBox cbLetter;
    @BindView(R.id.cb_num_letter)
    CheckBox cbNumLetter;
    @BindView(R.id.cb_num_letter_icon)
    CheckBox cbNumLetterIcon;
    @BindView(R.id.num)
    EditText num;
    @BindView(R.id.tv5)
    TextView tv5;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password_make;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Generates the first password with the current type and length once the posted task runs
        // after onAdClosed.
        flFeed.post(() -> refreshPassword());
    }


    /**
     * Each call makes a fresh password from the current type and length and replaces tv5's text.
     */
    private void refreshPassword() {
        tv5.setText(PasswordGenerator.generate(passwordType, passwordLength));
    }


    @Override
    protected void init() {
        showFeedAd(flFeed);
        topBar.setTitle("密码生成器");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBack);
    }

    private void onBack(View view) {
        finish();
    }

    @OnClick({R.id.qib_start, R.id.qib_pre, R.id.qib_next, R.id.qib_copy, R.id.cb_num, R.id.cb_letter, R.id.cb_num_letter, R.id.cb_num_letter_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each checkbox case checks its own box and clears the other three, so exactly one
            // stays checked after any tap on them.
            case R.id.cb_num:
                passwordType = 0;
                cbNum.setChecked(true);
                cbLetter.setChecked(false);
                cbNumLetter.setChecked(false);
                cbNumLetterIcon.setChecked(false);
                break;
            case R.id.cb_letter:
                passwordType = 1;
                cbNum.setChecked(false);
                cbLetter.setChecked(true);
                cbNumLetter.setChecked(false);
                cbNumLetterIcon.setChecked(false);
                break;
            case R.id.cb_num_letter:
                passwordType = 2;
                cbNum.setChecked(false);
                cbLetter.setChecked(false);
                cbNumLetter.setChecked(true);
                cbNumLetterIcon.setChecked(false);
                break;
            case R.id.cb_num_letter_icon:
                passwordType = 3;
                cbNum.setChecked(false);
                cbLetter.setChecked(false);
                cbNumLetter.setChecked(false);
                cbNumLetterIcon.setChecked(true);
                break;
            case R.id.qib_start:
                int i;
                // Example: an empty field gives 12. "35" becomes "30" with the maximum tip, and
                // "3" becomes "6" with the minimum tip. The field is re-read after each clamp, and
                // text that is not a number makes parseInt throw.
                if (TextUtils.isEmpty(num.getText())) {
                    num.setText(12 + "");
                    i = 12;
                } else {
                    if (Integer.parseInt(num.getText().toString()) > 29) {
                        num.setText("30");
                        showTip(flFeed, "密码最长长度为30");
                    }
                    if (Integer.parseInt(num.getText().toString()) < 6) {
                        showTip(flFeed, "密码最短长度为6");
                        num.setText("6"); // 设置最小长度为6
                    }
                    i = Integer.parseInt(num.getText().toString());
                }
                // Only the length is stored here; the new password appears when onAdClosed posts
                // refreshPassword.
                passwordLength = i;
                requestAd();
                break;
            case R.id.qib_next:
                // The bound is checked against the field text, or the length in use when the field
                // is empty. At 29 this step gives 30, and at 30 it shows the tip and stops.
                if ((TextUtils.isEmpty(num.getText()) ? passwordLength : Integer.parseInt(num.getText().toString())) > 29) {
                    showTip(flFeed, "密码最长长度为30");
                    break;
                }
                // The step starts from passwordLength, not from the field: with 20 typed but 12 in
                // use, this shows 13.
                passwordLength++;
                num.setText(passwordLength + "");
                break;
            case R.id.qib_pre:
                // At 7 this step gives 6, and at 6 or below it shows the tip and stops; an empty
                // field counts as the length in use.
                if ((TextUtils.isEmpty(num.getText()) ? passwordLength : Integer.parseInt(num.getText().toString())) < 7) {
                    showTip(flFeed, "密码最短长度为6");
                    break;
                }
                // Like the next step, this counts from the length in use: from 12 it gives 11,
                // whatever the field holds.
                passwordLength--;
                num.setText(passwordLength + "");
                break;
            case R.id.qib_copy:
                App.getInstance().copyToClipboard(tv5.getText().toString());
                break;
        }
    }


}
