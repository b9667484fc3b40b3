/*
 * Runs a torus calculator screen. The user enters the major and minor radius, each with its own
 * length unit, and the screen shows surface area and volume. The visibility of panel ll2 decides
 * what the two buttons do. While it is hidden, calc starts a calculation and clear empties the
 * fields. While it is shown, calc saves a TxjsModel record and clear goes back to the inputs.
 * onAdClosed reads the inputs into one reused Torus, computes, fills the two result rows and
 * switches the panels. The entered values and unit labels stay as typed after a result.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.geometry.Torus;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

@SuppressLint("SetTextI18n")
public final class TorusActivity extends BaseCalcActivity {
    /**
     * One instance for the screen's lifetime, reset at the start of each readInputs.
     */
    private final Torus calculator = new Torus();
    private HashMap _$_findViewCache;

    /**
     * Lazy id-to-view cache that calls findViewById only on a miss. A stored null is looked up
     * again on the next call, because get returns null for it.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    /**
     * Saves a TxjsModel whose result is two rows, each the tv_resultN label followed directly by
     * the tv_outN value, joined by a single newline with none at the end. The date comes from
     * DateUtils.getDate and the title is a fixed string; a saved toast follows.
     */
    public void saveResult() {
        TxjsModel txjsModel = new TxjsModel();
        txjsModel.data = DateUtils.getDate();
        TextView textView = (TextView) _$_findCachedViewById(R$id.tv_result1);
        StringBuilder sb = new StringBuilder();
        sb.append(textView.getText());
        TextView textView2 = (TextView) _$_findCachedViewById(R$id.tv_out1);
        sb.append(textView2.getText());
        sb.append('\n');
        TextView textView3 = (TextView) _$_findCachedViewById(R$id.tv_result2);
        sb.append(textView3.getText());
        TextView textView4 = (TextView) _$_findCachedViewById(R$id.tv_out2);
        sb.append(textView4.getText());
        txjsModel.result = sb.toString();
        txjsModel.title = "圆环体计算结果";
        txjsModel.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the calculator, then sets the major radius from field 1 and the minor radius from
     * field 2, both through convertLength with the unit on that field's label. Empty fields are
     * skipped and the result is whatever Torus.isValid reports. The tip shown on false asks for
     * both radii. Non-numeric text makes Double.parseDouble throw NumberFormatException, which is
     * not caught here.
     */
    private final boolean readInputs() {
        this.calculator.reset();
        EditText editText = (EditText) _$_findCachedViewById(R$id.et_input_value1);
        String value1 = editText.getText().toString();
        // hasValue mirrors only the second field's emptiness check.
        boolean hasValue = true;
        if (value1.length() > 0) {
            Torus torus = this.calculator;
            QMUIAlphaTextView unitView1 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1);
            torus.setMajorRadius(UnitConverter.convertLength(unitView1.getText().toString(), Double.parseDouble(value1)));
        }
        EditText editText2 = (EditText) _$_findCachedViewById(R$id.et_input_value2);
        String value2 = editText2.getText().toString();
        if (value2.length() <= 0) {
            hasValue = false;
        }
        if (hasValue) {
            Torus torus2 = this.calculator;
            QMUIAlphaTextView unitView2 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2);
            torus2.setMinorRadius(UnitConverter.convertLength(unitView2.getText().toString(), Double.parseDouble(value2)));
        }
        return this.calculator.isValid();
    }

    /**
     * Clears both inputs and both results; the unit labels and the calculator are left untouched.
     */
    private final void resetFields() {
        ((EditText) _$_findCachedViewById(R$id.et_input_value1)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value2)).setText("");
        TextView textView = (TextView) _$_findCachedViewById(R$id.tv_out1);
        textView.setText("");
        TextView textView2 = (TextView) _$_findCachedViewById(R$id.tv_out2);
        textView2.setText("");
    }

    /**
     * Both labels go to the base class's bindUnitClicks as one array, in field order.
     */
    private final void bindUnitListeners() {
        TextView[] unitViews = new TextView[2];
        QMUIAlphaTextView unitView1 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1);
        unitViews[0] = unitView1;
        QMUIAlphaTextView unitView2 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2);
        unitViews[1] = unitView2;
        bindUnitClicks(unitViews);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_torus;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).post(new Runnable() {
            @Override
            public void run() {
                // Runs later from the calc button's message queue. It hides the keyboard, then
                // validates through inputsValid with readInputs as the callback.
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc));
                if (!inputsValid(TorusActivity.this::readInputs)) {
                    // Shown when inputsValid reports false; the message asks for the radius and
                    // the cross-section radius.
                    showTip(_$_findCachedViewById(R$id.topBar), "请输入半径和截面半径");
                    return;
                }
                // A failed calculation keeps the input panel showing.
                if (!calculator.calculate()) {
                    showTip(_$_findCachedViewById(R$id.topBar), "计算失败");
                    return;
                }
                TextView textView = (TextView) _$_findCachedViewById(R$id.tv_out1);
                // Here getSurfaceArea and getVolume return display text, which goes straight into
                // the rows that saveResult copies.
                textView.setText(calculator.getSurfaceArea());
                TextView textView2 = (TextView) _$_findCachedViewById(R$id.tv_out2);
                textView2.setText(calculator.getVolume());
                // Switch between the input panel and the result panel
                View resultPanel = _$_findCachedViewById(R$id.ll2);
                // The toggle relies on ll2 being hidden at this point, which holds because calc
                // only starts a calculation while it is.
                resultPanel.setVisibility(resultPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                View inputPanel = _$_findCachedViewById(R$id.ll1);
                inputPanel.setVisibility(inputPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_clear))
                        .setImageResource(R.mipmap.ic_calc_laststep);
                ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        bindUnitListeners();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View resultPanel = _$_findCachedViewById(R$id.ll2);
                // The visibility of ll2 decides the button's role: going back to the inputs, or
                // clearing them.
                if (resultPanel.getVisibility() == View.VISIBLE) {
                    // Go back from the result panel to the input panel
                    resultPanel.setVisibility(resultPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    View inputPanel = _$_findCachedViewById(R$id.ll1);
                    inputPanel.setVisibility(inputPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                } else {
                    resetFields();
                }
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View resultPanel = _$_findCachedViewById(R$id.ll2);
                // Saves when results are on screen, otherwise calculates.
                if (resultPanel.getVisibility() == View.VISIBLE) {
                    saveResult();
                } else {
                    startCalculation();
                }
            }
        });
    }
}
