/*
 * Runs a sphere calculator screen. The user types any of diameter, surface area or volume, each
 * with its own unit, and the screen computes and shows all three. Whether panel ll2 is visible
 * decides what the two buttons do. While it is hidden, calc calls startCalculation and clear
 * empties the fields. While it is shown, calc saves a TxjsModel record and clear returns to the
 * input panel. Reading, computing and showing results all run in onAdClosed, which posts its work
 * to the calc button, then switches the panels and button icons. One Sphere instance is reused and
 * reset before each read.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.Sphere;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

@SuppressLint("SetTextI18n")
public final class SphereActivity extends BaseCalcActivity {
    /**
     * Reused for every calculation; readInputs resets it before setting values, so nothing from an
     * earlier run carries over.
     */
    private final Sphere calculator = new Sphere();
    /**
     * Maps a view id to its view, created on the first lookup and kept for the life of the
     * activity.
     */
    private HashMap _$_findViewCache;

    /**
     * Returns the view for an id and calls findViewById only on a cache miss. A null result is
     * stored too, but since get then yields null, the next call searches again.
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
     * Stores the three result rows as label plus value, separated by newlines with none at the
     * end, together with the current DateUtils data.
     */
    public void saveResult() {
        TxjsModel txjsModel = new TxjsModel();
        txjsModel.data = DateUtils.getDate();
        TextView textView = (TextView) _$_findCachedViewById(R$id.tv_result1);
        StringBuilder sb = new StringBuilder();
        // Each row is the label text from tv_resultN followed directly by the value from tv_outN,
        // with no separator between them.
        sb.append(textView.getText());
        TextView textView2 = (TextView) _$_findCachedViewById(R$id.tv_out1);
        sb.append(textView2.getText());
        sb.append('\n');
        TextView textView3 = (TextView) _$_findCachedViewById(R$id.tv_result2);
        sb.append(textView3.getText());
        TextView textView4 = (TextView) _$_findCachedViewById(R$id.tv_out2);
        sb.append(textView4.getText());
        sb.append('\n');
        TextView textView5 = (TextView) _$_findCachedViewById(R$id.tv_result3);
        sb.append(textView5.getText());
        TextView textView6 = (TextView) _$_findCachedViewById(R$id.tv_out3);
        sb.append(textView6.getText());
        txjsModel.result = sb.toString();
        txjsModel.title = "球体计算结果";
        txjsModel.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Fills the calculator from the three input fields and returns whether Sphere accepts the
     * result. Each non-empty field is parsed with Double.parseDouble and converted by
     * UnitConverter from the unit shown on its label. An empty field leaves that value unset after
     * the reset. Text that parseDouble cannot read, such as a lone '.', makes it throw
     * NumberFormatException, which is not caught here.
     */
    private final boolean readInputs() {
        // Clearing first means a field the user has emptied does not keep its value from the
        // previous calculation.
        this.calculator.reset();
        EditText editText = (EditText) _$_findCachedViewById(R$id.et_input_value1);
        String value1 = editText.getText().toString();
        // hasValue only tracks the third field; it gives the same test as the length checks used
        // for the first two.
        boolean hasValue = true;
        if (value1.length() > 0) {
            Sphere sphere = this.calculator;
            QMUIAlphaTextView unitView1 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1);
            sphere.setDiameter(UnitConverter.convertLength(unitView1.getText().toString(), Double.parseDouble(value1)));
        }
        EditText editText2 = (EditText) _$_findCachedViewById(R$id.et_input_value2);
        String value2 = editText2.getText().toString();
        if (value2.length() > 0) {
            Sphere sphere2 = this.calculator;
            QMUIAlphaTextView unitView2 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2);
            sphere2.setSurfaceArea(UnitConverter.convertArea(unitView2.getText().toString(), Double.parseDouble(value2)));
        }
        EditText editText3 = (EditText) _$_findCachedViewById(R$id.et_input_value3);
        String value3 = editText3.getText().toString();
        if (value3.length() <= 0) {
            hasValue = false;
        }
        if (hasValue) {
            Sphere sphere3 = this.calculator;
            QMUIAlphaTextView unitView3 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit3);
            sphere3.setVolume(UnitConverter.convertVolume(unitView3.getText().toString(), Double.parseDouble(value3)));
        }
        return this.calculator.isValid();
    }

    /**
     * Empties the three inputs and the three result values. The unit labels, the tv_resultN labels
     * and the calculator are left as they are.
     */
    private final void resetFields() {
        ((EditText) _$_findCachedViewById(R$id.et_input_value1)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value2)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value3)).setText("");
        TextView textView = (TextView) _$_findCachedViewById(R$id.tv_out1);
        textView.setText("");
        TextView textView2 = (TextView) _$_findCachedViewById(R$id.tv_out2);
        textView2.setText("");
        TextView textView3 = (TextView) _$_findCachedViewById(R$id.tv_out3);
        textView3.setText("");
    }

    /**
     * The length picker uses showUnitPopupDefaults's own default for its second argument, while the area
     * and volume pickers pass 1 and 2.
     */
    private final void bindUnitListeners() {
        ((QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QMUIAlphaTextView unitView = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1);
                BaseCalcActivity.showUnitPopupDefaults(SphereActivity.this, unitView, 0, 2, null);
            }
        });
        ((QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QMUIAlphaTextView unitView = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2);
                showUnitPopup(unitView, 1);
            }
        });
        ((QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QMUIAlphaTextView unitView = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit3);
                showUnitPopup(unitView, 2);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_sphere;
    }

    /**
     * The calc button itself only calls startCalculation; reading, calculating and showing the
     * results happen here once the base class calls onAdClosed.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).post(new Runnable() {
            @Override
            public void run() {
                // Runs from the calc button's message queue, so the view updates below happen on
                // the UI thread after onAdClosed has returned.
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc));
                // inputsValid is given readInputs as a callback. When it reports false, for
                // example with all three fields empty, the tip asks for any one value and nothing
                // else changes.
                if (!inputsValid(SphereActivity.this::readInputs)) {
                    showTip(_$_findCachedViewById(R$id.topBar), "请输入任意一个数值进行计算");
                    return;
                }
                // Sphere computes the missing quantities here; on failure the input panel stays as
                // it is and the fields keep their text.
                if (!calculator.calculate()) {
                    showTip(_$_findCachedViewById(R$id.topBar), "计算失败");
                    return;
                }
                TextView textView = (TextView) _$_findCachedViewById(R$id.tv_out1);
                // The text getters fill the result rows that saveResult later copies into the
                // record.
                textView.setText(calculator.getDiameterText());
                TextView textView2 = (TextView) _$_findCachedViewById(R$id.tv_out2);
                textView2.setText(calculator.getSurfaceAreaText());
                TextView textView3 = (TextView) _$_findCachedViewById(R$id.tv_out3);
                textView3.setText(calculator.getVolumeText());
                ((EditText) _$_findCachedViewById(R$id.et_input_value1))
                        .setText(UnitConverter.formatTrimmed(calculator.getDiameter()));
                ((EditText) _$_findCachedViewById(R$id.et_input_value2))
                        .setText(UnitConverter.formatTrimmed(calculator.getSurfaceArea()));
                ((EditText) _$_findCachedViewById(R$id.et_input_value3))
                        .setText(UnitConverter.formatTrimmed(calculator.getVolume()));
                // Inputs are shown again in the base units
                TextView unitView1 = (TextView) _$_findCachedViewById(R$id.qtv_input_unit1);
                // The values written back and the first unit of each list go together, so a later
                // readInputs converts each field from the unit its label now shows.
                unitView1.setText(UnitConverter.lengthUnits[0]);
                TextView unitView2 = (TextView) _$_findCachedViewById(R$id.qtv_input_unit2);
                unitView2.setText(UnitConverter.areaUnits[0]);
                TextView unitView3 = (TextView) _$_findCachedViewById(R$id.qtv_input_unit3);
                unitView3.setText(UnitConverter.volumeUnits[0]);
                // Switch between the input panel and the result panel
                View resultPanel = _$_findCachedViewById(R$id.ll2);
                // Each panel is toggled rather than set. This relies on ll2 being hidden and ll1
                // shown when the calculation runs, which holds because the calc button only calls
                // startCalculation while ll2 is hidden.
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
        // super.init runs before any listener is bound here.
        super.init();
        bindUnitListeners();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility of ll2 is the screen's only mode flag: shown means results are on
                // screen, hidden means the inputs are.
                View resultPanel = _$_findCachedViewById(R$id.ll2);
                if (resultPanel.getVisibility() == View.VISIBLE) {
                    // Go back from the result panel to the input panel
                    resultPanel.setVisibility(resultPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    View inputPanel = _$_findCachedViewById(R$id.ll1);
                    inputPanel.setVisibility(inputPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                } else {
                    // With the input panel up, the same button empties the fields instead.
                    resetFields();
                }
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same flag as the clear button: with results on screen it saves,
                // otherwise it calculates.
                View resultPanel = _$_findCachedViewById(R$id.ll2);
                if (resultPanel.getVisibility() == View.VISIBLE) {
                    saveResult();
                } else {
                    startCalculation();
                }
            }
        });
    }
}
