/*
 * Right triangle calculator screen. Legs a and b and hypotenuse c are typed with length units, and
 * angle A is typed with an angle unit. The angle uses either one field or three part rows, swapped
 * by the angle unit's own popup handler and by setAngleRowsShown. Whatever is filled goes to a
 * RightTriangleSolver. On success, five outputs are filled and all four inputs are rewritten in
 * the first length and angle units. The visibility of ll2 again decides whether the clear and
 * calculate buttons mean back and save.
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
import com.quamedex.yjhtub.kbdwry.geometry.RightTriangleSolver;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * 直角三角形计算：直角边 a、b，斜边 c，角 A 中任意两个 → 面积、周长、内切圆半径、外接圆半径、
 * 斜边上的高，并把四个值写回输入框。
 */
@SuppressLint("SetTextI18n")
public final class RightTriangleActivity extends BaseCalcActivity {

    /**
     * Created on first use; maps a view id to its view, so each id is looked up once.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * One solver serves every run; loadInputs resets it before reading.
     */
    private final RightTriangleSolver calculator = new RightTriangleSolver();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_right_triangle;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).post(() -> {
            // Runs inside a Runnable posted to the calculate button, after the keyboard is hidden.
            QMUIKeyboardHelper.hideKeyboard(((QMUIAlphaImageButton) findCachedView(id.qib_calc)));
            // loadInputs fills the solver and returns its isValid; false shows the tip asking for
            // any two values.
            if (inputsValid(this::loadInputs)) {
                // On success the solved a, b, c and angle replace the inputs, so going back shows
                // every value, not just the two typed.
                if (calculator.calculate()) {
                    ((TextView) findCachedView(id.tv_out1)).setText(calculator.getArea());
                    ((TextView) findCachedView(id.tv_out2)).setText(calculator.getPerimeter());
                    ((TextView) findCachedView(id.tv_out3)).setText(calculator.getInradius());
                    ((TextView) findCachedView(id.tv_out4)).setText(calculator.getCircumradius());
                    ((TextView) findCachedView(id.tv_out5)).setText(calculator.getAltitude());
                    // The solved values are in meters and degrees, so the unit labels follow.
                    ((EditText) findCachedView(id.et_input_value1)).setText(UnitConverter.formatTrimmed(calculator.getSideA()));
                    ((EditText) findCachedView(id.et_input_value2)).setText(UnitConverter.formatTrimmed(calculator.getSideB()));
                    ((EditText) findCachedView(id.et_input_value3)).setText(UnitConverter.formatTrimmed(calculator.getHypotenuse()));
                    ((EditText) findCachedView(id.et_input_value4)).setText(UnitConverter.formatTrimmed(calculator.getAngleA()));
                    ((TextView) findCachedView(id.qtv_input_unit1)).setText(UnitConverter.lengthUnits[0]);
                    ((TextView) findCachedView(id.qtv_input_unit2)).setText(UnitConverter.lengthUnits[0]);
                    ((TextView) findCachedView(id.qtv_input_unit3)).setText(UnitConverter.lengthUnits[0]);
                    ((TextView) findCachedView(id.qtv_input_unit4)).setText(UnitConverter.angleUnits[0]);
                    // The angle is written back as one value in angleUnits[0], so the single angle
                    // field must be showing and the part rows hidden.
                    setAngleRowsShown(false);
                    // Shows the results and hides the inputs; the icon swaps turn clear into back
                    // and calc into save.
                    togglePanels();
                    ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                    ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                } else {
                    // Valid input can still fail to solve; the panels stay unchanged.
                    showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "计算失败");
                }
            } else {
                showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "请输入任意两个数值进行计算");
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // The three length labels get the plain unit picker. The angle label gets
        // showUnitPopupWithToggle, which also receives the single angle field and the three part
        // rows it can switch between.
        bindUnitClicks(new TextView[]{(QMUIAlphaTextView) findCachedView(id.qtv_input_unit1),
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit2),
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit3)});
        ((QMUIAlphaTextView) findCachedView(id.qtv_input_unit4)).setOnClickListener(v ->
                showUnitPopupWithToggle((QMUIAlphaTextView) findCachedView(id.qtv_input_unit4),
                        (EditText) findCachedView(id.et_input_value4),
                        (LinearLayout) findCachedView(id.ll_input4_1),
                        (LinearLayout) findCachedView(id.ll_input4_2),
                        (LinearLayout) findCachedView(id.ll_input4_3)));
        ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setOnClickListener(v -> {
            // With results showing, this goes back to the inputs; otherwise it clears them.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                // Back from results: the inputs return holding the solved values, and the normal
                // icons are restored.
                togglePanels();
                ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc);
            } else {
                // In input mode every input, every angle part and every output is emptied.
                clearFields();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setOnClickListener(view -> {
            // A visible ll2 means results are on screen, so this press saves; otherwise a new
            // calculation starts.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                saveResult();
            } else {
                startCalculation();
            }
        });
    }

    private void togglePanels() {
        LinearLayout llOut = (LinearLayout) findCachedView(id.ll2);
        // Each panel flips independently, so ll1 and ll2 must start in opposite states. INVISIBLE
        // is treated as not visible.
        llOut.setVisibility(llOut.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        LinearLayout llIn = (LinearLayout) findCachedView(id.ll1);
        llIn.setVisibility(llIn.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private void setAngleRowsShown(boolean shown) {
        // true hides the single angle field and shows the three part rows; false does the reverse.
        // This method never shows the field and the rows together.
        findCachedView(id.et_input_value4).setVisibility(shown ? View.GONE : View.VISIBLE);
        findCachedView(id.ll_input4_1).setVisibility(shown ? View.VISIBLE : View.GONE);
        findCachedView(id.ll_input4_2).setVisibility(shown ? View.VISIBLE : View.GONE);
        findCachedView(id.ll_input4_3).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private boolean loadInputs() {
        // Without the reset, a side typed on an earlier run would still count as given.
        calculator.reset();
        String sideA = text(id.et_input_value1);
        if (!sideA.isEmpty()) {
            // A side is set only when its field has text. parseDouble throws NumberFormatException
            // on text such as a lone '.'.
            calculator.setSideA(UnitConverter.convertLength(text(id.qtv_input_unit1), Double.parseDouble(sideA)));
        }
        String sideB = text(id.et_input_value2);
        if (!sideB.isEmpty()) {
            calculator.setSideB(UnitConverter.convertLength(text(id.qtv_input_unit2), Double.parseDouble(sideB)));
        }
        String hypotenuse = text(id.et_input_value3);
        if (!hypotenuse.isEmpty()) {
            calculator.setHypotenuse(UnitConverter.convertLength(text(id.qtv_input_unit3), Double.parseDouble(hypotenuse)));
        }
        // Each angle part counts as 0 when its field is empty; the unit decides which parts count.
        calculator.setAngleA(UnitConverter.convertAngle(text(id.qtv_input_unit4), number(id.et_input_value4),
                number(id.et_input_value4_1), number(id.et_input_value4_2), number(id.et_input_value4_3)));
        // Sides reach the solver only when typed, but setAngleA runs on every call with no empty
        // check, even when every angle field is empty. Whether that counts as a given angle is up
        // to isValid.
        return calculator.isValid();
    }

    private String text(int viewId) {
        // Also reads EditText fields, since EditText is a TextView, as well as the unit labels.
        return ((TextView) findCachedView(viewId)).getText().toString();
    }

    private double number(int viewId) {
        String value = text(viewId);
        // Empty counts as 0.0. Other non-numeric text throws NumberFormatException.
        return value.isEmpty() ? 0.0 : Double.parseDouble(value);
    }

    private void clearFields() {
        // Covers the single angle field and all three angle parts, whichever are showing, plus the
        // five outputs.
        int[] ids = {id.et_input_value1, id.et_input_value2, id.et_input_value3, id.et_input_value4,
                id.et_input_value4_1, id.et_input_value4_2, id.et_input_value4_3,
                id.tv_out1, id.tv_out2, id.tv_out3, id.tv_out4, id.tv_out5};
        for (int viewId : ids) {
            ((TextView) findCachedView(viewId)).setText("");
        }
    }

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

    public void saveResult() {
        TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "直角三角形计算结果";
        StringBuilder builder = new StringBuilder();
        // Each row pairs a result label with its output.
        int[][] rows = {{id.tv_result1, id.tv_out1}, {id.tv_result2, id.tv_out2}, {id.tv_result3, id.tv_out3},
                {id.tv_result4, id.tv_out4}, {id.tv_result5, id.tv_out5}};
        for (int[] row : rows) {
            // The newline goes before every row but the first, so the text has no trailing
            // newline.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(text(row[0])).append(text(row[1]));
        }
        model.result = builder.toString();
        // save() stores the record, with data holding the DateUtils timestamp.
        model.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
