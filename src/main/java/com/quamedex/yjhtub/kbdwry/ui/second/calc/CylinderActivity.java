/*
 * Reads a cylinder's radius and height from two fields, converts each through UnitConverter with
 * the text of its unit label, and loads them into a Cylinder calculator that gives lateral area,
 * surface area and volume text. Visibility of the input panel (ll1) versus the result panel (ll2)
 * sets what the clear and calc buttons mean. Results are filled only in the onAdClosed runnable,
 * which also swaps the panels and button icons. While results show, calc stores them as a
 * TxjsModel record.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.Cylinder;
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
 * 圆柱计算
 */
@SuppressLint({"SetTextI18n"})
public final class CylinderActivity extends BaseCalcActivity {
    // Lazily created map from view id to the view found for it; only findView writes to it.
    private HashMap viewCache;
    // Loaded by calculate() after a reset and then run and read by the onAdClosed runnable.
    private final Cylinder calculator = new Cylinder();

    // Converts each non-empty field with its unit label's text and sets radius or height, then
    // returns the calculator's validity check. Non-numeric text such as "." makes
    // Double.parseDouble throw NumberFormatException here, uncaught.
    private final boolean calculate() {
        this.calculator.reset();
        String inputText = ((EditText) findView(R$id.et_input_value1)).getText().toString();
        // A blank field leaves that value as reset() set it; isValid() then judges the pair.
        if (inputText.length() > 0) {
            this.calculator.setRadius(UnitConverter.convertLength(((QMUIAlphaTextView) findView(R$id.qtv_input_unit1)).getText().toString(), Double.parseDouble(inputText)));
        }
        String inputText2 = ((EditText) findView(R$id.et_input_value2)).getText().toString();
        if (inputText2.length() > 0) {
            this.calculator.setHeight(UnitConverter.convertLength(((QMUIAlphaTextView) findView(R$id.qtv_input_unit2)).getText().toString(), Double.parseDouble(inputText2)));
        }
        return this.calculator.isValid();
    }

    // Two inputs but three outputs are blanked, matching the three result rows; unit labels are
    // left as chosen.
    private final void clearInputs() {
        ((EditText) findView(R$id.et_input_value1)).setText("");
        ((EditText) findView(R$id.et_input_value2)).setText("");
        ((TextView) findView(R$id.tv_out1)).setText("");
        ((TextView) findView(R$id.tv_out2)).setText("");
        ((TextView) findView(R$id.tv_out3)).setText("");
    }

    private final void initUnits() {
        TextView[] unitViews = new TextView[2];
        QMUIAlphaTextView unitView1 = (QMUIAlphaTextView) findView(R$id.qtv_input_unit1);
        unitViews[0] = unitView1;
        QMUIAlphaTextView unitView2 = (QMUIAlphaTextView) findView(R$id.qtv_input_unit2);
        unitViews[1] = unitView2;
        // Only the two unit labels are bound, radius first, then height.
        bindUnitClicks(unitViews);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_cylinder;
    }

    @Override
    protected void onAdClosed() {
        // The base handler runs before the result work, which is posted to the calc button and so
        // runs later on the UI thread.
        super.onAdClosed();
        ((QMUIAlphaImageButton) findView(R$id.qib_calc)).post(new Runnable() {
            @Override
            public final void run() {
                QMUITopBarLayout topBar;
                String message;
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) CylinderActivity.this.findView(R$id.qib_calc));
                // inputsValid receives calculate as a method reference, and the results path
                // depends on what it returns.
                if (inputsValid(CylinderActivity.this::calculate)) {
                    // The calculator can still fail after the input check, which leads to the
                    // failure tip below instead of the missing-input tip.
                    if (CylinderActivity.this.calculator.calculate()) {
                        ((TextView) CylinderActivity.this.findView(R$id.tv_out1)).setText(CylinderActivity.this.calculator.getLateralArea());
                        ((TextView) CylinderActivity.this.findView(R$id.tv_out2)).setText(CylinderActivity.this.calculator.getSurfaceArea());
                        ((TextView) CylinderActivity.this.findView(R$id.tv_out3)).setText(CylinderActivity.this.calculator.getVolume());
                        // Swap the input panel (ll1) and the result panel (ll2)
                        LinearLayout linearLayout = (LinearLayout) CylinderActivity.this.findView(R$id.ll2);
                        // This is a toggle, not a set: each panel
                        // flips its current state. The swap is correct only while exactly one of
                        // ll1 and ll2 is visible.
                        boolean wasHidden = ((LinearLayout) CylinderActivity.this.findView(R$id.ll2)).getVisibility() != View.VISIBLE;
                        // Starting from the input panel: ll2 is GONE, so it turns VISIBLE; ll1 is
                        // VISIBLE, so it turns GONE.
                        linearLayout.setVisibility(wasHidden ? View.VISIBLE : View.GONE);
                        LinearLayout linearLayout3 = (LinearLayout) CylinderActivity.this.findView(R$id.ll1);
                        boolean wasVisible = ((LinearLayout) CylinderActivity.this.findView(R$id.ll1)).getVisibility() == View.VISIBLE;
                        linearLayout3.setVisibility(!wasVisible ? View.VISIBLE : View.GONE);
                        ((QMUIAlphaImageButton) CylinderActivity.this.findView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) CylinderActivity.this.findView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                        // Leaving here means no tip is shown after a successful calculation.
                        return;
                    }
                    topBar = (QMUITopBarLayout) CylinderActivity.this.findView(R$id.topBar);
                    message = "计算失败";
                } else {
                    topBar = (QMUITopBarLayout) CylinderActivity.this.findView(R$id.topBar);
                    message = "请输入半径和高";
                }
                CylinderActivity.this.showTip(topBar, message);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initUnits();
        ((QMUIAlphaImageButton) findView(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) CylinderActivity.this.findView(R$id.ll2);
                // With results showing, clear goes back to the input panel; otherwise it empties
                // every field.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    // Go back from the result panel (ll2) to the input panel (ll1)
                    LinearLayout linearLayout2 = (LinearLayout) CylinderActivity.this.findView(R$id.ll2);
                    // ll2 is VISIBLE here, so wasHidden is false and ll2 turns GONE; ll1 is GONE,
                    // so it turns VISIBLE, and the icons go back to clear and calculate.
                    boolean wasHidden = ((LinearLayout) CylinderActivity.this.findView(R$id.ll2)).getVisibility() != View.VISIBLE;
                    linearLayout2.setVisibility(wasHidden ? View.VISIBLE : View.GONE);
                    LinearLayout linearLayout4 = (LinearLayout) CylinderActivity.this.findView(R$id.ll1);
                    boolean wasVisible = ((LinearLayout) CylinderActivity.this.findView(R$id.ll1)).getVisibility() == View.VISIBLE;
                    linearLayout4.setVisibility(!wasVisible ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton) CylinderActivity.this.findView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) CylinderActivity.this.findView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                    return;
                }
                CylinderActivity.this.clearInputs();
            }
        });
        ((QMUIAlphaImageButton) findView(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) CylinderActivity.this.findView(R$id.ll2);
                // While results show this button saves; otherwise it starts a new calculation.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    CylinderActivity.this.saveResult();
                } else {
                    CylinderActivity.this.startCalculation();
                }
            }
        });
    }

    // Looks each id up once with findViewById and reuses the result; a null result is stored but
    // still triggers a new lookup on the next call.
    public View findView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    // Reached only while ll2 is visible, so the saved rows are the shown results; the record gets
    // DateUtils.getDate() and this title before save(), then a toast confirms.
    public void saveResult() {
        TxjsModel txjsModel = new TxjsModel();
        txjsModel.data = DateUtils.getDate();
        txjsModel.title = "圆柱计算结果";
        StringBuilder sb = new StringBuilder();
        // Label and value are concatenated without a separator, and the three rows are joined by
        // '\n' with no newline after the last.
        sb.append(((TextView) findView(R$id.tv_result1)).getText()).append(((TextView) findView(R$id.tv_out1)).getText()).append('\n');
        sb.append(((TextView) findView(R$id.tv_result2)).getText()).append(((TextView) findView(R$id.tv_out2)).getText()).append('\n');
        sb.append(((TextView) findView(R$id.tv_result3)).getText()).append(((TextView) findView(R$id.tv_out3)).getText());
        txjsModel.result = sb.toString();
        txjsModel.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
