/*
 * Computes a circular truncated cone from top radius, bottom radius and height, then shows slant
 * height, lateral area, total area and volume, or saves them. Each input is read with its chosen
 * unit, converted by UnitConverter.convertLength and stored in one FrustumCalc that every
 * calculation reuses. When onAdClosed runs, it loads and checks the inputs, calculates, fills the
 * four outputs and swaps the input panel ll1 for the output panel ll2. The visibility of ll2 acts
 * as the screen's mode. While it is hidden the two buttons clear and calculate, and while it is
 * shown they step back and save. Every view lookup goes through findCachedView.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jzfd.wbji.kbdwry.R.id;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.quamedex.yjhtub.kbdwry.geometry.FrustumCalc;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * 圆台计算：输入上底半径、下底半径和高，输出四项计算结果，可保存。
 */
@SuppressLint("SetTextI18n")
public final class CircularTruncatedConeActivity extends BaseCalcActivity {

    /**
     * Created lazily and filled by findCachedView, mapping each view id to the view found for it.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Filled by loadInputs and read through its getters when results are shown; loadInputs resets
     * it each time, so values never carry over between runs.
     */
    private final FrustumCalc calculator = new FrustumCalc();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_circular_truncated_cone;
    }

    @Override
    protected void onAdClosed() {
        // The work is posted to qib_calc so it runs later on the UI thread, after the base class's
        // handling has finished.
        super.onAdClosed();
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).post(() -> {
            QMUIKeyboardHelper.hideKeyboard(((QMUIAlphaImageButton) findCachedView(id.qib_calc)));
            // loadInputs is passed to inputsValid as a callback; a false outcome shows the
            // empty-input tip and leaves both panels unchanged.
            if (inputsValid(this::loadInputs)) {
                // If calculate returns false, only the failure tip is shown and the screen stays
                // in input mode.
                if (calculator.calculate()) {
                    ((TextView) findCachedView(id.tv_out1))
                            .setText(calculator.getSlantHeight());
                    ((TextView) findCachedView(id.tv_out2))
                            .setText(calculator.getLateralArea());
                    ((TextView) findCachedView(id.tv_out3))
                            .setText(calculator.getTotalArea());
                    ((TextView) findCachedView(id.tv_out4))
                            .setText(calculator.getVolume());
                    LinearLayout llOut = (LinearLayout) findCachedView(id.ll2);
                    // The visibility is toggled rather than set, so with ll2 hidden as in input
                    // mode it becomes visible and ll1 below becomes gone.
                    llOut.setVisibility(llOut.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    LinearLayout llIn = (LinearLayout) findCachedView(id.ll1);
                    // The icons change to last-step and save, matching what the click handlers do
                    // while ll2 is visible.
                    llIn.setVisibility(llIn.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton) findCachedView(id.qib_clear))
                            .setImageResource(R.mipmap.ic_calc_laststep);
                    ((QMUIAlphaImageButton) findCachedView(id.qib_calc))
                            .setImageResource(R.mipmap.ic_calc_save);
                } else {
                    showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "计算失败");
                }
            } else {
                showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "输入值不能为空");
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initUnitViews();
        ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setOnClickListener(v -> {
            // In result mode this button is a back step: both panels toggle back and the icons are
            // restored while the typed inputs stay for editing. In input mode it wipes every field
            // instead.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                ((LinearLayout) findCachedView(id.ll2))
                        .setVisibility(((LinearLayout) findCachedView(id.ll2)).getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                ((LinearLayout) findCachedView(id.ll1))
                        .setVisibility(((LinearLayout) findCachedView(id.ll1)).getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc);
            } else {
                clearFields();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setOnClickListener(view -> {
            // While results are shown, this button saves them. Otherwise it calls startCalculation
            // from the base class.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                saveResult();
            } else {
                startCalculation();
            }
        });
    }

    private boolean loadInputs() {
        // The reset comes first so that a field the user emptied does not keep an earlier value.
        // Empty fields are skipped, and isValid decides whether the values that were set are
        // enough.
        calculator.reset();
        EditText etTop = (EditText) findCachedView(id.et_input_value1);
        String s1 = etTop.getText().toString();
        if (!s1.isEmpty()) {
            // The number is converted using the unit label's current text. Changing a unit
            // therefore affects only the next calculation, not outputs already on screen.
            calculator.setTopRadius(UnitConverter.convertLength(
                    ((QMUIAlphaTextView) findCachedView(id.qtv_input_unit1)).getText().toString(),
                    Double.parseDouble(s1)));
        }
        EditText etBot = (EditText) findCachedView(id.et_input_value2);
        String s2 = etBot.getText().toString();
        if (!s2.isEmpty()) {
            calculator.setBottomRadius(UnitConverter.convertLength(
                    ((QMUIAlphaTextView) findCachedView(id.qtv_input_unit2)).getText().toString(),
                    Double.parseDouble(s2)));
        }
        EditText etH = (EditText) findCachedView(id.et_input_value3);
        String s3 = etH.getText().toString();
        if (!s3.isEmpty()) {
            calculator.setHeight(UnitConverter.convertLength(
                    ((QMUIAlphaTextView) findCachedView(id.qtv_input_unit3)).getText().toString(),
                    Double.parseDouble(s3)));
        }
        // This return value is the result of the inputsValid check in onAdClosed.
        return calculator.isValid();
    }

    /**
     * Empties the three inputs and four outputs; unit labels and panel visibility are left
     * unchanged.
     */
    private void clearFields() {
        ((EditText) findCachedView(id.et_input_value1)).setText("");
        ((EditText) findCachedView(id.et_input_value2)).setText("");
        ((EditText) findCachedView(id.et_input_value3)).setText("");
        ((TextView) findCachedView(id.tv_out1)).setText("");
        ((TextView) findCachedView(id.tv_out2)).setText("");
        ((TextView) findCachedView(id.tv_out3)).setText("");
        ((TextView) findCachedView(id.tv_out4)).setText("");
    }

    private void initUnitViews() {
        // The three unit labels are passed in input order: top radius, bottom radius, height.
        bindUnitClicks(new TextView[]{
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit1),
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit2),
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit3)});
    }

    /**
     * Finds each view once and reuses it, creating the map on first use. A null from findViewById
     * is stored as well, but get then returns null, so the lookup simply repeats on later calls.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    /**
     * Builds one record whose lines pair each result label with its value, joined by '\n' with no
     * trailing newline. It stores the record with the current date and a fixed title through
     * TxjsModel.save, then shows a toast. The values are read from the TextViews as displayed, and
     * the calc handler calls this only while ll2 is visible.
     */
    public void saveResult() {
        TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "圆台计算结果";
        StringBuilder builder = new StringBuilder();
        builder.append(((TextView) findCachedView(id.tv_result1)).getText())
                .append(((TextView) findCachedView(id.tv_out1)).getText()).append('\n')
                .append(((TextView) findCachedView(id.tv_result2)).getText())
                .append(((TextView) findCachedView(id.tv_out2)).getText()).append('\n')
                .append(((TextView) findCachedView(id.tv_result3)).getText())
                .append(((TextView) findCachedView(id.tv_out3)).getText()).append('\n')
                .append(((TextView) findCachedView(id.tv_result4)).getText())
                .append(((TextView) findCachedView(id.tv_out4)).getText());
        model.result = builder.toString();
        model.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
