/*
 * Reads a cuboid's length, width and height from three fields, converts each through UnitConverter
 * using the text of its unit label, and loads them into a CuboidCalc that produces the diagonal,
 * surface area and volume text. Which of the input panel (ll1) and the result panel (ll2) is
 * visible decides what the clear and calc buttons do. Results are written only in the onAdClosed
 * runnable, which then swaps the panels and icons. While results show, calc saves them as a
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
import com.quamedex.yjhtub.kbdwry.geometry.CuboidCalc;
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
 * 长方体计算
 */
@SuppressLint({"SetTextI18n"})
public final class CuboidActivity extends BaseCalcActivity {
    // Created on first use, then filled only by findView; maps a view id to its view.
    private HashMap viewCache;
    // Reset and loaded by calculate(); the onAdClosed runnable then runs its calculation and reads
    // its result text.
    private final CuboidCalc calculator = new CuboidCalc();

    // Sets each dimension whose field is non-empty, passing the unit label text and the parsed
    // number to convertLength, then returns the calculator's own validity check. Text that is not
    // a number, such as a lone ".", makes Double.parseDouble throw NumberFormatException, which is
    // not caught here.
    private final boolean calculate() {
        this.calculator.reset();
        String inputText = ((EditText) findView(R$id.et_input_value1)).getText().toString();
        // An empty field skips its setter, so that dimension keeps whatever reset() left, and
        // isValid() decides whether that passes.
        if (inputText.length() > 0) {
            this.calculator.setLength(UnitConverter.convertLength(((QMUIAlphaTextView) findView(R$id.qtv_input_unit1)).getText().toString(), Double.parseDouble(inputText)));
        }
        String inputText2 = ((EditText) findView(R$id.et_input_value2)).getText().toString();
        if (inputText2.length() > 0) {
            this.calculator.setWidth(UnitConverter.convertLength(((QMUIAlphaTextView) findView(R$id.qtv_input_unit2)).getText().toString(), Double.parseDouble(inputText2)));
        }
        String inputText3 = ((EditText) findView(R$id.et_input_value3)).getText().toString();
        if (inputText3.length() > 0) {
            this.calculator.setHeight(UnitConverter.convertLength(((QMUIAlphaTextView) findView(R$id.qtv_input_unit3)).getText().toString(), Double.parseDouble(inputText3)));
        }
        return this.calculator.isValid();
    }

    // Blanks the three inputs and the three outputs; the unit labels keep their chosen units.
    private final void clearInputs() {
        ((EditText) findView(R$id.et_input_value1)).setText("");
        ((EditText) findView(R$id.et_input_value2)).setText("");
        ((EditText) findView(R$id.et_input_value3)).setText("");
        ((TextView) findView(R$id.tv_out1)).setText("");
        ((TextView) findView(R$id.tv_out2)).setText("");
        ((TextView) findView(R$id.tv_out3)).setText("");
    }

    private final void initUnits() {
        TextView[] unitViews = new TextView[3];
        QMUIAlphaTextView unitView1 = (QMUIAlphaTextView) findView(R$id.qtv_input_unit1);
        unitViews[0] = unitView1;
        QMUIAlphaTextView unitView2 = (QMUIAlphaTextView) findView(R$id.qtv_input_unit2);
        unitViews[1] = unitView2;
        QMUIAlphaTextView unitView3 = (QMUIAlphaTextView) findView(R$id.qtv_input_unit3);
        unitViews[2] = unitView3;
        // The three unit labels are bound together, in field order.
        bindUnitClicks(unitViews);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_cuboid;
    }

    @Override
    protected void onAdClosed() {
        // The base handler runs first; the result work is then posted to the calc button to run
        // later on the UI thread.
        super.onAdClosed();
        ((QMUIAlphaImageButton) findView(R$id.qib_calc)).post(new Runnable() {
            @Override
            public final void run() {
                QMUITopBarLayout topBar;
                String message;
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) CuboidActivity.this.findView(R$id.qib_calc));
                // calculate is handed to inputsValid as a method reference; results are shown only
                // if this check passes.
                if (inputsValid(CuboidActivity.this::calculate)) {
                    // Even after valid input, the calculator can still report failure, which shows
                    // the failure tip rather than the missing-input tip.
                    if (CuboidActivity.this.calculator.calculate()) {
                        ((TextView) CuboidActivity.this.findView(R$id.tv_out1)).setText(CuboidActivity.this.calculator.getDiagonal());
                        ((TextView) CuboidActivity.this.findView(R$id.tv_out2)).setText(CuboidActivity.this.calculator.getSurfaceAreaText());
                        ((TextView) CuboidActivity.this.findView(R$id.tv_out3)).setText(CuboidActivity.this.calculator.getVolume());
                        // Swap the input panel (ll1) and the result panel (ll2)
                        LinearLayout linearLayout = (LinearLayout) CuboidActivity.this.findView(R$id.ll2);
                        // This is a toggle, not a set: each panel
                        // flips its current state. The swap is correct only while exactly one of
                        // ll1 and ll2 is visible.
                        boolean wasHidden = ((LinearLayout) CuboidActivity.this.findView(R$id.ll2)).getVisibility() != View.VISIBLE;
                        // Trace from the input panel: ll2 is GONE, so wasHidden is true and ll2
                        // becomes VISIBLE; ll1 is VISIBLE, so it becomes GONE.
                        linearLayout.setVisibility(wasHidden ? View.VISIBLE : View.GONE);
                        LinearLayout linearLayout3 = (LinearLayout) CuboidActivity.this.findView(R$id.ll1);
                        boolean wasVisible = ((LinearLayout) CuboidActivity.this.findView(R$id.ll1)).getVisibility() == View.VISIBLE;
                        linearLayout3.setVisibility(!wasVisible ? View.VISIBLE : View.GONE);
                        ((QMUIAlphaImageButton) CuboidActivity.this.findView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) CuboidActivity.this.findView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                        // Returning skips showTip, so a tip appears only when the check or the
                        // calculation fails.
                        return;
                    }
                    topBar = (QMUITopBarLayout) CuboidActivity.this.findView(R$id.topBar);
                    message = "计算失败";
                } else {
                    topBar = (QMUITopBarLayout) CuboidActivity.this.findView(R$id.topBar);
                    message = "请输入长宽高";
                }
                CuboidActivity.this.showTip(topBar, message);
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
                LinearLayout linearLayout = (LinearLayout) CuboidActivity.this.findView(R$id.ll2);
                // On the result panel clear means go back; on the input panel it empties the
                // fields.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    // Go back from the result panel (ll2) to the input panel (ll1)
                    LinearLayout linearLayout2 = (LinearLayout) CuboidActivity.this.findView(R$id.ll2);
                    // Here ll2 is VISIBLE, so wasHidden is false and ll2 becomes GONE; ll1 is
                    // GONE, so it becomes VISIBLE, and the icons are restored to clear and
                    // calculate.
                    boolean wasHidden = ((LinearLayout) CuboidActivity.this.findView(R$id.ll2)).getVisibility() != View.VISIBLE;
                    linearLayout2.setVisibility(wasHidden ? View.VISIBLE : View.GONE);
                    LinearLayout linearLayout4 = (LinearLayout) CuboidActivity.this.findView(R$id.ll1);
                    boolean wasVisible = ((LinearLayout) CuboidActivity.this.findView(R$id.ll1)).getVisibility() == View.VISIBLE;
                    linearLayout4.setVisibility(!wasVisible ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton) CuboidActivity.this.findView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) CuboidActivity.this.findView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                    return;
                }
                CuboidActivity.this.clearInputs();
            }
        });
        ((QMUIAlphaImageButton) findView(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LinearLayout linearLayout = (LinearLayout) CuboidActivity.this.findView(R$id.ll2);
                // One button with two roles: save while results show, otherwise start a new
                // calculation.
                if (linearLayout.getVisibility() == View.VISIBLE) {
                    CuboidActivity.this.saveResult();
                } else {
                    CuboidActivity.this.startCalculation();
                }
            }
        });
    }

    // Looks a view up with findViewById only on the first request for that id. A null result is
    // stored too, but since get then returns null, the lookup repeats on every later call for that
    // id.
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

    // Called from the calc button only while ll2 is visible, so the output texts hold the shown
    // results; the record is stamped with DateUtils.getDate() and a toast follows save().
    public void saveResult() {
        TxjsModel txjsModel = new TxjsModel();
        txjsModel.data = DateUtils.getDate();
        txjsModel.title = "长方体计算结果";
        StringBuilder sb = new StringBuilder();
        // Each row is a label followed directly by its value; rows are joined with '\n' and there
        // is no trailing newline, giving three lines in all.
        sb.append(((TextView) findView(R$id.tv_result1)).getText()).append(((TextView) findView(R$id.tv_out1)).getText()).append('\n');
        sb.append(((TextView) findView(R$id.tv_result2)).getText()).append(((TextView) findView(R$id.tv_out2)).getText()).append('\n');
        sb.append(((TextView) findView(R$id.tv_result3)).getText()).append(((TextView) findView(R$id.tv_out3)).getText());
        txjsModel.result = sb.toString();
        txjsModel.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
