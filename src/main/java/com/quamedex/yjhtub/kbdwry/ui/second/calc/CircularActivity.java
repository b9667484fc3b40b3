/*
 * A circle calculator screen on top of BaseCalcActivity: the user fills any of three inputs,
 * diameter, area and circumference, each with its own unit label, and the calculation runs in the
 * runnable posted by onAdClosed. calculate converts each non-empty field with UnitConverter into
 * the shared CircleCalc, whose results fill the three output rows and are written back into the
 * inputs. The visibility of ll2 acts as the screen's mode: visible means results are shown, which
 * turns the clear button into a step back and the calc button into save. saveResult stores the
 * label and value texts of the three rows as a TxjsModel.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.quamedex.yjhtub.kbdwry.geometry.CircleCalc;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

@SuppressLint({"SetTextI18n"})
public final class CircularActivity extends BaseCalcActivity {
    // Lazily created map from view id to the looked-up view, filled by _$_findCachedViewById.
    private HashMap _$_findViewCache;
    // One calculator is reused for every run; calculate resets it first, so values from a previous
    // run do not carry over.
    private final CircleCalc calculator = new CircleCalc();

    // Loads the calculator from the inputs and returns its isValid verdict. Empty fields are
    // skipped, so any subset of the three may be filled. Double.parseDouble throws
    // NumberFormatException for text such as "." and inputsValid turns that into false.
    private final boolean calculate() {
        this.calculator.reset();
        EditText et_input_value1 = (EditText) _$_findCachedViewById(R$id.et_input_value1);
        Intrinsics.checkNotNullExpressionValue(et_input_value1, "et_input_value1");
        String value1 = et_input_value1.getText().toString();
        if (value1.length() > 0) {
            QMUIAlphaTextView qtv_input_unit1 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1);
            Intrinsics.checkNotNullExpressionValue(qtv_input_unit1, "qtv_input_unit1");
            // The label text names the unit the number is in; convertLength turns the pair into
            // the calculator's diameter.
            this.calculator.setDiameter(UnitConverter.convertLength(qtv_input_unit1.getText().toString(), Double.parseDouble(value1)));
        }
        EditText et_input_value2 = (EditText) _$_findCachedViewById(R$id.et_input_value2);
        Intrinsics.checkNotNullExpressionValue(et_input_value2, "et_input_value2");
        String value2 = et_input_value2.getText().toString();
        if (value2.length() > 0) {
            QMUIAlphaTextView qtv_input_unit2 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2);
            Intrinsics.checkNotNullExpressionValue(qtv_input_unit2, "qtv_input_unit2");
            // Area goes through convertArea, matching the area list that initUnitViews offers for
            // this field.
            this.calculator.setArea(UnitConverter.convertArea(qtv_input_unit2.getText().toString(), Double.parseDouble(value2)));
        }
        EditText et_input_value3 = (EditText) _$_findCachedViewById(R$id.et_input_value3);
        Intrinsics.checkNotNullExpressionValue(et_input_value3, "et_input_value3");
        String value3 = et_input_value3.getText().toString();
        if (value3.length() > 0) {
            QMUIAlphaTextView qtv_input_unit3 = (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit3);
            Intrinsics.checkNotNullExpressionValue(qtv_input_unit3, "qtv_input_unit3");
            // Circumference is a length, so it uses convertLength like the diameter.
            this.calculator.setCircumference(UnitConverter.convertLength(qtv_input_unit3.getText().toString(), Double.parseDouble(value3)));
        }
        // This verdict decides between the input tip and running calculator.calculate in
        // onAdClosed.
        return this.calculator.isValid();
    }

    // Empties the inputs and outputs but leaves the unit labels and the ll1/ll2 mode unchanged.
    private final void clearFields() {
        ((EditText) _$_findCachedViewById(R$id.et_input_value1)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value2)).setText("");
        ((EditText) _$_findCachedViewById(R$id.et_input_value3)).setText("");
        TextView tv_out1 = (TextView) _$_findCachedViewById(R$id.tv_out1);
        Intrinsics.checkNotNullExpressionValue(tv_out1, "tv_out1");
        tv_out1.setText("");
        TextView tv_out2 = (TextView) _$_findCachedViewById(R$id.tv_out2);
        Intrinsics.checkNotNullExpressionValue(tv_out2, "tv_out2");
        tv_out2.setText("");
        TextView tv_out3 = (TextView) _$_findCachedViewById(R$id.tv_out3);
        Intrinsics.checkNotNullExpressionValue(tv_out3, "tv_out3");
        tv_out3.setText("");
    }

    // Fields 1 and 3 are lengths, so they get the default length picker; field 2 holds an area and
    // needs typeM 1.
    private final void initUnitViews() {
        bindUnitClicks((QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit1), (QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit3));
        ((QMUIAlphaTextView) _$_findCachedViewById(R$id.qtv_input_unit2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CircularActivity circularActivity = CircularActivity.this;
                QMUIAlphaTextView qtv_input_unit2 = (QMUIAlphaTextView) circularActivity._$_findCachedViewById(R$id.qtv_input_unit2);
                Intrinsics.checkNotNullExpressionValue(qtv_input_unit2, "qtv_input_unit2");
                circularActivity.showUnitPopup(qtv_input_unit2, 1);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_circular;
    }

    @Override
    protected void onAdClosed() {
        // Base handling runs first. The work is then posted to the calc button's queue, so it runs
        // on the UI thread after the current event.
        super.onAdClosed();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).post(new Runnable() {
            @Override
            public final void run() {
                // The keyboard is hidden before any tip or result appears.
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) CircularActivity.this._$_findCachedViewById(R$id.qib_calc));
                // Failures are checked in order: unreadable or rejected input shows the input tip,
                // and a failed computation shows the failure tip. Only success reaches the output
                // rows.
                if (inputsValid(CircularActivity.this::calculate)) {
                    if (CircularActivity.this.calculator.calculate()) {
                        TextView tv_out1 = (TextView) CircularActivity.this._$_findCachedViewById(R$id.tv_out1);
                        Intrinsics.checkNotNullExpressionValue(tv_out1, "tv_out1");
                        tv_out1.setText(CircularActivity.this.calculator.getDiameterText());
                        TextView tv_out2 = (TextView) CircularActivity.this._$_findCachedViewById(R$id.tv_out2);
                        Intrinsics.checkNotNullExpressionValue(tv_out2, "tv_out2");
                        tv_out2.setText(CircularActivity.this.calculator.getAreaText());
                        TextView tv_out3 = (TextView) CircularActivity.this._$_findCachedViewById(R$id.tv_out3);
                        Intrinsics.checkNotNullExpressionValue(tv_out3, "tv_out3");
                        tv_out3.setText(CircularActivity.this.calculator.getCircumferenceText());
                        ((EditText) CircularActivity.this._$_findCachedViewById(R$id.et_input_value1)).setText(UnitConverter.formatTrimmed(CircularActivity.this.calculator.getDiameter()));
                        ((EditText) CircularActivity.this._$_findCachedViewById(R$id.et_input_value2)).setText(UnitConverter.formatTrimmed(CircularActivity.this.calculator.getArea()));
                        ((EditText) CircularActivity.this._$_findCachedViewById(R$id.et_input_value3)).setText(UnitConverter.formatTrimmed(CircularActivity.this.calculator.getCircumference()));
                        // The inputs were just rewritten from the calculator's values with
                        // formatTrimmed. With them, every unit label goes back to the first entry
                        // of its list.
                        QMUIAlphaTextView qtv_input_unit1 = (QMUIAlphaTextView) CircularActivity.this._$_findCachedViewById(R$id.qtv_input_unit1);
                        Intrinsics.checkNotNullExpressionValue(qtv_input_unit1, "qtv_input_unit1");
                        qtv_input_unit1.setText(UnitConverter.lengthUnits[0]);
                        QMUIAlphaTextView qtv_input_unit2 = (QMUIAlphaTextView) CircularActivity.this._$_findCachedViewById(R$id.qtv_input_unit2);
                        Intrinsics.checkNotNullExpressionValue(qtv_input_unit2, "qtv_input_unit2");
                        qtv_input_unit2.setText(UnitConverter.areaUnits[0]);
                        QMUIAlphaTextView qtv_input_unit3 = (QMUIAlphaTextView) CircularActivity.this._$_findCachedViewById(R$id.qtv_input_unit3);
                        Intrinsics.checkNotNullExpressionValue(qtv_input_unit3, "qtv_input_unit3");
                        qtv_input_unit3.setText(UnitConverter.lengthUnits[0]);
                        LinearLayout ll2 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll2);
                        Intrinsics.checkNotNullExpressionValue(ll2, "ll2");
                        LinearLayout ll22 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll2);
                        Intrinsics.checkNotNullExpressionValue(ll22, "ll2");
                        // Flips ll2: anything not VISIBLE, including INVISIBLE, becomes VISIBLE,
                        // and VISIBLE becomes GONE. For example, ll2 GONE becomes VISIBLE while
                        // ll1 VISIBLE becomes GONE, which enters result mode.
                        ll2.setVisibility(ll22.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                        LinearLayout ll1 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll1);
                        Intrinsics.checkNotNullExpressionValue(ll1, "ll1");
                        LinearLayout ll12 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll1);
                        Intrinsics.checkNotNullExpressionValue(ll12, "ll1");
                        ll1.setVisibility(ll12.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                        ((QMUIAlphaImageButton) CircularActivity.this._$_findCachedViewById(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) CircularActivity.this._$_findCachedViewById(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                        // Returning here keeps the failure and input tips below from showing.
                        return;
                    }
                    CircularActivity.this.showTip((QMUITopBarLayout) CircularActivity.this._$_findCachedViewById(R$id.topBar), "计算失败");
                    return;
                }
                CircularActivity.this.showTip((QMUITopBarLayout) CircularActivity.this._$_findCachedViewById(R$id.topBar), "请输入任意一个数值进行计算");
            }
        });
    }

    @Override
    protected void init() {
        // Must come first: it loads the model and builds the top bar, or finishes the screen.
        super.init();
        initUnitViews();
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CircularActivity circularActivity = CircularActivity.this;
                LinearLayout ll2 = (LinearLayout) circularActivity._$_findCachedViewById(R$id.ll2);
                Intrinsics.checkNotNullExpressionValue(ll2, "ll2");
                // While results are shown this button steps back to the input rows, otherwise it clears them
                if (ll2.getVisibility() == View.VISIBLE) {
                    LinearLayout ll22 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll2);
                    Intrinsics.checkNotNullExpressionValue(ll22, "ll2");
                    LinearLayout ll23 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll2);
                    Intrinsics.checkNotNullExpressionValue(ll23, "ll2");
                    // This is the same flip as in onAdClosed, run from result mode, so ll2 goes to
                    // GONE and ll1 flips back. The inputs keep the values written back by the last
                    // run.
                    ll22.setVisibility(ll23.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    LinearLayout ll1 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll1);
                    Intrinsics.checkNotNullExpressionValue(ll1, "ll1");
                    LinearLayout ll12 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll1);
                    Intrinsics.checkNotNullExpressionValue(ll12, "ll1");
                    ll1.setVisibility(ll12.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton) CircularActivity.this._$_findCachedViewById(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) CircularActivity.this._$_findCachedViewById(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                    return;
                }
                // Outside result mode the same button empties every field.
                CircularActivity.this.clearFields();
            }
        });
        ((QMUIAlphaImageButton) _$_findCachedViewById(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LinearLayout ll2 = (LinearLayout) CircularActivity.this._$_findCachedViewById(R$id.ll2);
                Intrinsics.checkNotNullExpressionValue(ll2, "ll2");
                // In result mode this saves. Otherwise it only calls showAd, since the computation
                // runs in the runnable posted from onAdClosed.
                if (ll2.getVisibility() == View.VISIBLE) {
                    CircularActivity.this.saveResult();
                } else {
                    CircularActivity.this.showAd();
                }
            }
        });
    }

    public View _$_findCachedViewById(int id) {
        // The map is created on the first lookup.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        Object obj = this._$_findViewCache.get(Integer.valueOf(id));
        // A missing view stores null, which reads the same as an absent key, so the next call runs
        // findViewById again.
        if (obj == null) {
            View findViewById = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return (View) obj;
    }

    // The text is three lines, each a row's label followed by its value, joined by '\n' with none
    // after the last; with labels A, B, C and values 1, 2, 3 it reads "A1\nB2\nC3".
    public void saveResult() {
        TxjsModel txjsModel = new TxjsModel();
        // data holds whatever string DateUtils.getDate returns.
        txjsModel.data = DateUtils.getDate();
        txjsModel.title = "圆形计算结果";
        StringBuilder sb = new StringBuilder();
        TextView tv_result1 = (TextView) _$_findCachedViewById(R$id.tv_result1);
        Intrinsics.checkNotNullExpressionValue(tv_result1, "tv_result1");
        sb.append(tv_result1.getText());
        TextView tv_out1 = (TextView) _$_findCachedViewById(R$id.tv_out1);
        Intrinsics.checkNotNullExpressionValue(tv_out1, "tv_out1");
        sb.append(tv_out1.getText());
        sb.append('\n');
        TextView tv_result2 = (TextView) _$_findCachedViewById(R$id.tv_result2);
        Intrinsics.checkNotNullExpressionValue(tv_result2, "tv_result2");
        sb.append(tv_result2.getText());
        TextView tv_out2 = (TextView) _$_findCachedViewById(R$id.tv_out2);
        Intrinsics.checkNotNullExpressionValue(tv_out2, "tv_out2");
        sb.append(tv_out2.getText());
        sb.append('\n');
        TextView tv_result3 = (TextView) _$_findCachedViewById(R$id.tv_result3);
        Intrinsics.checkNotNullExpressionValue(tv_result3, "tv_result3");
        sb.append(tv_result3.getText());
        TextView tv_out3 = (TextView) _$_findCachedViewById(R$id.tv_out3);
        Intrinsics.checkNotNullExpressionValue(tv_out3, "tv_out3");
        sb.append(tv_out3.getText());
        txjsModel.result = sb.toString();
        // The toast is shown only after save returns; an exception from save would skip it.
        txjsModel.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
