/*
 * Attaches a text watcher to one EditText that refits the font size after every edit. create wraps
 * the field, and the chained setters set the smallest size and the line limit.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Keeps an input's text inside its width: as the text grows the size shrinks step by step, down
 * to the minimum size, and grows back to the starting size as the text gets shorter.
 */
public final class EditTextHelper {

    private final EditText editText;
    private final float maxTextSize;
    private float minTextSize;

    private EditTextHelper(EditText editText) {
        this.editText = editText;
        this.maxTextSize = editText.getTextSize();
        // The minimum starts equal to the starting size, so fit never shrinks until setMinTextSize
        // is called.
        this.minTextSize = maxTextSize;
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                fit();
            }
        });
    }

    public static EditTextHelper create(EditText editText) {
        return new EditTextHelper(editText);
    }

    /** The smallest size in sp. */
    public EditTextHelper setMinTextSize(float sp) {
        // Stored in pixels, the same unit as getTextSize and the paint sizes that fit compares.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                editText.getResources().getDisplayMetrics());
        return this;
    }

    public EditTextHelper setMaxLines(int lines) {
        editText.setMaxLines(lines);
        return this;
    }

    private void fit() {
        int width = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();
        // Zero width means the field is not laid out yet; the size is left as it is until the next
        // edit.
        if (width <= 0) {
            return;
        }
        String text = editText.getText().toString();
        // Every fit starts from the largest size, which is how shorter text grows back.
        float size = maxTextSize;
        editText.getPaint().setTextSize(size);
        while (size > minTextSize && editText.getPaint().measureText(text) > width) {
            // Sizes fall in steps of 2 px, clamped at the minimum. With 48 px and a 30 px floor,
            // the sizes tried are 48, 46, … 30. The measure is the width of one line, whatever
            // maxLines is.
            size = Math.max(minTextSize, size - 2);
            editText.getPaint().setTextSize(size);
        }
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
