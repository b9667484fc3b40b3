/*
 * Computes the area of an arbitrary quadrilateral on one screen with two panels, an input panel
 * (ll1) and a result panel (ll2). A radio group sets the mode on the shared PlaneAreaCalc and
 * shows the matching input rows. computeFromInputs converts the filled fields through
 * UnitConverter into that calculator, and the onAdClosed callback runs the calculation and swaps
 * to the result panel. The two image buttons change role with the visible panel: reset either
 * clears the inputs or steps back, and calc either starts a calculation or saves the shown result
 * as a TxjsModel. Every view is fetched through one id-keyed cache.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.quamedex.yjhtub.kbdwry.geometry.PlaneAreaCalc;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * Calculator screen built on BaseCalcActivity, which supplies the layout hook, init, tips, unit
 * popups, input validation and the calculation start used here.
 */
@SuppressLint("SetTextI18n")
public final class ArbitraryQuadrilateralActivity extends BaseCalcActivity {

    /**
     * Created lazily by _$_findCachedViewById; maps each resource id to the view found for it.
     */
    private HashMap<Integer, View> _$_findViewCache;

    /**
     * One calculator shared by every listener: the radio group sets its mode, computeFromInputs
     * fills it and onAdClosed reads its result. Its state outlives a single calculation, so
     * computeFromInputs resets it first.
     */
    private final PlaneAreaCalc calculator = new PlaneAreaCalc();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_arbitrary_quadrilateral;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).post(new Runnable() {
            @Override
            public void run() {
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc));
                // inputsValid gets computeFromInputs as its check, and that method both loads the
                // calculator and returns isValid, so when this branch passes, calculate() works on
                // freshly loaded values.
                if (inputsValid(ArbitraryQuadrilateralActivity.this::computeFromInputs)) {
                    if (calculator.calculate()) {
                        TextView textView = (TextView) _$_findCachedViewById(R$id.tv_out1);
                        textView.setText(calculator.getResult());
                        // Switch from the input panel to the result panel
                        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R$id.ll2);
                        LinearLayout linearLayout1 = (LinearLayout) _$_findCachedViewById(R$id.ll2);
                        // This toggles rather than sets: a GONE ll2 becomes VISIBLE. It therefore
                        // relies on ll1 and ll2 being in opposite states when it runs, and the
                        // same toggle in the reset handler undoes it.
                        linearLayout.setVisibility(linearLayout1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R$id.ll1);
                        LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R$id.ll1);
                        linearLayout2.setVisibility(linearLayout3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_reset)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                    } else {
                        // Shown when the calculator accepts the inputs but calculate() reports
                        // failure; the tip below covers inputs rejected before calculating.
                        showTip((QMUITopBarLayout) _$_findCachedViewById(R$id.topBar), "计算失败");
                    }
                } else {
                    showTip((QMUITopBarLayout) _$_findCachedViewById(R$id.topBar), "输入值不能为空");
                }
            }
        });
    }

    @Override
    protected void init() {
        super.init();

        // Mode and unit listeners are wired before the two buttons, so the rows and unit labels
        // are set up before any calculation can be started.
        initListeners();

        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_reset)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R$id.ll2);
                // This branch runs whenever the result panel is not showing.
                if (linearLayout.getVisibility() != View.VISIBLE) {
                    // Clears the fields of both modes and the output text, and stays on the input
                    // panel.
                    clearInputs();
                    return;
                }
                // Go back from the result panel to the input panel
                LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R$id.ll2);
                LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R$id.ll2);
                // Reverses the toggle made after a successful calculation and restores the clear
                // and calc icons, leaving the entered inputs in place for editing.
                linearLayout2.setVisibility(linearLayout3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(R$id.ll1);
                LinearLayout linearLayout5 = (LinearLayout) _$_findCachedViewById(R$id.ll1);
                linearLayout4.setVisibility(linearLayout5.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_reset)).setImageResource(R.mipmap.ic_calc_clear);
                ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
            }
        });

        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R$id.ll2);
                // The button's role follows ll2: with the result panel visible it saves the
                // result, otherwise it begins a new calculation through the base class.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    saveResult();
                } else {
                    startCalculation();
                }
            }
        });
    }

    private void initListeners() {
        ((RadioGroup) _$_findCachedViewById(R$id.rg_calc_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two radio buttons leave both the mode and the visible rows
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_calc_type1:
                        // Mode 1 matches the first branch of computeFromInputs, which reads a
                        // side, an upper base and a lower base.
                        calculator.setMode(1);
                        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R$id.ll_type_input1);
                        linearLayout.setVisibility(View.VISIBLE);
                        LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R$id.ll_type_input2);
                        linearLayout2.setVisibility(View.GONE);
                        break;

                    case R.id.rb_calc_type2:
                        // Mode 2 matches the second branch of computeFromInputs, which reads two
                        // sides and an angle.
                        calculator.setMode(2);
                        LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R$id.ll_type_input1);
                        linearLayout3.setVisibility(View.GONE);
                        LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(R$id.ll_type_input2);
                        linearLayout4.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // The five length unit labels share one base-class handler; unit6 is the angle unit and
        // gets its own popup below.
        bindUnitClicks(new TextView[]{
                (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1),
                (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2),
                (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit3),
                (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit4),
                (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit5)});

        ((QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the angle label, the popup receives the main angle field and the three
                // sub-rows ll_input6_1 to ll_input6_3, which hold the extra parts read into d11 to
                // d13.
                showUnitPopupWithToggle(
                        (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit6),
                        (EditText) _$_findCachedViewById(R$id.et_input_value6),
                        (LinearLayout) _$_findCachedViewById(R$id.ll_input6_1),
                        (LinearLayout) _$_findCachedViewById(R$id.ll_input6_2),
                        (LinearLayout) _$_findCachedViewById(R$id.ll_input6_3));
            }
        });
    }

    /**
     * Loads the calculator from the rows of the current mode and returns its isValid() verdict.
     * Each filled length field is parsed and converted using the text of its unit label. Blank
     * length fields are skipped and keep whatever reset() left, so isValid decides whether enough
     * was given. Any mode other than 1 takes the second branch.
     */
    private boolean computeFromInputs() {
        // Wipes values from an earlier run or from the other mode, so an upper base typed in mode
        // 1, for example, does not linger when mode 2 is calculated.
        calculator.reset();
        int mode = calculator.getMode();
        if (mode == 1) {
            EditText editText = (EditText) _$_findCachedViewById(R$id.et_input_value1);
            String str = editText.getText().toString();
            if (str.length() > 0) {
                PlaneAreaCalc planeAreaCalc = calculator;
                QMUIAlphaTextView qMUIAlphaTextView = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1);
                planeAreaCalc.setSideA(UnitConverter.convertLength(qMUIAlphaTextView.getText().toString(), Double.parseDouble(str)));
            }
            EditText editText2 = (EditText) _$_findCachedViewById(R$id.et_input_value2);
            String str2 = editText2.getText().toString();
            if (str2.length() > 0) {
                PlaneAreaCalc planeAreaCalc2 = calculator;
                QMUIAlphaTextView qMUIAlphaTextView2 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2);
                planeAreaCalc2.setUpperBase(UnitConverter.convertLength(qMUIAlphaTextView2.getText().toString(), Double.parseDouble(str2)));
            }
            EditText editText3 = (EditText) _$_findCachedViewById(R$id.et_input_value3);
            String str3 = editText3.getText().toString();
            if (str3.length() > 0) {
                PlaneAreaCalc planeAreaCalc3 = calculator;
                QMUIAlphaTextView qMUIAlphaTextView3 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit3);
                planeAreaCalc3.setLowerBase(UnitConverter.convertLength(qMUIAlphaTextView3.getText().toString(), Double.parseDouble(str3)));
            }
        } else {
            EditText editText4 = (EditText) _$_findCachedViewById(R$id.et_input_value4);
            String str4 = editText4.getText().toString();
            if (str4.length() > 0) {
                PlaneAreaCalc planeAreaCalc4 = calculator;
                QMUIAlphaTextView qMUIAlphaTextView4 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit4);
                planeAreaCalc4.setSideA(UnitConverter.convertLength(qMUIAlphaTextView4.getText().toString(), Double.parseDouble(str4)));
            }
            EditText editText5 = (EditText) _$_findCachedViewById(R$id.et_input_value5);
            String str5 = editText5.getText().toString();
            if (str5.length() > 0) {
                PlaneAreaCalc planeAreaCalc5 = calculator;
                QMUIAlphaTextView qMUIAlphaTextView5 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit5);
                planeAreaCalc5.setSideB(UnitConverter.convertLength(qMUIAlphaTextView5.getText().toString(), Double.parseDouble(str5)));
            }
            EditText editText6 = (EditText) _$_findCachedViewById(R$id.et_input_value6);
            String str6 = editText6.getText().toString();
            EditText editText7 = (EditText) _$_findCachedViewById(R$id.et_input_value6_1);
            String str7 = editText7.getText().toString();
            EditText editText8 = (EditText) _$_findCachedViewById(R$id.et_input_value6_2);
            String str8 = editText8.getText().toString();
            EditText editText9 = (EditText) _$_findCachedViewById(R$id.et_input_value6_3);
            String str9 = editText9.getText().toString();
            // Unlike the lengths, blank angle parts count as 0.0 and setAngle is always called.
            // For example, "30" in value6 with the three sub-fields blank calls convertAngle(unit,
            // 30.0, 0.0, 0.0, 0.0).
            double d10 = str6.length() > 0 ? Double.parseDouble(str6) : 0.0;
            double d11 = str7.length() > 0 ? Double.parseDouble(str7) : 0.0;
            double d12 = str8.length() > 0 ? Double.parseDouble(str8) : 0.0;
            double d13 = str9.length() > 0 ? Double.parseDouble(str9) : 0.0;
            PlaneAreaCalc planeAreaCalc6 = calculator;
            QMUIAlphaTextView qMUIAlphaTextView6 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit6);
            planeAreaCalc6.setAngle(UnitConverter.convertAngle(qMUIAlphaTextView6.getText().toString(), d10, d11, d12, d13));
        }
        return calculator.isValid();
    }

    /**
     * Clears the fields of both modes whichever one is selected; the unit labels and the chosen
     * mode are left as they are.
     */
    private void clearInputs() {
        ((EditText) _$_findCachedViewById(R$id.et_input_value1)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value2)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value3)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value4)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value5)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value6)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value6_1)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value6_2)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value6_3)).setText("");
        TextView textView = (TextView) _$_findCachedViewById(R$id.tv_out1);
        textView.setText("");
    }

    // Looks up a view by id, caching it for later calls
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = _$_findViewCache.get(id);
        // A missing id is stored as null, so the next lookup misses again and findViewById runs on
        // every call for that id.
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Reached from the calc button only while the result panel is showing. It stores a record
     * stamped with DateUtils.getDate() whose result is the text of tv_result1 followed directly by
     * tv_out1, with no separator, then saves it and shows a confirmation toast.
     */
    public void saveResult() {
        TxjsModel txjsModel = new TxjsModel();
        txjsModel.data = DateUtils.getDate();
        txjsModel.title = "任意四边形计算结果";
        StringBuilder sb = new StringBuilder();
        TextView textView = (TextView) _$_findCachedViewById(R$id.tv_result1);
        sb.append(textView.getText());
        TextView textView2 = (TextView) _$_findCachedViewById(R$id.tv_out1);
        sb.append(textView2.getText());
        txjsModel.result = sb.toString();
        txjsModel.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
