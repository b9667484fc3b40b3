/*
 * Solves a triangle from side and angle fields, each with a unit label, and shows its area,
 * perimeter, inradius and circumradius. The calc button reads the form into one shared
 * TriangleSolver through calculateFromInputs(). If the base class's inputsValid accepts the
 * result, showResults() runs the solver, writes the outputs and the solved sides and angles back
 * into the form, and flips the input panel ll1 and the result panel ll2. While ll2 is visible,
 * calc saves the four labeled outputs as a TxjsModel record and clear steps back to the input
 * panel; otherwise clear empties the form. All view access goes through findViewCached, which
 * memoizes findViewById lookups by id.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import jzfd.wbji.kbdwry.R;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.quamedex.yjhtub.kbdwry.geometry.TriangleSolver;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

@SuppressLint({"SetTextI18n"})
public final class TriangleActivity extends BaseCalcActivity {
    // One solver is reused for every calculation. calculateFromInputs() fills it and showResults()
    // calculates from and reads what that call left, so the two must run in that order.
    private final TriangleSolver calculator = new TriangleSolver();
    // Raw map from boxed view id to View. It is created lazily by findViewCached and never
    // cleared, so each view is looked up once for the life of the activity.
    private HashMap viewCache;

    // Copies the form into the solver and returns the solver's own validity verdict. A side field
    // is applied only when it is non-empty. Each angle is always applied: its four fields are read
    // with blanks counted as 0.0 and combined by UnitConverter.convertAngle using the unit label's
    // text. Non-empty text that Double.parseDouble cannot read, such as a lone '-', throws
    // NumberFormatException out of this method.
    private final boolean calculateFromInputs() {
        // This runs first because the blank-side branches below skip their setter. A side left
        // blank therefore holds whatever reset() leaves, not the value from an earlier click.
        this.calculator.reset();
        final EditText et_input_value1 = (EditText) this.findViewCached(R.id.et_input_value1);
        final String string = et_input_value1.getText().toString();
        int n = 0;
        // An empty side A field leaves n at 0 and skips the setter. The same flag n is reassigned
        // for side B below.
        if (string.length() > 0) {
            n = 1;
        }
        if (n != 0) {
            final TriangleSolver calculator = this.calculator;
            final QMUIAlphaTextView qtv_input_unit1 = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit1);
            // The solver gets convertLength's result for the label text and the parsed number, not
            // the typed number itself. For example, "5" becomes convertLength(labelText, 5.0).
            calculator.setSideA(UnitConverter.convertLength(qtv_input_unit1.getText().toString(), Double.parseDouble(string)));
        }
        final EditText et_input_value2 = (EditText) this.findViewCached(R.id.et_input_value2);
        final String string2 = et_input_value2.getText().toString();
        if (string2.length() > 0) {
            n = 1;
        }
        else {
            n = 0;
        }
        if (n != 0) {
            final TriangleSolver calculator2 = this.calculator;
            final QMUIAlphaTextView qtv_input_unit2 = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit2);
            calculator2.setSideB(UnitConverter.convertLength(qtv_input_unit2.getText().toString(), Double.parseDouble(string2)));
        }
        final EditText et_input_value3 = (EditText) this.findViewCached(R.id.et_input_value3);
        final String string3 = et_input_value3.getText().toString();
        int n2 = 0;
        if (string3.length() > 0) {
            n2 = 1;
        }
        if (n2 != 0) {
            final TriangleSolver calculator3 = this.calculator;
            final QMUIAlphaTextView qtv_input_unit3 = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit3);
            calculator3.setSideC(UnitConverter.convertLength(qtv_input_unit3.getText().toString(), Double.parseDouble(string3)));
        }
        // Angle A is typed into four fields, the main one plus three numbered extras, and all four
        // go to convertAngle together.
        final EditText et_input_value4 = (EditText) this.findViewCached(R.id.et_input_value4);
        final String string4 = et_input_value4.getText().toString();
        final EditText et_input_value4_ = (EditText) this.findViewCached(R.id.et_input_value4_1);
        final String string5 = et_input_value4_.getText().toString();
        final EditText et_input_value4_2 = (EditText) this.findViewCached(R.id.et_input_value4_2);
        final String string6 = et_input_value4_2.getText().toString();
        final EditText et_input_value4_3 = (EditText) this.findViewCached(R.id.et_input_value4_3);
        final String string7 = et_input_value4_3.getText().toString();
        int n3;
        if (string4.length() > 0) {
            n3 = 1;
        }
        else {
            n3 = 0;
        }
        // A blank part counts as 0.0. For example, main "30" with every extra blank becomes
        // convertAngle(label, 30.0, 0.0, 0.0, 0.0).
        double parseDouble;
        if (n3 != 0) {
            parseDouble = Double.parseDouble(string4);
        }
        else {
            parseDouble = 0.0;
        }
        int n4;
        if (string5.length() > 0) {
            n4 = 1;
        }
        else {
            n4 = 0;
        }
        double parseDouble2;
        if (n4 != 0) {
            parseDouble2 = Double.parseDouble(string5);
        }
        else {
            parseDouble2 = 0.0;
        }
        int n5;
        if (string6.length() > 0) {
            n5 = 1;
        }
        else {
            n5 = 0;
        }
        double parseDouble3;
        if (n5 != 0) {
            parseDouble3 = Double.parseDouble(string6);
        }
        else {
            parseDouble3 = 0.0;
        }
        int n6;
        if (string7.length() > 0) {
            n6 = 1;
        }
        else {
            n6 = 0;
        }
        double parseDouble4;
        if (n6 != 0) {
            parseDouble4 = Double.parseDouble(string7);
        }
        else {
            parseDouble4 = 0.0;
        }
        final TriangleSolver calculator4 = this.calculator;
        final QMUIAlphaTextView qtv_input_unit4 = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit4);
        // Unlike the sides, setAngleA runs even when all four fields are blank, and then receives
        // convertAngle(label, 0.0, 0.0, 0.0, 0.0).
        calculator4.setAngleA(UnitConverter.convertAngle(qtv_input_unit4.getText().toString(), parseDouble, parseDouble2, parseDouble3, parseDouble4));
        // Angles B and C repeat the angle A steps with the fields numbered 5 and 6 and their own
        // unit labels.
        final EditText et_input_value5 = (EditText) this.findViewCached(R.id.et_input_value5);
        final String string8 = et_input_value5.getText().toString();
        final EditText et_input_value5_ = (EditText) this.findViewCached(R.id.et_input_value5_1);
        final String string9 = et_input_value5_.getText().toString();
        final EditText et_input_value5_2 = (EditText) this.findViewCached(R.id.et_input_value5_2);
        final String string10 = et_input_value5_2.getText().toString();
        final EditText et_input_value5_3 = (EditText) this.findViewCached(R.id.et_input_value5_3);
        final String string11 = et_input_value5_3.getText().toString();
        int n7;
        if (string8.length() > 0) {
            n7 = 1;
        }
        else {
            n7 = 0;
        }
        double parseDouble5;
        if (n7 != 0) {
            parseDouble5 = Double.parseDouble(string8);
        }
        else {
            parseDouble5 = 0.0;
        }
        int n8;
        if (string9.length() > 0) {
            n8 = 1;
        }
        else {
            n8 = 0;
        }
        double parseDouble6;
        if (n8 != 0) {
            parseDouble6 = Double.parseDouble(string9);
        }
        else {
            parseDouble6 = 0.0;
        }
        int n9;
        if (string10.length() > 0) {
            n9 = 1;
        }
        else {
            n9 = 0;
        }
        double parseDouble7;
        if (n9 != 0) {
            parseDouble7 = Double.parseDouble(string10);
        }
        else {
            parseDouble7 = 0.0;
        }
        int n10;
        if (string11.length() > 0) {
            n10 = 1;
        }
        else {
            n10 = 0;
        }
        double parseDouble8;
        if (n10 != 0) {
            parseDouble8 = Double.parseDouble(string11);
        }
        else {
            parseDouble8 = 0.0;
        }
        final TriangleSolver calculator5 = this.calculator;
        final QMUIAlphaTextView qtv_input_unit5 = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit5);
        calculator5.setAngleB(UnitConverter.convertAngle(qtv_input_unit5.getText().toString(), parseDouble5, parseDouble6, parseDouble7, parseDouble8));
        final EditText et_input_value6 = (EditText) this.findViewCached(R.id.et_input_value6);
        final String string12 = et_input_value6.getText().toString();
        final EditText et_input_value6_ = (EditText) this.findViewCached(R.id.et_input_value6_1);
        final String string13 = et_input_value6_.getText().toString();
        final EditText et_input_value6_2 = (EditText) this.findViewCached(R.id.et_input_value6_2);
        final String string14 = et_input_value6_2.getText().toString();
        final EditText et_input_value6_3 = (EditText) this.findViewCached(R.id.et_input_value6_3);
        final String string15 = et_input_value6_3.getText().toString();
        int n11;
        if (string12.length() > 0) {
            n11 = 1;
        }
        else {
            n11 = 0;
        }
        double parseDouble9;
        if (n11 != 0) {
            parseDouble9 = Double.parseDouble(string12);
        }
        else {
            parseDouble9 = 0.0;
        }
        int n12;
        if (string13.length() > 0) {
            n12 = 1;
        }
        else {
            n12 = 0;
        }
        double parseDouble10;
        if (n12 != 0) {
            parseDouble10 = Double.parseDouble(string13);
        }
        else {
            parseDouble10 = 0.0;
        }
        int n13;
        if (string14.length() > 0) {
            n13 = 1;
        }
        else {
            n13 = 0;
        }
        double parseDouble11;
        if (n13 != 0) {
            parseDouble11 = Double.parseDouble(string14);
        }
        else {
            parseDouble11 = 0.0;
        }
        int n14;
        if (string15.length() > 0) {
            n14 = 1;
        }
        else {
            n14 = 0;
        }
        double parseDouble12;
        if (n14 != 0) {
            parseDouble12 = Double.parseDouble(string15);
        }
        else {
            parseDouble12 = 0.0;
        }
        final TriangleSolver calculator6 = this.calculator;
        final QMUIAlphaTextView qtv_input_unit6 = (QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit6);
        calculator6.setAngleC(UnitConverter.convertAngle(qtv_input_unit6.getText().toString(), parseDouble9, parseDouble10, parseDouble11, parseDouble12));
        // When this is false the calc button shows the input hint; when true it calls
        // onAdClosed().
        return this.calculator.isValid();
    }

    // Empties all fifteen input fields and the four outputs. Unit labels, extra angle row
    // visibility and panel state stay as they are. The solver is not touched here, since
    // calculateFromInputs() resets it on its next run.
    private final void clearInputs() {
        ((EditText) this.findViewCached(R.id.et_input_value1)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value2)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value3)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value4)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value4_1)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value4_2)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value4_3)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value5)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value5_1)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value5_2)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value5_3)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value6)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value6_1)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value6_2)).setText("");
        ((EditText) this.findViewCached(R.id.et_input_value6_3)).setText("");
        ((TextView) this.findViewCached(R.id.tv_out1)).setText("");
        ((TextView) this.findViewCached(R.id.tv_out2)).setText("");
        ((TextView) this.findViewCached(R.id.tv_out3)).setText("");
        ((TextView) this.findViewCached(R.id.tv_out4)).setText("");
    }

    // The three length labels go through the base class's bindUnitClicks. Each angle label gets
    // its own listener, because its popup also needs that angle's main field and its three extra
    // rows.
    private final void setupUnitViews() {
        this.bindUnitClicks(new TextView[] { (QMUIAlphaTextView)this.findViewCached(R.id.qtv_input_unit1), (QMUIAlphaTextView)this.findViewCached(R.id.qtv_input_unit2), (QMUIAlphaTextView)this.findViewCached(R.id.qtv_input_unit3) });
        ((QMUIAlphaTextView)this.findViewCached(R.id.qtv_input_unit4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Views are fetched at click time through the cache. The popup gets the angle A
                // label, its main field and rows ll_input4_1..3; the two listeners below do the
                // same for angles B and C.
                final TriangleActivity activity = TriangleActivity.this;
                final QMUIAlphaTextView qtv_input_unit4 = (QMUIAlphaTextView)activity.findViewCached(R.id.qtv_input_unit4);
                final EditText et_input_value4 = (EditText)TriangleActivity.this.findViewCached(R.id.et_input_value4);
                final LinearLayout ll_input4_1 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input4_1);
                final LinearLayout ll_input4_2 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input4_2);
                final LinearLayout ll_input4_3 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input4_3);
                activity.showUnitPopupWithToggle(qtv_input_unit4, et_input_value4, ll_input4_1, ll_input4_2, ll_input4_3);
            }
        });
        ((QMUIAlphaTextView)this.findViewCached(R.id.qtv_input_unit5)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final TriangleActivity activity = TriangleActivity.this;
                final QMUIAlphaTextView qtv_input_unit5 = (QMUIAlphaTextView)activity.findViewCached(R.id.qtv_input_unit5);
                final EditText et_input_value5 = (EditText)TriangleActivity.this.findViewCached(R.id.et_input_value5);
                final LinearLayout ll_input5_1 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input5_1);
                final LinearLayout ll_input5_2 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input5_2);
                final LinearLayout ll_input5_3 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input5_3);
                activity.showUnitPopupWithToggle(qtv_input_unit5, et_input_value5, ll_input5_1, ll_input5_2, ll_input5_3);
            }
        });
        ((QMUIAlphaTextView)this.findViewCached(R.id.qtv_input_unit6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final TriangleActivity activity = TriangleActivity.this;
                final QMUIAlphaTextView qtv_input_unit6 = (QMUIAlphaTextView)activity.findViewCached(R.id.qtv_input_unit6);
                final EditText et_input_value6 = (EditText)TriangleActivity.this.findViewCached(R.id.et_input_value6);
                final LinearLayout ll_input6_1 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input6_1);
                final LinearLayout ll_input6_2 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input6_2);
                final LinearLayout ll_input6_3 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll_input6_3);
                activity.showUnitPopupWithToggle(qtv_input_unit6, et_input_value6, ll_input6_1, ll_input6_2, ll_input6_3);
            }
        });
    }

    // Runs the solver and, on success, fills the outputs, rewrites all six inputs with the solved
    // values and puts labels and angle rows back to their default layout. It then switches panels
    // and button icons to result mode. Only the calc button calls it, after calculateFromInputs()
    // returned true, so the solver already holds this form's values.
    private final void showResults() {
        // calculate() can still return false after isValid() passed. In that case nothing on
        // screen changes except the tip at the end.
        if (this.calculator.calculate()) {
            ((TextView) this.findViewCached(R.id.tv_out1)).setText(this.calculator.getAreaText());
            ((TextView) this.findViewCached(R.id.tv_out2)).setText(this.calculator.getPerimeterText());
            ((TextView) this.findViewCached(R.id.tv_out3)).setText(this.calculator.getInradiusText());
            ((TextView) this.findViewCached(R.id.tv_out4)).setText(this.calculator.getCircumradiusText());
            ((EditText)this.findViewCached(R.id.et_input_value1)).setText(UnitConverter.formatTrimmed(this.calculator.getSideA()));
            ((EditText)this.findViewCached(R.id.et_input_value2)).setText(UnitConverter.formatTrimmed(this.calculator.getSideB()));
            ((EditText)this.findViewCached(R.id.et_input_value3)).setText(UnitConverter.formatTrimmed(this.calculator.getSideC()));
            ((EditText)this.findViewCached(R.id.et_input_value4)).setText(UnitConverter.formatTrimmed(this.calculator.getAngleA()));
            ((EditText)this.findViewCached(R.id.et_input_value5)).setText(UnitConverter.formatTrimmed(this.calculator.getAngleB()));
            ((EditText)this.findViewCached(R.id.et_input_value6)).setText(UnitConverter.formatTrimmed(this.calculator.getAngleC()));
            // results are shown in the default units
            final TextView qtv_input_unit1 = (QMUIAlphaTextView)this.findViewCached(R.id.qtv_input_unit1);
            // calculateFromInputs() converts each field by its label's text. Setting the labels
            // here together with the rewritten values therefore decides how a later calculation
            // reads these numbers.
            qtv_input_unit1.setText(UnitConverter.lengthUnits[0]);
            ((QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit2)).setText(UnitConverter.lengthUnits[0]);
            ((QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit3)).setText(UnitConverter.lengthUnits[0]);
            ((QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit4)).setText(UnitConverter.angleUnits[0]);
            ((QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit5)).setText(UnitConverter.angleUnits[0]);
            ((QMUIAlphaTextView) this.findViewCached(R.id.qtv_input_unit6)).setText(UnitConverter.angleUnits[0]);
            // The main angle field is shown because it now holds the rewritten
            // value, and the three extra rows are hidden. Their text is not
            // cleared here, and calculateFromInputs() still reads all four fields whatever their
            // visibility.
            ((EditText) this.findViewCached(R.id.et_input_value4)).setVisibility(View.VISIBLE);
            ((LinearLayout) this.findViewCached(R.id.ll_input4_1)).setVisibility(View.GONE);
            ((LinearLayout) this.findViewCached(R.id.ll_input4_2)).setVisibility(View.GONE);
            ((LinearLayout) this.findViewCached(R.id.ll_input4_3)).setVisibility(View.GONE);
            ((EditText) this.findViewCached(R.id.et_input_value5)).setVisibility(View.VISIBLE);
            ((LinearLayout) this.findViewCached(R.id.ll_input5_1)).setVisibility(View.GONE);
            ((LinearLayout) this.findViewCached(R.id.ll_input5_2)).setVisibility(View.GONE);
            ((LinearLayout) this.findViewCached(R.id.ll_input5_3)).setVisibility(View.GONE);
            ((EditText) this.findViewCached(R.id.et_input_value6)).setVisibility(View.VISIBLE);
            ((LinearLayout) this.findViewCached(R.id.ll_input6_1)).setVisibility(View.GONE);
            ((LinearLayout) this.findViewCached(R.id.ll_input6_2)).setVisibility(View.GONE);
            ((LinearLayout) this.findViewCached(R.id.ll_input6_3)).setVisibility(View.GONE);
            // toggle the visibility of both panels
            final LinearLayout linearLayout = (LinearLayout)this.findViewCached(R.id.ll2);
            // Flip of ll2: VISIBLE becomes GONE and anything else becomes VISIBLE. This runs only
            // when ll2 was not VISIBLE, because calc saves instead in that case, so here ll2
            // always ends VISIBLE.
            int visibility;
            if (linearLayout.getVisibility() == View.VISIBLE) {
                visibility = 1;
            }
            else {
                visibility = 0;
            }
            ((LinearLayout) this.findViewCached(R.id.ll2)).setVisibility(visibility != 0 ? View.GONE : View.VISIBLE);
            // ll1 is flipped on its own current state, not set from ll2, so the panels stay
            // opposite only if they started opposite. For example, ll1 VISIBLE and ll2 GONE become
            // ll1 GONE and ll2 VISIBLE.
            final LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)this.findViewCached(R.id.ll1);
            int visibility2;
            if (linearLayoutCompat.getVisibility() == View.VISIBLE) {
                visibility2 = 1;
            }
            else {
                visibility2 = 0;
            }
            final LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat)this.findViewCached(R.id.ll1);
            linearLayoutCompat2.setVisibility(visibility2 != 0 ? View.GONE : View.VISIBLE);
            ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_clear)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc_laststep);
            ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_calc)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc_save);
            // The icons set just above pair with the ll2 checks in init(), where clear steps back
            // and calc saves. The return keeps the failure tip for the case where calculate()
            // returned false.
            return;
        }
        // On failure the form, panels and icons stay as they were and only a tip appears on the
        // top bar.
        this.showTip((QMUITopBarLayout)this.findViewCached(R.id.topBar), "\u8ba1\u7b97\u5931\u8d25");
    }

    @Override
    protected int getLayoutId() {
        // Every R.id used in this class must exist in this layout. Otherwise findViewById returns
        // null and the cast call that follows throws a NullPointerException.
        return jzfd.wbji.kbdwry.R.layout.activity_calc_triangle;
    }

    @Override
    protected void init() {
        // Base setup runs before any listener in this method is attached.
        super.init();
        // Unit labels are wired before the two buttons, and only clicks use them, so no view is
        // read from the form at this point.
        this.setupUnitViews();
        ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                final LinearLayout linearLayout = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll2);
                // A visible ll2 means result mode, where this button steps back; otherwise it
                // clears the form.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    // back from the result panel to the input panel
                    final LinearLayout linearLayout2 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll2);
                    final LinearLayout linearLayout3 = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll2);
                    int visibility;
                    // Inside this branch ll2 is known to be VISIBLE, so this flip always sets it
                    // GONE. ll1 is flipped on its own state, and both icons return to their
                    // input-mode images.
                    if (linearLayout3.getVisibility() == View.VISIBLE) {
                        visibility = 1;
                    }
                    else {
                        visibility = 0;
                    }
                    linearLayout2.setVisibility(visibility != 0 ? View.GONE : View.VISIBLE);
                    final LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)TriangleActivity.this.findViewCached(R.id.ll1);
                    final LinearLayoutCompat linearLayoutCompat2 = (LinearLayoutCompat)TriangleActivity.this.findViewCached(R.id.ll1);
                    int visibility2;
                    if (linearLayoutCompat2.getVisibility() == View.VISIBLE) {
                        visibility2 = 1;
                    }
                    else {
                        visibility2 = 0;
                    }
                    linearLayoutCompat.setVisibility(visibility2 != 0 ? View.GONE : View.VISIBLE);
                    ((QMUIAlphaImageButton)TriangleActivity.this.findViewCached(R.id.qib_clear)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton)TriangleActivity.this.findViewCached(R.id.qib_calc)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc);
                }
                else {
                    // In input mode this empties the fields but keeps the unit labels and angle
                    // row visibility.
                    TriangleActivity.this.clearInputs();
                }
            }
        });
        ((QMUIAlphaImageButton)this.findViewCached(R.id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // The keyboard is hidden before any branch, so it closes on save, on success and
                // on the hint alike.
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton)TriangleActivity.this.findViewCached(R.id.qib_calc));
                final LinearLayout linearLayout = (LinearLayout)TriangleActivity.this.findViewCached(R.id.ll2);
                // In result mode the same button saves the shown outputs instead of recalculating.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    TriangleActivity.this.saveResult();
                }
                else if (inputsValid(TriangleActivity.this::calculateFromInputs)) {
                    TriangleActivity.this.showResults();
                }
                else {
                    // This hint asks for any three values, at least one of them a side.
                    TriangleActivity.this.showTip((QMUITopBarLayout)TriangleActivity.this.findViewCached(R.id.topBar), "请输入任意三个数值进行计算，必须有一条边的数值");
                }
            }
        });
    }

    // Memoizes findViewById: the first lookup of an id stores its View under the boxed id, and
    // later lookups return the stored object. A null result is stored too, but get then returns
    // null, so that lookup repeats on every call.
    public View findViewCached(final int n) {
        // The map is created on first use, so this works even when called before any other view
        // access.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        if ((view = (View) this.viewCache.get(n)) == null) {
            // The activity's findViewById is used, so only views in the current content layout are
            // found.
            view = this.findViewById(n);
            this.viewCache.put(n, view);
        }
        return view;
    }

    // Stores the result panel as a history record with the current date, a fixed title and four
    // lines of label text followed by output text. Calc calls it only while ll2 is visible, so the
    // outputs come from the last successful showResults(). For example, label "A" and output "6"
    // join as "A6"; lines are separated by '\n' with none at the end.
    public void saveResult() {
        final TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "三角形计算结果";
        final StringBuilder sb = new StringBuilder();
        // Each line joins the static label view with the matching output view, without any
        // separator between them.
        sb.append(((TextView) findViewCached(R.id.tv_result1)).getText()).append(((TextView) findViewCached(R.id.tv_out1)).getText()).append('\n');
        sb.append(((TextView) findViewCached(R.id.tv_result2)).getText()).append(((TextView) findViewCached(R.id.tv_out2)).getText()).append('\n');
        sb.append(((TextView) findViewCached(R.id.tv_result3)).getText()).append(((TextView) findViewCached(R.id.tv_out3)).getText()).append('\n');
        sb.append(((TextView) findViewCached(R.id.tv_result4)).getText()).append(((TextView) findViewCached(R.id.tv_out4)).getText());
        model.result = sb.toString();
        // Saving changes neither the panel nor the icons, so the result stays on screen and
        // pressing calc again stores another record.
        model.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
