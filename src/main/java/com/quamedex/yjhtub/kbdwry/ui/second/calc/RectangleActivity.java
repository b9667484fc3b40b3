/*
 * Rectangle calculator screen: length and width, each with its own unit label, are converted and
 * handed to a RightTriangle, whose results fill three output labels. Two panels are swapped by
 * togglePanels: ll1 holds the inputs and ll2 the results. The visibility of ll2 is the mode flag
 * that both the clear button and the calculate button read. After a successful run those two
 * buttons switch to back and save icons and actions, and saveResult stores the label and value
 * lines as a TxjsModel. Every view lookup goes through findCachedView.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jzfd.wbji.kbdwry.R.id;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.quamedex.yjhtub.kbdwry.geometry.RightTriangle;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * 长方形计算：已知长和宽 → 面积、周长、对角线。RightTriangle 的两条直角边就是长方形的长和宽，
 * 它的斜边就是对角线。
 */
@SuppressLint("SetTextI18n")
public final class RectangleActivity extends BaseCalcActivity {

    /**
     * Created on first use; maps a view id to the view found for it, so findViewById runs once per
     * id.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * One calculator serves every run; loadInputs resets it first, so no value from an earlier run
     * carries over.
     */
    private final RightTriangle calculator = new RightTriangle();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_rectangle;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).post(() -> {
            // This runs later, inside a Runnable posted to the calculate button's queue. The
            // keyboard is hidden before any result is shown.
            QMUIKeyboardHelper.hideKeyboard(((QMUIAlphaImageButton) findCachedView(id.qib_calc)));
            // inputsValid receives loadInputs, which parses both fields into the calculator and
            // returns its isValid; a false result leads to the 'enter length and width' tip.
            if (inputsValid(this::loadInputs)) {
                // calculate can still fail after valid input; then the results stay hidden and the
                // failure tip shows.
                if (calculator.calculate()) {
                    ((TextView) findCachedView(id.tv_out1)).setText(calculator.getArea());
                    ((TextView) findCachedView(id.tv_out2)).setText(calculator.getPerimeter());
                    ((TextView) findCachedView(id.tv_out3)).setText(calculator.getHypotenuse());
                    // Hides the inputs and shows the results. The icon swaps that follow mark that
                    // clear now means back and calc now means save.
                    togglePanels();
                    ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                    ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                } else {
                    showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "计算失败");
                }
            } else {
                showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "请输入长和宽");
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // Both unit labels open the base class's unit picker; whatever text a label then shows is
        // what loadInputs passes to convertLength.
        bindUnitClicks(new TextView[]{(QMUIAlphaTextView) findCachedView(id.qtv_input_unit1),
                (QMUIAlphaTextView) findCachedView(id.qtv_input_unit2)});
        ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setOnClickListener(v -> {
            // With results showing, this goes back to the inputs; otherwise it clears them.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                // Back from results: the input panel and the normal icons return, and the typed
                // values and outputs stay in place.
                togglePanels();
                ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc);
            } else {
                // In input mode the button empties both inputs and all three outputs.
                clearFields();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setOnClickListener(view -> {
            // A visible ll2 means a result is on screen, so this press saves it; otherwise it
            // begins a new calculation.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                saveResult();
            } else {
                // startCalculation belongs to the base class; the work that fills the results is
                // in onAdClosed.
                startCalculation();
            }
        });
    }

    private void togglePanels() {
        LinearLayout llOut = (LinearLayout) findCachedView(id.ll2);
        // Each panel flips on its own, so ll1 and ll2 must start in opposite states or they would
        // show and hide together. INVISIBLE counts as not visible and becomes VISIBLE.
        llOut.setVisibility(llOut.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        LinearLayout llIn = (LinearLayout) findCachedView(id.ll1);
        llIn.setVisibility(llIn.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private boolean loadInputs() {
        calculator.reset();
        String length = ((EditText) findCachedView(id.et_input_value1)).getText().toString();
        // An empty field leaves leg A unset, and isValid decides whether that is enough. Text such
        // as a lone '.' makes parseDouble throw NumberFormatException.
        if (!length.isEmpty()) {
            // convertLength takes the unit label's current text together with the typed number, so
            // the value is converted by whichever unit was picked.
            calculator.setLegA(UnitConverter.convertLength(
                    ((QMUIAlphaTextView) findCachedView(id.qtv_input_unit1)).getText().toString(),
                    Double.parseDouble(length)));
        }
        String width = ((EditText) findCachedView(id.et_input_value2)).getText().toString();
        if (!width.isEmpty()) {
            calculator.setLegB(UnitConverter.convertLength(
                    ((QMUIAlphaTextView) findCachedView(id.qtv_input_unit2)).getText().toString(),
                    Double.parseDouble(width)));
        }
        return calculator.isValid();
    }

    /**
     * Unit labels keep their current choice.
     */
    private void clearFields() {
        ((EditText) findCachedView(id.et_input_value1)).setText("");
        ((EditText) findCachedView(id.et_input_value2)).setText("");
        ((TextView) findCachedView(id.tv_out1)).setText("");
        ((TextView) findCachedView(id.tv_out2)).setText("");
        ((TextView) findCachedView(id.tv_out3)).setText("");
    }

    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        // On a miss, or on a stored null, findViewById runs and its answer is cached.
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void saveResult() {
        TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "长方形计算结果";
        StringBuilder builder = new StringBuilder();
        // Each line is a result label's text followed by its output value. Lines are separated by
        // '\n', with none after the last. The outputs are read from the screen, so this only makes
        // sense while results are shown.
        builder.append(((TextView) findCachedView(id.tv_result1)).getText())
                .append(((TextView) findCachedView(id.tv_out1)).getText()).append('\n')
                .append(((TextView) findCachedView(id.tv_result2)).getText())
                .append(((TextView) findCachedView(id.tv_out2)).getText()).append('\n')
                .append(((TextView) findCachedView(id.tv_result3)).getText())
                .append(((TextView) findCachedView(id.tv_out3)).getText());
        model.result = builder.toString();
        // save() stores the record; data holds the timestamp text from DateUtils.
        model.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
