/*
 * Stand-in for NumberPickerDialog (com.cuiweiyou.numberpickerdialog), which no registry here
 * serves: a dialog around a platform NumberPicker from min to max that reports each change.
 */
package com.cuiweiyou.numberpickerdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

public class NumberPickerDialog extends AlertDialog {

    private final NumberPicker numberPicker;

    public NumberPickerDialog(Context context, NumberPicker.OnValueChangeListener listener,
                              int maxValue, int minValue, int currentValue) {
        super(context);
        numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(minValue);
        numberPicker.setMaxValue(maxValue);
        numberPicker.setValue(currentValue);
        numberPicker.setOnValueChangedListener(listener);
        setView(numberPicker);
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }

    public void setCurrentValue(int value) {
        numberPicker.setValue(value);
    }
}
