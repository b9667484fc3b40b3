/*
 * Runs a circular-arc calculator screen with five inputs that the solver reads as radius, arc,
 * angle, chord and sagitta, each with a unit label. runCalculation converts the filled fields and
 * loads them into one shared CircularSegmentSolver. onAdClosed then solves, fills four outputs,
 * writes the solved values back into the inputs and swaps from the input panel ll1 to the results
 * panel ll2. The visibility of ll2 acts as the mode flag: in results mode dispatch saves and back
 * returns to input; otherwise dispatch starts a calculation and back clears the fields. All view
 * lookups go through findCachedView, which stores findViewById results by id.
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
import com.quamedex.yjhtub.kbdwry.geometry.CircularSegmentSolver;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

/**
 * 圆弧形计算界面：支持半径/弦长/矢高/圆心角/弧长多种组合求解。
 */
@SuppressLint("SetTextI18n")
public final class CircularArcActivity extends BaseCalcActivity {

    /**
     * A single solver is reused across runs: runCalculation resets it before loading new inputs,
     * and onAdClosed reads both the outputs and the solved inputs from it.
     */
    private final CircularSegmentSolver calcResult = new CircularSegmentSolver();

    /**
     * Created lazily in findCachedView; maps an Integer view id to the View found for it. It is a
     * raw map, so every lookup is cast by the caller.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return jzfd.wbji.kbdwry.R.layout.activity_calc_circular_arc;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_dispatch)).post(new Runnable() {
            @Override
            public final void run() {
                // This runs inside a post on the dispatch button, so it executes later on the UI
                // thread; the keyboard is hidden before any text is written.
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) findCachedView(R.id.qib_dispatch));
                // runCalculation is handed to inputsValid, whose result picks the branch;
                // runCalculation itself returns the solver's isValid() after loading the fields.
                if (inputsValid(CircularArcActivity.this::runCalculation)) {
                    // On success the outputs are sector area, sector perimeter, segment area and
                    // segment perimeter. The solved values are written back in the solver's units,
                    // so each unit label is reset to the first entry of its list. The angle goes
                    // into the single field with 2 decimals while the three split rows are hidden.
                    if (calcResult.calculate()) {
                        ((TextView) findCachedView(R.id.tv_out1)).setText(calcResult.getSectorArea());
                        ((TextView) findCachedView(R.id.tv_out2)).setText(calcResult.getSectorPerimeter());
                        ((TextView) findCachedView(R.id.tv_out3)).setText(calcResult.getSegmentArea());
                        ((TextView) findCachedView(R.id.tv_out4)).setText(calcResult.getSegmentPerimeter());
                        ((EditText) findCachedView(R.id.et_input_value1)).setText(UnitConverter.formatTrimmed(calcResult.getRadius()));
                        ((EditText) findCachedView(R.id.et_input_value2)).setText(UnitConverter.formatTrimmed(calcResult.getArc()));
                        ((EditText) findCachedView(R.id.et_input_value3)).setText(UnitConverter.formatTrimmed(calcResult.getAngle(), 2));
                        ((EditText) findCachedView(R.id.et_input_value4)).setText(UnitConverter.formatTrimmed(calcResult.getChord()));
                        ((EditText) findCachedView(R.id.et_input_value5)).setText(UnitConverter.formatTrimmed(calcResult.getSagitta()));
                        ((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit1)).setText(UnitConverter.lengthUnits[0]);
                        ((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit2)).setText(UnitConverter.lengthUnits[0]);
                        ((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit3)).setText(UnitConverter.angleUnits[0]);
                        ((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit4)).setText(UnitConverter.lengthUnits[0]);
                        ((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit5)).setText(UnitConverter.lengthUnits[0]);
                        ((EditText) findCachedView(R.id.et_input_value3)).setVisibility(View.VISIBLE);
                        ((LinearLayout) findCachedView(R.id.ll_input3_1)).setVisibility(View.GONE);
                        ((LinearLayout) findCachedView(R.id.ll_input3_2)).setVisibility(View.GONE);
                        ((LinearLayout) findCachedView(R.id.ll_input3_3)).setVisibility(View.GONE);
                        LinearLayoutCompat ll2 = (LinearLayoutCompat) findCachedView(R.id.ll2);
                        // This flips each panel rather than setting it. Starting from input mode
                        // (ll1 shown, ll2 hidden), ll2 becomes visible and ll1 gone, and the
                        // button icons then change to the last-step and save images.
                        ll2.setVisibility(ll2.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                        LinearLayoutCompat ll1 = (LinearLayoutCompat) findCachedView(R.id.ll1);
                        ll1.setVisibility(ll1.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                        ((QMUIAlphaImageButton) findCachedView(R.id.qib_back)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) findCachedView(R.id.qib_dispatch)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc_save);
                    } else {
                        // The inputs passed validation, but calculate() returned false.
                        showTip((QMUITopBarLayout) findCachedView(R.id.topBar), "计算失败");
                    }
                } else {
                    // Validation failed, so the tip asks the user to enter any two values.
                    showTip((QMUITopBarLayout) findCachedView(R.id.topBar), "请输入任意两个数值进行计算");
                }
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        setupUnitViews();
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LinearLayoutCompat ll2 = (LinearLayoutCompat) findCachedView(R.id.ll2);
                // A visible ll2 means results mode, so back returns to input mode instead of
                // clearing.
                if (ll2.getVisibility() == View.VISIBLE) {
                    // In this branch ll2 is visible, so the toggle always hides it while ll1 is
                    // flipped back into view, and the icons return to the clear and calculate
                    // images.
                    ll2.setVisibility(ll2.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    LinearLayoutCompat ll1 = (LinearLayoutCompat) findCachedView(R.id.ll1);
                    ll1.setVisibility(ll1.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton) findCachedView(R.id.qib_back)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) findCachedView(R.id.qib_dispatch)).setImageResource(jzfd.wbji.kbdwry.R.mipmap.ic_calc);
                    return;
                }
                // In input mode back empties every input and output, but leaves the unit labels
                // and the solver untouched.
                clearInputs();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(R.id.qib_dispatch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The same button saves in results mode and starts a calculation otherwise;
                // onAdClosed and the back handler swap its icon to match.
                if (((LinearLayoutCompat) findCachedView(R.id.ll2)).getVisibility() == View.VISIBLE) {
                    saveResult();
                } else {
                    startCalculation();
                }
            }
        });
    }

    private boolean runCalculation() {
        // The reset comes first so that a value from an earlier run does not survive when its
        // field is now empty, since only non-empty fields are parsed and set.
        calcResult.reset();
        String v1 = ((EditText) findCachedView(R.id.et_input_value1)).getText().toString();
        if ((v1.length() > 0 ? 1 : 0) != 0) {
            CircularSegmentSolver circularSegmentSolver = calcResult;
            // Each length is scaled by the text of its own unit label before being set, so field 1
            // is read together with the label shown beside it.
            circularSegmentSolver.setRadius(UnitConverter.convertLength(((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit1)).getText().toString(), Double.parseDouble(v1)));
        }
        String v2 = ((EditText) findCachedView(R.id.et_input_value2)).getText().toString();
        if ((v2.length() > 0 ? 1 : 0) != 0) {
            CircularSegmentSolver circularSegmentSolver2 = calcResult;
            circularSegmentSolver2.setArc(UnitConverter.convertLength(((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit2)).getText().toString(), Double.parseDouble(v2)));
        }
        String v3 = ((EditText) findCachedView(R.id.et_input_value3)).getText().toString();
        String d1 = ((EditText) findCachedView(R.id.et_input_value3_1)).getText().toString();
        String m = ((EditText) findCachedView(R.id.et_input_value3_2)).getText().toString();
        String s = ((EditText) findCachedView(R.id.et_input_value3_3)).getText().toString();
        // The angle can come from the single field v3 or from the split fields d1, m and s; any
        // empty field counts as 0.0.
        double d1Val = 0.0;
        double sVal = 0.0;
        if ((v3.length() > 0 ? 1 : 0) != 0) {
            d1Val = Double.parseDouble(v3);
        }
        double degrees = 0.0;
        if ((d1.length() > 0 ? 1 : 0) != 0) {
            degrees = Double.parseDouble(d1);
        }
        double minutes = 0.0;
        if ((m.length() > 0 ? 1 : 0) != 0) {
            minutes = Double.parseDouble(m);
        }
        if ((s.length() > 0 ? 1 : 0) != 0) {
            sVal = Double.parseDouble(s);
        }
        // convertAngle receives the angle label text and all four values, so it alone decides
        // which entry form applies. Unlike the lengths, setAngle is always called, even when every
        // angle field is empty.
        double angle = UnitConverter.convertAngle(((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit3)).getText().toString(), d1Val, degrees, minutes, sVal);
        calcResult.setAngle(angle);
        String v4 = ((EditText) findCachedView(R.id.et_input_value4)).getText().toString();
        if ((v4.length() > 0 ? 1 : 0) != 0) {
            CircularSegmentSolver circularSegmentSolver4 = calcResult;
            circularSegmentSolver4.setChord(UnitConverter.convertLength(((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit4)).getText().toString(), Double.parseDouble(v4)));
        }
        String v5 = ((EditText) findCachedView(R.id.et_input_value5)).getText().toString();
        if ((v5.length() > 0 ? 1 : 0) != 0) {
            CircularSegmentSolver circularSegmentSolver3 = calcResult;
            circularSegmentSolver3.setSagitta(UnitConverter.convertLength(((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit5)).getText().toString(), Double.parseDouble(v5)));
        }
        // The result is the solver's own check of what was set, not a count of filled fields.
        return calcResult.isValid();
    }

    /**
     * This clears the inputs, the split angle fields and the four outputs; the solver keeps its
     * state until the next reset in runCalculation.
     */
    private void clearInputs() {
        ((EditText) findCachedView(R.id.et_input_value1)).setText("");
        ((EditText) findCachedView(R.id.et_input_value2)).setText("");
        ((EditText) findCachedView(R.id.et_input_value3)).setText("");
        ((EditText) findCachedView(R.id.et_input_value3_1)).setText("");
        ((EditText) findCachedView(R.id.et_input_value3_2)).setText("");
        ((EditText) findCachedView(R.id.et_input_value3_3)).setText("");
        ((EditText) findCachedView(R.id.et_input_value4)).setText("");
        ((EditText) findCachedView(R.id.et_input_value5)).setText("");
        ((TextView) findCachedView(R.id.tv_out1)).setText("");
        ((TextView) findCachedView(R.id.tv_out2)).setText("");
        ((TextView) findCachedView(R.id.tv_out3)).setText("");
        ((TextView) findCachedView(R.id.tv_out4)).setText("");
    }

    private void setupUnitViews() {
        // Angle label 3 is left out of this array because it gets its own handler below.
        TextView[] viewList = new TextView[]{
                (QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit1),
                (QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit2),
                (QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit4),
                (QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit5)};
        bindUnitClicks(viewList);
        ((QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                QMUIAlphaTextView qMUIAlphaTextView = (QMUIAlphaTextView) findCachedView(R.id.qtv_input_unit3);
                EditText editText = (EditText) findCachedView(R.id.et_input_value3);
                LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_input3_1);
                LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.ll_input3_2);
                LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.ll_input3_3);
                // The angle picker receives the label, the single angle field and the three split
                // rows together. onAdClosed later forces the single field visible and hides the
                // rows.
                showUnitPopupWithToggle(qMUIAlphaTextView, editText, linearLayout, linearLayout2, linearLayout3);
            }
        });
    }

    /**
     * The dispatch handler calls this only in results mode, so tv_out1 to tv_out4 hold the last
     * calculation.
     */
    public void saveResult() {
        TxjsModel data = new TxjsModel();
        data.data = DateUtils.getDate();
        data.title = "圆弧形计算结果";
        // Each line joins a result label's text with its output value. The four lines are
        // separated by newlines, with no newline after the last.
        data.result = ((TextView) findCachedView(R.id.tv_result1)).getText() + ((TextView) findCachedView(R.id.tv_out1)).getText().toString() + "\n"
                + ((TextView) findCachedView(R.id.tv_result2)).getText() + ((TextView) findCachedView(R.id.tv_out2)).getText().toString() + "\n"
                + ((TextView) findCachedView(R.id.tv_result3)).getText() + ((TextView) findCachedView(R.id.tv_out3)).getText().toString() + "\n"
                + ((TextView) findCachedView(R.id.tv_result4)).getText() + ((TextView) findCachedView(R.id.tv_out4)).getText().toString();
        // Nothing from save() is used here, and the toast is shown right after it.
        data.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }

    public View findCachedView(int i) {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // Only a non-null cached view is returned here.
        if (view != null) {
            return view;
        }
        // A null from findViewById is also stored, but it reads back as null, so a missing id is
        // looked up again on every call.
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
