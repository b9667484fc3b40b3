/*
 * Stand-in for ColorPickerPopup (top.defaults.colorpicker), which no registry here serves: a
 * dialog with hue and saturation sliders (and alpha when enabled) over a preview of the colour;
 * the ok button reports the colour to the observer, cancel reports nothing.
 */
package top.defaults.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class ColorPickerPopup {

    private final Builder builder;
    private final float[] hsv = new float[3];
    private int alpha;

    private ColorPickerPopup(Builder builder) {
        this.builder = builder;
    }

    /**
     * parent is ignored and an AlertDialog is shown, whereas the library places a popup window
     * over that view.
     */
    public void show(View parent, ColorPickerObserver observer) {
        Context context = builder.context;
        Color.colorToHSV(builder.initialColor, hsv);
        alpha = Color.alpha(builder.initialColor);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        View preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        preview.setVisibility(builder.showIndicator ? View.VISIBLE : View.GONE);
        TextView value = new TextView(context);
        value.setVisibility(builder.showValue ? View.VISIBLE : View.GONE);
        layout.addView(value);
        Runnable update = () -> {
            int color = currentColor();
            preview.setBackgroundColor(color);
            value.setText(String.format("#%08X", color));
        };
        // There is no brightness slider, unlike the library, so the value part of hsv stays that
        // of initialColor; starting from black, every pick is black.
        addSlider(layout, 360, (int) hsv[0], p -> hsv[0] = p, update);
        addSlider(layout, 100, (int) (hsv[1] * 100), p -> hsv[1] = p / 100f, update);
        if (builder.enableAlpha) {
            addSlider(layout, 255, alpha, p -> alpha = p, update);
        }
        update.run();
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(builder.okTitle, (dialog, which) -> observer.onColorPicked(currentColor()))
                .setNegativeButton(builder.cancelTitle, null)
                .show();
    }

    private int currentColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private interface Setter {
        void set(int progress);
    }

    private static void addSlider(LinearLayout layout, int max, int progress, Setter setter, Runnable update) {
        SeekBar bar = new SeekBar(layout.getContext());
        bar.setMax(max);
        bar.setProgress(progress);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int p, boolean fromUser) {
                setter.set(p);
                update.run();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        layout.addView(bar);
    }

    public abstract static class ColorPickerObserver {
        public abstract void onColorPicked(int color);
    }

    public static class Builder {
        private final Context context;
        private int initialColor = Color.RED;
        private boolean enableAlpha;
        private boolean showIndicator = true;
        private boolean showValue = true;
        private String okTitle = "OK";
        private String cancelTitle = "Cancel";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder initialColor(int color) {
            initialColor = color;
            return this;
        }

        public Builder enableAlpha(boolean enable) {
            enableAlpha = enable;
            return this;
        }

        public Builder okTitle(String title) {
            okTitle = title;
            return this;
        }

        public Builder cancelTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder showIndicator(boolean show) {
            showIndicator = show;
            return this;
        }

        public Builder showValue(boolean show) {
            showValue = show;
            return this;
        }

        public ColorPickerPopup build() {
            return new ColorPickerPopup(this);
        }
    }
}
