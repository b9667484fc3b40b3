/*
 * Regular polygon calculator screen. The side count is read as an integer from the first field,
 * and three length fields each carry their own unit label; whichever lengths are filled go to a
 * RegularPolygon. After a successful calculate, four outputs are filled and all three lengths are
 * written back. ll1 and ll2 are the input and result panels, swapped by togglePanels, and the
 * visibility of ll2 decides whether the clear and calculate buttons act as back and save.
 * saveResult stores four label and value lines as a TxjsModel, and every view lookup goes through
 * findCachedView.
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
import com.quamedex.yjhtub.kbdwry.geometry.RegularPolygon;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * 正多边形计算：已知边数和边长、外接圆半径、边心距中的一个 → 面积、周长、中心角、内角，
 * 并把算出的三个长度写回输入框。
 */
@SuppressLint("SetTextI18n")
public final class RegularPolygonActivity extends BaseCalcActivity {

    /**
     * Created on first use; maps a view id to its view, so findViewById runs once per id.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * One calculator serves every run; loadInputs resets it before reading the fields.
     */
    private final RegularPolygon calculator = new RegularPolygon();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_regular_polygon;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).post(() -> {
            // Runs inside a Runnable posted to the calculate button. The keyboard is hidden before
            // the result is shown.
            QMUIKeyboardHelper.hideKeyboard(((QMUIAlphaImageButton) findCachedView(id.qib_calc)));
            // loadInputs fills the calculator and returns its isValid; false shows the tip asking
            // for the side count and any one length.
            if (inputsValid(this::loadInputs)) {
                // On success the outputs are filled, and then every length input is overwritten
                // with the solved value. Going back therefore shows all three lengths, not only
                // the one typed.
                if (calculator.calculate()) {
                    ((TextView) findCachedView(id.tv_out1)).setText(calculator.getArea());
                    ((TextView) findCachedView(id.tv_out2)).setText(calculator.getPerimeter());
                    ((TextView) findCachedView(id.tv_out3)).setText(calculator.getCentralAngle());
                    ((TextView) findCachedView(id.tv_out4)).setText(calculator.getInteriorAngle());
                    // The lengths come back in meters, so the unit labels go back to meters too.
                    ((EditText) findCachedView(id.et_input_value2)).setText(UnitConverter.formatTrimmed(calculator.getSideLength()));
                    ((EditText) findCachedView(id.et_input_value3)).setText(UnitConverter.formatTrimmed(calculator.getCircumradius()));
                    ((EditText) findCachedView(id.et_input_value4)).setText(UnitConverter.formatTrimmed(calculator.getApothem()));
                    ((TextView) findCachedView(id.qtv_input_unit2)).setText(UnitConverter.lengthUnits[0]);
                    ((TextView) findCachedView(id.qtv_input_unit3)).setText(UnitConverter.lengthUnits[0]);
                    ((TextView) findCachedView(id.qtv_input_unit4)).setText(UnitConverter.lengthUnits[0]);
                    // Shows the results and hides the inputs; the icon swaps turn clear into back
                    // and calc into save.
                    togglePanels();
                    ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                    ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                } else {
                    // Valid input can still fail to calculate; the panels then stay as they were.
                    showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "计算失败");
                }
            } else {
                showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "请输入边数和任意一个长度");
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // The side count field has no unit label, so only the three length labels get the unit
        // picker.
        bindUnitClicks(new TextView[]{(QMUIAlphaTextView) findCachedView(id.qtv_input_unit2),
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit3),
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit4)});
        ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setOnClickListener(v -> {
            // With results showing, this goes back to the inputs; otherwise it clears them.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                // Back from results: the inputs return with the written-back lengths and the
                // normal icons.
                togglePanels();
                ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc);
            } else {
                // In input mode the button empties all four inputs and all four outputs; the unit
                // labels keep their choice.
                clearFields();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setOnClickListener(view -> {
            // A visible ll2 means a result is showing, so this press saves it; otherwise a new
            // calculation starts.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                saveResult();
            } else {
                // startCalculation is in the base class; the result filling is in onAdClosed.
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

    private boolean loadInputs() {
        // The reset matters because each length is optional: without it, a length set on the last
        // run would still count as given.
        calculator.reset();
        String count = ((EditText) findCachedView(id.et_input_value1)).getText().toString();
        if (!count.isEmpty()) {
            // Integer.parseInt accepts only whole numbers, so '5.0' throws NumberFormatException.
            // An empty field leaves the count unset.
            calculator.setSideCount(Integer.parseInt(count));
        }
        String side = ((EditText) findCachedView(id.et_input_value2)).getText().toString();
        if (!side.isEmpty()) {
            // Each length is converted with the unit label of its own row.
            calculator.setSideLength(readLength(id.qtv_input_unit2, side));
        }
        String circumradius = ((EditText) findCachedView(id.et_input_value3)).getText().toString();
        if (!circumradius.isEmpty()) {
            calculator.setCircumradius(readLength(id.qtv_input_unit3, circumradius));
        }
        String apothem = ((EditText) findCachedView(id.et_input_value4)).getText().toString();
        if (!apothem.isEmpty()) {
            calculator.setApothem(readLength(id.qtv_input_unit4, apothem));
        }
        // Any number of the three lengths may be set at once; isValid decides whether the count
        // and lengths given are enough.
        return calculator.isValid();
    }

    private double readLength(int unitId, String value) {
        // Reads the label named by unitId and converts value with its text. unitId must be the
        // label on the same row as the value, or the wrong unit applies.
        return UnitConverter.convertLength(((QMUIAlphaTextView) findCachedView(unitId)).getText().toString(),
                Double.parseDouble(value));
    }

    private void clearFields() {
        ((EditText) findCachedView(id.et_input_value1)).setText("");
        ((EditText) findCachedView(id.et_input_value2)).setText("");
        ((EditText) findCachedView(id.et_input_value3)).setText("");
        ((EditText) findCachedView(id.et_input_value4)).setText("");
        ((TextView) findCachedView(id.tv_out1)).setText("");
        ((TextView) findCachedView(id.tv_out2)).setText("");
        ((TextView) findCachedView(id.tv_out3)).setText("");
        ((TextView) findCachedView(id.tv_out4)).setText("");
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

    /**
     * Builds four lines, each a result label followed by its output, joined by '\n' with none
     * after the last. It reads the output labels, so it is meant for when results are showing.
     */
    public void saveResult() {
        TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "正多边形计算结果";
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
        // save() stores the record, with data holding the DateUtils timestamp.
        model.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
