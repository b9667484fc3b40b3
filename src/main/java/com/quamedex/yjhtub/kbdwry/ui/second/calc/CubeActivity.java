/*
 * Computes a cube's diagonal, surface area and volume from one edge a, entered with a selectable
 * unit and converted by UnitConverter.convertLength into a reused CubeCalc. When onAdClosed runs,
 * it loads and checks the edge, calculates, writes three outputs and swaps the input panel ll1 for
 * the output panel ll2. While ll2 is visible the clear button returns to input and the calc button
 * saves; otherwise they clear the fields and start a calculation. All views are fetched through
 * findCachedView.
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
import com.quamedex.yjhtub.kbdwry.geometry.CubeCalc;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

/**
 * 正方体计算：已知边 a → 对角线、表面积、体积。
 */
@SuppressLint("SetTextI18n")
public final class CubeActivity extends BaseCalcActivity {

    /**
     * Created lazily and filled by findCachedView, keyed by view id.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Filled by loadInputs and read by the output step; it is reset at every load so an old edge
     * never remains.
     */
    private final CubeCalc calculator = new CubeCalc();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_cube;
    }

    @Override
    protected void onAdClosed() {
        // Posting to qib_calc defers the work to the UI thread, after the base class's handling.
        super.onAdClosed();
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).post(() -> {
            QMUIKeyboardHelper.hideKeyboard(((QMUIAlphaImageButton) findCachedView(id.qib_calc)));
            // A false outcome from the loadInputs callback shows the prompt asking for edge a.
            if (inputsValid(this::loadInputs)) {
                // A false outcome from calculate shows the failure tip and keeps the input panel.
                if (calculator.calculate()) {
                    ((TextView) findCachedView(id.tv_out1))
                            .setText(calculator.getDiagonal());
                    ((TextView) findCachedView(id.tv_out2))
                            .setText(calculator.getSurfaceAreaText());
                    ((TextView) findCachedView(id.tv_out3))
                            .setText(calculator.getVolume());
                    LinearLayout llOut = (LinearLayout) findCachedView(id.ll2);
                    // Toggling from the hidden state shows ll2, and the next toggle hides ll1.
                    llOut.setVisibility(llOut.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    LinearLayout llIn = (LinearLayout) findCachedView(id.ll1);
                    llIn.setVisibility(llIn.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton) findCachedView(id.qib_clear))
                            .setImageResource(R.mipmap.ic_calc_laststep);
                    ((QMUIAlphaImageButton) findCachedView(id.qib_calc))
                            .setImageResource(R.mipmap.ic_calc_save);
                } else {
                    showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "计算失败");
                }
            } else {
                showTip(((QMUITopBarLayout) findCachedView(id.topBar)), "请输入边 a");
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initUnitViews();
        ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setOnClickListener(v -> {
            // While results show, this returns to input and keeps the entered edge. Otherwise it
            // clears the edge and all outputs.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                ((LinearLayout) findCachedView(id.ll2))
                        .setVisibility(((LinearLayout) findCachedView(id.ll2)).getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                ((LinearLayout) findCachedView(id.ll1))
                        .setVisibility(((LinearLayout) findCachedView(id.ll1)).getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                ((QMUIAlphaImageButton) findCachedView(id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setImageResource(R.mipmap.ic_calc);
            } else {
                clearFields();
            }
        });
        ((QMUIAlphaImageButton) findCachedView(id.qib_calc)).setOnClickListener(view -> {
            // While ll2 is visible this saves. Otherwise it calls the base class's
            // startCalculation.
            if (((LinearLayout) findCachedView(id.ll2)).getVisibility() == View.VISIBLE) {
                saveResult();
            } else {
                startCalculation();
            }
        });
    }

    private boolean loadInputs() {
        // After the reset, an empty edge field leaves the calculator with no edge, so isValid
        // decides and the user sees the edge prompt.
        calculator.reset();
        EditText etEdge = (EditText) findCachedView(id.et_input_value1);
        String s = etEdge.getText().toString();
        if (!s.isEmpty()) {
            // Uses the unit label's current text, so switching units affects only the next
            // calculation.
            calculator.setEdge(UnitConverter.convertLength(
                    ((QMUIAlphaTextView) findCachedView(id.qtv_input_unit1)).getText().toString(),
                    Double.parseDouble(s)));
        }
        return calculator.isValid();
    }

    /**
     * Clears the single input and the three outputs; unit label and panels are untouched.
     */
    private void clearFields() {
        ((EditText) findCachedView(id.et_input_value1)).setText("");
        ((TextView) findCachedView(id.tv_out1)).setText("");
        ((TextView) findCachedView(id.tv_out2)).setText("");
        ((TextView) findCachedView(id.tv_out3)).setText("");
    }

    private void initUnitViews() {
        // The only unit label is for edge a.
        bindUnitClicks(new TextView[]{(QMUIAlphaTextView) findCachedView(id.qtv_input_unit1)});
    }

    /**
     * Looks up each id once and reuses the view. A stored null is looked up again on later calls
     * because get returns null for it too.
     */
    public View findCachedView(int viewId) {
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
     * Writes three lines, each a result label followed by its displayed value and joined by '\n'
     * with no trailing newline. The record is stored under the current date and a fixed title
     * through TxjsModel.save, and a toast confirms it.
     */
    public void saveResult() {
        TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "正方体计算结果";
        StringBuilder builder = new StringBuilder();
        builder.append(((TextView) findCachedView(id.tv_result1)).getText())
                .append(((TextView) findCachedView(id.tv_out1)).getText()).append('\n')
                .append(((TextView) findCachedView(id.tv_result2)).getText())
                .append(((TextView) findCachedView(id.tv_out2)).getText()).append('\n')
                .append(((TextView) findCachedView(id.tv_result3)).getText())
                .append(((TextView) findCachedView(id.tv_out3)).getText());
        model.result = builder.toString();
        model.save();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
