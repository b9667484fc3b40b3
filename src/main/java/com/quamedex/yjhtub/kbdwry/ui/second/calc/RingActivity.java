/*
 * Reads an outer radius, an inner radius and an angle from input fields, converts them using the
 * text of their unit labels, and hands them to an AnnularSector whose area, perimeter and two arc
 * lengths are shown. The screen has two states, keyed on whether ll2 is visible. In the input
 * state, save calls startCalculation and clear empties every field. In the result state, save
 * stores the four results as a TxjsModel and clear returns to the input state. The calculation
 * itself runs in onAdClosed, and every view is fetched through findCachedViewById.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jzfd.wbji.kbdwry.R.id;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.quamedex.yjhtub.kbdwry.geometry.AnnularSector;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

@SuppressLint("SetTextI18n")
public final class RingActivity extends BaseCalcActivity {

    // Caches views looked up by id.
    private HashMap<Integer, View> viewCache;
    /**
     * Holds the converted inputs between calculate and onAdClosed. Because calculate resets it
     * first, a field left empty keeps the reset value rather than the previous run's value.
     */
    private final AnnularSector resultHolder = new AnnularSector();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_ring;
    }

    /**
     * Runs the calculation and switches to the result state. The work is posted to the save
     * button, so it runs in a later pass of the UI thread.
     */
    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        
        ((QMUIAlphaImageButton) findCachedViewById(id.qibt_save)).post(new Runnable() {
            @Override
            public void run() {
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) findCachedViewById(id.qibt_save));
                // calculate, passed to inputsValid, fills resultHolder from the fields and returns
                // resultHolder.isValid(). resultHolder.calculate() is only run when this branch is
                // taken.
                if (inputsValid(RingActivity.this::calculate)) {
                    if (resultHolder.calculate()) {
                        ((TextView) findCachedViewById(id.tv_out1)).setText(resultHolder.getArea());
                        ((TextView) findCachedViewById(id.tv_out2)).setText(resultHolder.getPerimeter());
                        ((TextView) findCachedViewById(id.tv_out3)).setText(resultHolder.getOuterArc());
                        ((TextView) findCachedViewById(id.tv_out4)).setText(resultHolder.getInnerArc());
                        // Each toggle flips visibility, so coming from the input state ll2 becomes
                        // visible and ll1 hidden. The click handlers in init read that as the
                        // result state.
                        LinearLayout ll2 = (LinearLayout) findCachedViewById(id.ll2);
                        ll2.setVisibility(ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        LinearLayout ll1 = (LinearLayout) findCachedViewById(id.ll1);
                        ll1.setVisibility(ll1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        ((QMUIAlphaImageButton) findCachedViewById(id.qibt_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) findCachedViewById(id.qibt_save)).setImageResource(R.mipmap.ic_calc_save);
                    } else {
                        // The holder accepted the inputs but its own calculate returned false, so
                        // the previous outputs and panels are left as they were.
                        showTip((QMUITopBarLayout) findCachedViewById(id.topBar), "计算失败");
                    }
                } else {
                    showTip((QMUITopBarLayout) findCachedViewById(id.topBar), "输入值不能为空");
                }
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        
        setupUnitListeners();
        ((QMUIAlphaImageButton) findCachedViewById(id.qibt_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout ll2 = (LinearLayout) findCachedViewById(id.ll2);
                // ll2 visible means results are showing. This hides ll2, flips ll1 back and
                // restores the input-state icons without clearing any field, so the inputs stay as
                // entered for another run.
                if (ll2.getVisibility() == View.VISIBLE) {
                    ll2.setVisibility(ll2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    LinearLayout ll1 = (LinearLayout) findCachedViewById(id.ll1);
                    ll1.setVisibility(ll1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ((QMUIAlphaImageButton) findCachedViewById(id.qibt_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) findCachedViewById(id.qibt_save)).setImageResource(R.mipmap.ic_calc);
                } else {
                    // In the input state the same button empties all fields instead.
                    clearAll();
                }
            }
        });
        
        ((QMUIAlphaImageButton) findCachedViewById(id.qibt_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves both states: it saves while ll2 is visible and calls
                // startCalculation otherwise. Its icon is switched to match in onAdClosed and in
                // the clear handler.
                if (findCachedViewById(id.ll2).getVisibility() == View.VISIBLE) {
                    saveResult();
                } else {
                    startCalculation();
                }
            }
        });
    }

    private boolean calculate() {
        // Reset must come first, since each empty length field below is skipped and never set.
        resultHolder.reset();
        
        String s1 = ((EditText) findCachedViewById(id.et_input_value1)).getText().toString();
        // An empty outer-radius field is skipped rather than parsed. The value is converted with
        // whatever text the unit label currently shows.
        if (s1.length() > 0) {
            // parseDouble throws NumberFormatException on text such as "." or "-"; inputsValid
            // counts that as invalid input.
            resultHolder.setOuterRadius(UnitConverter.convertLength(((QMUIAlphaTextView) findCachedViewById(id.qtv_input_unit1)).getText().toString(), Double.parseDouble(s1)));
        }
        
        String s2 = ((EditText) findCachedViewById(id.et_input_value2)).getText().toString();
        if (s2.length() > 0) {
            resultHolder.setInnerRadius(UnitConverter.convertLength(((QMUIAlphaTextView) findCachedViewById(id.qtv_input_unit2)).getText().toString(), Double.parseDouble(s2)));
        }
        
        String s3 = ((EditText) findCachedViewById(id.et_input_value3)).getText().toString();
        String s31 = ((EditText) findCachedViewById(id.et_input_value3_1)).getText().toString();
        String s32 = ((EditText) findCachedViewById(id.et_input_value3_2)).getText().toString();
        String s33 = ((EditText) findCachedViewById(id.et_input_value3_3)).getText().toString();
        // Empty angle parts count as zero. For example, entering only 30 in et_input_value3 leads
        // to convertAngle(unitText, 30, 0, 0, 0).
        double s301 = s3.length() > 0 ? Double.parseDouble(s3) : 0d;
        double s311 = s31.length() > 0 ? Double.parseDouble(s31) : 0d;
        double s32a = s32.length() > 0 ? Double.parseDouble(s32) : 0d;
        double s33a = s33.length() > 0 ? Double.parseDouble(s33) : 0d;
        resultHolder.setAngle(UnitConverter.convertAngle(((QMUIAlphaTextView) findCachedViewById(id.qtv_input_unit3)).getText().toString(), s301, s311, s32a, s33a));
        
        // Validity is judged by the holder, not by whether every field was filled.
        return resultHolder.isValid();
    }

    /**
     * Empties the six inputs and four outputs. Unit labels, panel visibility and resultHolder are
     * left unchanged.
     */
    private void clearAll() {
        ((EditText) findCachedViewById(id.et_input_value1)).setText("");
        ((EditText) findCachedViewById(id.et_input_value2)).setText("");
        ((EditText) findCachedViewById(id.et_input_value3)).setText("");
        ((EditText) findCachedViewById(id.et_input_value3_1)).setText("");
        ((EditText) findCachedViewById(id.et_input_value3_2)).setText("");
        ((EditText) findCachedViewById(id.et_input_value3_3)).setText("");
        ((TextView) findCachedViewById(id.tv_out1)).setText("");
        ((TextView) findCachedViewById(id.tv_out2)).setText("");
        ((TextView) findCachedViewById(id.tv_out3)).setText("");
        ((TextView) findCachedViewById(id.tv_out4)).setText("");
    }

    /**
     * The two length labels share bindUnitClicks. The angle label gets its own handler because its
     * popup also receives the angle field and the three layouts ll_input3_1 to ll_input3_3.
     */
    private void setupUnitListeners() {
        bindUnitClicks(new TextView[]{
                (QMUIAlphaTextView) findCachedViewById(id.qtv_input_unit1),
                (QMUIAlphaTextView) findCachedViewById(id.qtv_input_unit2)
        });
        ((QMUIAlphaTextView) findCachedViewById(id.qtv_input_unit3)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnitPopupWithToggle(
                        (QMUIAlphaTextView) findCachedViewById(id.qtv_input_unit3),
                        (EditText) findCachedViewById(id.et_input_value3),
                        (LinearLayout) findCachedViewById(id.ll_input3_1),
                        (LinearLayout) findCachedViewById(id.ll_input3_2),
                        (LinearLayout) findCachedViewById(id.ll_input3_3));
            }
        });
    }

    /**
     * Looks each id up once and keeps the view in a lazily created map. A lookup that yields null
     * is stored as null, and since get then returns null, that id is looked up again on the next
     * call.
     */
    public View findCachedViewById(int viewId) {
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
     * Records the results currently shown. It is only reached from the save button while ll2 is
     * visible.
     */
    public void saveResult() {
        TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "圆环计算结果";
        // Each line joins a label view's text and its output value with no separator. The four
        // lines are joined by newlines with no trailing newline, so label "A=" and value "12" give
        // the line "A=12".
        model.result = new StringBuilder()
                .append(((TextView) findCachedViewById(id.tv_result1)).getText())
                .append(((TextView) findCachedViewById(id.tv_out1)).getText()).append('\n')
                .append(((TextView) findCachedViewById(id.tv_result2)).getText())
                .append(((TextView) findCachedViewById(id.tv_out2)).getText()).append('\n')
                .append(((TextView) findCachedViewById(id.tv_result3)).getText())
                .append(((TextView) findCachedViewById(id.tv_out3)).getText()).append('\n')
                .append(((TextView) findCachedViewById(id.tv_result4)).getText())
                .append(((TextView) findCachedViewById(id.tv_out4)).getText())
                .toString();
        // The success toast follows save unconditionally; no return value is checked here.
        model.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
