/*
 * Runs a settings screen whose choices are stored in the "LuckyPrivacy" SharedPreferences file.
 * init must run before any click, because it assigns the preferences field that every handler
 * reads and writes. The stored values are two checkbox flags ("gsxs", "dygxs"), two numbers
 * ("xzdx", "yzdx") and a thickness code ("xtdx"). Each change is written as soon as it is made.
 * Views are fetched through findViewCached. onPause posts a RefshEvent on the default EventBus so
 * that subscribers can re-read the values after the user leaves.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cuiweiyou.numberpickerdialog.NumberPickerDialog;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.entity.RefshEvent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

import org.greenrobot.eventbus.EventBus;

public final class SetingActivity extends AdActivity{
    /**
     * A raw map from view id to View, created on first use.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setinghs;
    }

    /**
     * Finds the view for id i once and then serves it from viewCache. A failed lookup stores null,
     * which reads back as a miss, so that id is searched again on the next call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }


    /**
     * Dialog callbacks read the preferences through this getter. It returns null until init has
     * run.
     */
    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    public SharedPreferences preferences;

    @SuppressLint("SetTextI18n")
    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SetingActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(R.id.topBar)).setTitle("设置");
        // Defaults apply when a key has never been written: true for both checkboxes, 1.0 for both
        // numbers and 2 for the thickness code.
        this.preferences = this.mActivity.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        CheckBox checkBox = (CheckBox) findViewCached(R.id.checkbox1);
        checkBox.setChecked(this.preferences.getBoolean("gsxs", true));
        ((CheckBox) findViewCached(R.id.checkbox2)).setChecked(this.preferences.getBoolean("dygxs", true));
        TextView textView = (TextView) findViewCached(R.id.num2);
        // The numbers are stored as floats, so a stored 5 shows here as "5.0", while the picker
        // callbacks show "5".
        textView.setText(String.valueOf(this.preferences.getFloat("yzdx", 1.0f)));
        ((TextView) findViewCached(R.id.num1)).setText(String.valueOf(this.preferences.getFloat("xzdx", 1.0f)));
        Log.i("89892", "onBtnClick: " + this.preferences.getFloat("yzdx", 1.0f));
        Log.i("89892", "onBtnClick: " + this.preferences.getFloat("xzdx", 1.0f));
        // The thickness code maps 2 to 细, 4 to 中 and 6 to 粗. Any other stored value leaves cx1
        // with its layout text. The returns only end init.
        int i = this.preferences.getInt("xtdx", 2);
        if (i != 2) {
            if (i == 4) {
                ((TextView) findViewCached(R.id.cx1)).setText("中");
                return;
            } else if (i != 6) {
                return;
            } else {
                ((TextView) findViewCached(R.id.cx1)).setText("粗");
                return;
            }
        } else {
            ((TextView) findViewCached(R.id.cx1)).setText("细");
            return;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This posts on every pause, including when the screen is only covered, not just when it
        // closes.
        EventBus.getDefault().post(new RefshEvent());
    }
    public final void onBtnClick(View view) {
        switch (view.getId()) {
            // Tapping the row flips its checkbox and saves the new state straight away.
            case R.id.bg1 :
                CheckBox checkBox = (CheckBox) findViewCached(R.id.checkbox1);
                checkBox.setChecked(!checkBox.isChecked());
                this.preferences.edit().putBoolean("gsxs", checkBox.isChecked()).apply();
                return;
            case R.id.bg2 :
                CheckBox checkBox2 = (CheckBox) findViewCached(R.id.checkbox2);
                checkBox2.setChecked(!checkBox2.isChecked());
                Log.i("589891", "onBtnClick: " + checkBox2.isChecked());
                this.preferences.edit().putBoolean("dygxs", checkBox2.isChecked()).apply();
                return;
            case R.id.bg3 :
                // Menu index i is saved as (i+1)*2. For example, picking 中 (index 1) stores 4,
                // which init turns back into 中.
                final String[] options = {"细", "中", "粗"};
                QMUIDialog.MenuDialogBuilder menuBuilder = new QMUIDialog.MenuDialogBuilder(this);
                menuBuilder.addItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int i) {
                        ((TextView) SetingActivity.this.findViewCached(R.id.cx1)).setText(options[i].toString());
                        dialogInterface.dismiss();
                        SetingActivity.this.getPreferences().edit().putInt("xtdx", (i + 1) * 2).apply();
                    }
                });
                menuBuilder.show();
                return;
            case R.id.bg4 :
                // The picker saves on every value change, not when the dialog closes. For example,
                // scrolling to 7 stores 7.0f in "xzdx", and the next init shows "7.0".
                NumberPickerDialog numberPickerDialog = new NumberPickerDialog(this, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                        ((TextView) SetingActivity.this.findViewCached(R.id.num1)).setText(String.valueOf(newVal));
                        SetingActivity.this.getPreferences().edit().putFloat("xzdx", newVal).apply();
                        Log.i("89892", "onBtnClick: " + (float) newVal);
                    }
                }, 10000, 1, 1);
                // The picker always opens at 1, not at the saved value.
                numberPickerDialog.setCurrentValue(1);
                numberPickerDialog.show();
                return;
            case R.id.bg5 :
                // Works the same way as the bg4 picker, but writes "yzdx" and updates num2.
                NumberPickerDialog numberPickerDialog2 = new NumberPickerDialog(this, new NumberPicker.OnValueChangeListener() {
                    @Override
                    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                        ((TextView) SetingActivity.this.findViewCached(R.id.num2)).setText(String.valueOf(newVal));
                        SetingActivity.this.getPreferences().edit().putFloat("yzdx", newVal).apply();
                        Log.i("89892", "onBtnClick: " + (float) newVal);
                    }
                }, 1000, 1, 1);
                numberPickerDialog2.setCurrentValue(1);
                numberPickerDialog2.show();
                return;
            // A direct tap on a checkbox has already toggled it before this handler runs, so these
            // cases only save its current state.
            default:
                switch (view.getId()) {
                    case R.id.checkbox1 :
                        this.preferences.edit().putBoolean("gsxs", ((CheckBox) findViewCached(R.id.checkbox1)).isChecked()).apply();
                        return;
                    case R.id.checkbox2 :
                        CheckBox checkBox3 = (CheckBox) findViewCached(R.id.checkbox2);
                        Log.i("589891", "onBtnClick: " + checkBox3.isChecked());
                        this.preferences.edit().putBoolean("dygxs", checkBox3.isChecked()).apply();
                        return;
                }
        }
    }


}
