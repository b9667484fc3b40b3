/*
 * Regular-pyramid calculator screen: a radio group picks one of two modes, either base area plus
 * height or side count, side length plus height, and shows the matching input and output groups.
 * Input text is converted through UnitConverter into a shared RegularPyramid, which computes
 * results when onAdClosed runs; the outputs are filled and the ll1 and ll2 panels swap. While ll2
 * is visible the two action buttons act as save and back; otherwise they start a calculation and
 * clear inputs. All view lookups go through findViewCached.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import jzfd.wbji.kbdwry.R.id;
import com.quamedex.yjhtub.kbdwry.geometry.RegularPyramid;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * 棱锥计算
 */
@SuppressLint("SetTextI18n")
public final class PyramidActivity extends BaseCalcActivity {

    /**
     * Created lazily by findViewCached; maps view ids to views so each findViewById runs once per
     * id.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * One calculator is reused for every run; the radio group sets its mode, and reset clears its
     * inputs before each read.
     */
    private final RegularPyramid calculator = new RegularPyramid();

    /**
     * Copies the current mode's fields into the calculator and returns calculator.isValid(); it
     * does not compute anything. Reset comes first so that values from an earlier run or from the
     * other mode do not carry over. An empty field is skipped and keeps its reset value, which is
     * how a missing input reaches isValid.
     */
    private boolean readInputsAndCalculate() {
        calculator.reset();
        if (calculator.getMode() == 1) {
            EditText valueET = (EditText) findViewCached(id.et_input_value1);
            String v1 = valueET.getText().toString();
            if (v1.length() > 0) {
                TextView unitTV = (QMUIAlphaTextView) findViewCached(id.qtv_input_unit1);
                // The unit label's current text selects the conversion, so changing the label
                // changes how the same number is scaled.
                calculator.setBaseArea(UnitConverter.convertArea(unitTV.getText().toString(), Double.parseDouble(v1)));
            }
            valueET = (EditText) findViewCached(id.et_input_value2);
            v1 = valueET.getText().toString();
            if (v1.length() > 0) {
                TextView unitTV = (QMUIAlphaTextView) findViewCached(id.qtv_input_unit2);
                calculator.setHeight(UnitConverter.convertLength(unitTV.getText().toString(), Double.parseDouble(v1)));
            }
        } else {
            EditText valueET = (EditText) findViewCached(id.et_input_value3);
            String v1 = valueET.getText().toString();
            if (v1.length() > 0) {
                // The side count has no unit label and is parsed as a plain integer.
                calculator.setSideCount(Integer.parseInt(v1));
            }
            valueET = (EditText) findViewCached(id.et_input_value4);
            v1 = valueET.getText().toString();
            if (v1.length() > 0) {
                TextView unitTV = (QMUIAlphaTextView) findViewCached(id.qtv_input_unit4);
                calculator.setSideLength(UnitConverter.convertLength(unitTV.getText().toString(), Double.parseDouble(v1)));
            }
            valueET = (EditText) findViewCached(id.et_input_value5);
            v1 = valueET.getText().toString();
            if (v1.length() > 0) {
                TextView unitTV = (QMUIAlphaTextView) findViewCached(id.qtv_input_unit5);
                calculator.setHeight(UnitConverter.convertLength(unitTV.getText().toString(), Double.parseDouble(v1)));
            }
        }
        return calculator.isValid();
    }

    /**
     * Empties all five inputs and all seven outputs whatever the mode, so switching modes after a
     * clear shows blank fields.
     */
    private void clearInputs() {
        ((EditText) findViewCached(id.et_input_value1)).setText("");
        ((EditText) findViewCached(id.et_input_value2)).setText("");
        ((EditText) findViewCached(id.et_input_value3)).setText("");
        ((EditText) findViewCached(id.et_input_value4)).setText("");
        ((EditText) findViewCached(id.et_input_value5)).setText("");
        TextView tv = (TextView) findViewCached(id.tv_out1);
        tv.setText("");
        tv = (TextView) findViewCached(id.tv_out2);
        tv.setText("");
        tv = (TextView) findViewCached(id.tv_out3);
        tv.setText("");
        tv = (TextView) findViewCached(id.tv_out4);
        tv.setText("");
        tv = (TextView) findViewCached(id.tv_out5);
        tv.setText("");
        tv = (TextView) findViewCached(id.tv_out6);
        tv.setText("");
        tv = (TextView) findViewCached(id.tv_out7);
        tv.setText("");
    }

    private void initListeners() {
        RadioGroup calcTypeRG = (RadioGroup) findViewCached(id.rg_calc_type);
        // The calculator mode must match the visible groups, because readInputsAndCalculate,
        // onAdClosed and saveResult all branch on getMode().
        calcTypeRG.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_calc_type1: {
                    calculator.setMode(1);
                    ((LinearLayout) findViewCached(id.ll_type_input1)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewCached(id.ll_type_input2)).setVisibility(View.GONE);
                    ((LinearLayout) findViewCached(id.ll_type_out1)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewCached(id.ll_type_out2)).setVisibility(View.GONE);
                    break;
                }
                case R.id.rb_calc_type2: {
                    calculator.setMode(2);
                    ((LinearLayout) findViewCached(id.ll_type_input1)).setVisibility(View.GONE);
                    ((LinearLayout) findViewCached(id.ll_type_input2)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewCached(id.ll_type_out1)).setVisibility(View.GONE);
                    ((LinearLayout) findViewCached(id.ll_type_out2)).setVisibility(View.VISIBLE);
                    break;
                }
            }
        });
        final QMUIAlphaTextView unitTV1 = (QMUIAlphaTextView) findViewCached(id.qtv_input_unit1);
        unitTV1.setOnClickListener(v -> {
            // The first label, which feeds setBaseArea, opens its popup with argument 1; the three
            // length labels are bound together through bindUnitClicks.
            showUnitPopup(unitTV1, 1);
        });
        bindUnitClicks(new TextView[]{(QMUIAlphaTextView) findViewCached(id.qtv_input_unit2),
                (QMUIAlphaTextView) findViewCached(id.qtv_input_unit4),
                (QMUIAlphaTextView) findViewCached(id.qtv_input_unit5)});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_pyramid;
    }

    /**
     * Performs the calculation; the panels and button icons change only when calculate() succeeds.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        QMUIAlphaImageButton btnAction = (QMUIAlphaImageButton) findViewCached(id.qib_calc);
        // Queued on the button, so the work runs on the UI thread after the current pass instead
        // of inside onAdClosed.
        btnAction.post(() -> {
            // Hides the keyboard before either the tip or the results are shown.
            QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) findViewCached(id.qib_calc));
            // The read step is passed to inputsValid as a callback; on false, the empty-input tip
            // appears and the panels stay as they are.
            if (!inputsValid(this::readInputsAndCalculate)) {
                showTip((QMUITopBarLayout) findViewCached(id.topBar), "输入值不能为空");
                return;
            }
            if (calculator.calculate()) {
                // tv ends on tv_out1 in mode 1 or on tv_out7 in mode 2, so the single volume write
                // below fills the volume field of the current mode.
                TextView tv;
                if (calculator.getMode() == 1) {
                    tv = (TextView) findViewCached(id.tv_out1);
                } else {
                    tv = (TextView) findViewCached(id.tv_out2);
                    tv.setText(calculator.getSlantHeight());
                    tv = (TextView) findViewCached(id.tv_out3);
                    tv.setText(calculator.getLateralEdge());
                    tv = (TextView) findViewCached(id.tv_out4);
                    tv.setText(calculator.getLateralArea());
                    tv = (TextView) findViewCached(id.tv_out5);
                    tv.setText(calculator.getBaseAreaText());
                    tv = (TextView) findViewCached(id.tv_out6);
                    tv.setText(calculator.getSurfaceArea());
                    tv = (TextView) findViewCached(id.tv_out7);
                }
                tv.setText(calculator.getVolume());
                // 切换 ll2 与 ll1 的显示
                LinearLayout ll2 = (LinearLayout) findViewCached(id.ll2);
                // Each toggle flips between VISIBLE and GONE, so ll2 appears and ll1 hides; any
                // state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
                ll2.setVisibility(!(ll2.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                LinearLayout ll1 = (LinearLayout) findViewCached(id.ll1);
                ll1.setVisibility(!(ll1.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                QMUIAlphaImageButton btnKeep = (QMUIAlphaImageButton) findViewCached(id.qib_clear);
                // The last-step and save icons match the click handlers in init, which test ll2's
                // visibility.
                btnKeep.setImageResource(R.mipmap.ic_calc_laststep);

                btnAction.setImageResource(R.mipmap.ic_calc_save);
            } else {
                showTip((QMUITopBarLayout) findViewCached(id.topBar), "计算失败");
            }
        });
    }


    @Override
    protected void init() {
        super.init();
        initListeners();
        QMUIAlphaImageButton btnKeep = (QMUIAlphaImageButton) findViewCached(id.qib_clear);
        // While ll2 shows, this button undoes the panel swap from onAdClosed and restores the
        // clear and calc icons, keeping the inputs for another run; otherwise it clears them.
        btnKeep.setOnClickListener(v -> {
            LinearLayout ll2 = (LinearLayout) findViewCached(id.ll2);
            if (ll2.getVisibility() == View.VISIBLE) {
                ll2 = (LinearLayout) findViewCached(id.ll2);
                ll2.setVisibility(!(ll2.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                LinearLayout ll1 = (LinearLayout) findViewCached(id.ll1);
                ll1.setVisibility(!(ll1.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
                QMUIAlphaImageButton ib = (QMUIAlphaImageButton) findViewCached(id.qib_clear);
                ib.setImageResource(R.mipmap.ic_calc_clear);
                ib = (QMUIAlphaImageButton) findViewCached(id.qib_calc);
                ib.setImageResource(R.mipmap.ic_calc);
            } else {
                clearInputs();
            }
        });
        QMUIAlphaImageButton btnAction = (QMUIAlphaImageButton) findViewCached(id.qib_calc);
        // The same button saves while ll2 shows and otherwise calls the inherited
        // startCalculation.
        btnAction.setOnClickListener(v -> {
            LinearLayout ll2 = (LinearLayout) findViewCached(id.ll2);
            if (ll2.getVisibility() == View.VISIBLE) {
                saveResult();
            } else startCalculation();
        });
    }

    /**
     * 按 id 查找视图并缓存
     */
    public View findViewCached(int viewId) {
        // A null lookup is stored as null, and get then returns null, so that id is looked up
        // again on the next call.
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
     * Builds a history record from each shown output's label text and value text, so it saves what
     * is on screen rather than reading the calculator.
     */
    public void saveResult() {
        TxjsModel txjsModel = new TxjsModel();
        txjsModel.data = DateUtils.getDate();
        if (calculator.getMode() == 1) {
            // The leading "" makes the two CharSequence values join as String concatenation.
            txjsModel.result = "" + ((TextView) findViewCached(id.tv_result1)).getText() + ((TextView) findViewCached(id.tv_out1)).getText();
            txjsModel.save();
        } else {
            // Mode 2 writes six label-value pairs, each followed by a newline, including the last.
            txjsModel.result = "" + ((TextView) findViewCached(id.tv_result2)).getText() + ((TextView) findViewCached(id.tv_out2)).getText() + "\n" +
                    ((TextView) findViewCached(id.tv_result3)).getText() + ((TextView) findViewCached(id.tv_out3)).getText() + "\n" +
                    ((TextView) findViewCached(id.tv_result4)).getText() + ((TextView) findViewCached(id.tv_out4)).getText() + "\n" +
                    ((TextView) findViewCached(id.tv_result5)).getText() + ((TextView) findViewCached(id.tv_out5)).getText() + "\n" +
                    ((TextView) findViewCached(id.tv_result6)).getText() + ((TextView) findViewCached(id.tv_out6)).getText() + "\n" +
                    ((TextView) findViewCached(id.tv_result7)).getText() + ((TextView) findViewCached(id.tv_out7)).getText() + "\n";
        }
        txjsModel.title ="棱锥计算结果";
        txjsModel.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
