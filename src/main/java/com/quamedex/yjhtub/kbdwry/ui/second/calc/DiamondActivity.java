/*
 * Lets the user enter a rhombus side and an angle, converts them through UnitConverter into a
 * Rhombus calculator, and shows area, perimeter and both diagonals. Two panels, ll1 for input and
 * ll2 for results, are swapped by flipping their visibility. Whether ll2 is visible decides what
 * both buttons do: clear either returns to input or empties the fields, and run either saves or
 * calls startCalculation(). The computation itself is posted from onAdClosed(), which hides the
 * keyboard, validates through compute(), calculates and fills tv_out1 to tv_out4. Every view
 * lookup goes through findCachedView and its shared id-to-view map.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.Rhombus;
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

@SuppressLint("SetTextI18n")
public final class DiamondActivity extends BaseCalcActivity {
    /**
     * Created lazily by findCachedView and keyed by Integer view id for the activity's lifetime;
     * it is a raw map, so each caller casts the result.
     */
    private HashMap viewCache;

    /**
     * One calculator is reused across runs; compute() resets it before loading new input, so
     * values from an earlier run do not carry into the next.
     */
    private final Rhombus calculator = new Rhombus();

    @Override
    protected void init() {
        super.init();
        this.setupUnitViews();

        QMUIAlphaImageButton ibClear = (QMUIAlphaImageButton) this.findCachedView(R$id.qib_clear);
        // The clear button has two roles, chosen by panel visibility: ll2 visible means a result
        // is on screen.
        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LinearLayout ll2 = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll2);
                if (ll2.getVisibility() == View.VISIBLE) {
                    // 结果页可见时返回输入页，否则清空输入
                    LinearLayout ll2Target = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll2);
                    LinearLayout ll2State = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll2);
                    // This flips rather than sets. ll2 is VISIBLE here, so it becomes GONE; any
                    // other state, INVISIBLE included, would become VISIBLE. The panels therefore
                    // stay opposite only if they started opposite.
                    ll2Target.setVisibility(ll2State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    // ll1, hidden while results show, becomes VISIBLE, and the two button icons go
                    // back to their input-state images.
                    LinearLayout ll1Target = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll1);
                    LinearLayout ll1State = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll1);
                    ll1Target.setVisibility(ll1State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ((QMUIAlphaImageButton) DiamondActivity.this.findCachedView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) DiamondActivity.this.findCachedView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                } else {
                    // In the input state this empties inputs and outputs only; panels and unit
                    // labels keep their current state.
                    DiamondActivity.this.clearAll();
                }
            }
        });

        QMUIAlphaImageButton ibRun = (QMUIAlphaImageButton) this.findCachedView(R$id.qib_calc);
        ibRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LinearLayout ll2 = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll2);
                // The branch follows ll2's visibility, not the icon shown, so icon and action
                // agree only while the paired toggles keep the panels opposite.
                if (ll2.getVisibility() == View.VISIBLE) {
                    // With results showing, this button saves them. Otherwise startCalculation() from
                    // the base class starts a calculation.
                    DiamondActivity.this.saveResult();
                } else {
                    DiamondActivity.this.startCalculation();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_diamond;
    }

    @Override
    protected void onAdClosed() {
        // Base handling runs first, and the rhombus calculation is queued after it.
        super.onAdClosed();

        // 计算
        QMUIAlphaImageButton ibRun = (QMUIAlphaImageButton) this.findCachedView(R$id.qib_calc);
        // post() puts the work on the view's message queue, so it runs on the UI thread after the
        // current callback returns.
        ibRun.post(new Runnable() {
            @Override
            public void run() {
                // The soft keyboard is hidden through the run button's window before any result or
                // tip appears.
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) DiamondActivity.this.findCachedView(R$id.qib_calc));

                // compute is passed as a method reference and inputsValid decides when to call it.
                // compute loads the calculator and returns isValid(), and calculate() runs only
                // after that check passes.
                if (inputsValid(DiamondActivity.this::compute)) {
                    // If calculate() returns false, only the failure tip is shown; panels and
                    // icons stay in the input state.
                    if (DiamondActivity.this.calculator.calculate()) {
                        ((TextView) DiamondActivity.this.findCachedView(R$id.tv_out1)).setText(DiamondActivity.this.calculator.getArea());

                        ((TextView) DiamondActivity.this.findCachedView(R$id.tv_out2)).setText(DiamondActivity.this.calculator.getPerimeter());

                        ((TextView) DiamondActivity.this.findCachedView(R$id.tv_out3)).setText(DiamondActivity.this.calculator.getDiagonal1());

                        ((TextView) DiamondActivity.this.findCachedView(R$id.tv_out4)).setText(DiamondActivity.this.calculator.getDiagonal2());

                        // With outputs filled, ll2 goes from GONE to VISIBLE and ll1 from VISIBLE
                        // to GONE. The icons then switch to the last-step and save images that
                        // match the buttons' result-state roles.
                        LinearLayout ll2 = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll2);
                        LinearLayout ll2State = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll2);
                        ll2.setVisibility(ll2State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                        LinearLayout ll1 = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll1);
                        LinearLayout ll1State = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll1);
                        ll1.setVisibility(ll1State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                        ((QMUIAlphaImageButton) DiamondActivity.this.findCachedView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) DiamondActivity.this.findCachedView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                    } else {
                        DiamondActivity.this.showTip((QMUITopBarLayout) DiamondActivity.this.findCachedView(R$id.topBar), "计算失败");
                    }
                } else {
                    // Shown when inputsValid returns false; the tip asks the user to enter a side
                    // and an angle.
                    DiamondActivity.this.showTip((QMUITopBarLayout) DiamondActivity.this.findCachedView(R$id.topBar), "请输入边和角");
                }
            }
        });
    }

    /**
     * Rebuilds the calculator state from the fields on each run. It resets first, sets the side
     * only when its field has text, and always sets the angle. Its isValid() result is what
     * inputsValid receives.
     */
    private final boolean compute() {
        this.calculator.reset();

        EditText etInput1 = (EditText) this.findCachedView(R$id.et_input_value1);
        final String sInput1 = etInput1.getText().toString();
        // An empty side field leaves the side at its reset value. Text that Double.parseDouble
        // cannot read throws NumberFormatException, which is not caught here.
        if (sInput1.length() > 0) {
            AppCompatTextView qtvUnit = (QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit1);
            this.calculator.setSide(UnitConverter.convertLength(qtvUnit.getText().toString(), Double.parseDouble(sInput1)));
        }

        EditText etInput2 = (EditText) this.findCachedView(R$id.et_input_value2);
        final String sInput2 = etInput2.getText().toString();
        EditText etInput2_1 = (EditText) this.findCachedView(R$id.et_input_value2_1);
        final String sInput2_1 = etInput2_1.getText().toString();
        EditText etInput2_2 = (EditText) this.findCachedView(R$id.et_input_value2_2);
        final String sInput2_2 = etInput2_2.getText().toString();
        EditText etInput2_3 = (EditText) this.findCachedView(R$id.et_input_value2_3);
        final String sInput2_3 = etInput2_3.getText().toString();

        // Each angle part defaults to 0.0, so a blank field counts as zero. For example, degrees
        // 30 with the other three blank passes (unit text, 30, 0, 0, 0) to convertAngle.
        double angleDeg = 0.0;
        double angleMin = 0.0;
        double angleSec = 0.0;
        double angleDec = 0.0;

        if (sInput2.length() > 0) {
            angleDeg = Double.parseDouble(sInput2);
        }
        if (sInput2_1.length() > 0) {
            angleMin = Double.parseDouble(sInput2_1);
        }
        if (sInput2_2.length() > 0) {
            angleSec = Double.parseDouble(sInput2_2);
        }
        if (sInput2_3.length() > 0) {
            angleDec = Double.parseDouble(sInput2_3);
        }

        AppCompatTextView qtvUnit2 = (QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit2);
        // Unlike the side, the angle is set even when all four fields are empty, in which case
        // converted zeros reach the calculator.
        this.calculator.setAngle(UnitConverter.convertAngle(qtvUnit2.getText().toString(), angleDeg, angleMin, angleSec, angleDec));

        return this.calculator.isValid();
    }

    /**
     * Clears the five input fields and four outputs only; visibility, icons, unit labels and
     * calculator state are untouched.
     */
    private final void clearAll() {
        ((EditText) this.findCachedView(R$id.et_input_value1)).setText("");
        ((EditText) this.findCachedView(R$id.et_input_value2)).setText("");
        ((EditText) this.findCachedView(R$id.et_input_value2_1)).setText("");
        ((EditText) this.findCachedView(R$id.et_input_value2_2)).setText("");
        ((EditText) this.findCachedView(R$id.et_input_value2_3)).setText("");

        ((TextView) this.findCachedView(R$id.tv_out1)).setText("");

        ((TextView) this.findCachedView(R$id.tv_out2)).setText("");

        ((TextView) this.findCachedView(R$id.tv_out3)).setText("");

        ((TextView) this.findCachedView(R$id.tv_out4)).setText("");
    }

    /**
     * unit1 uses the shared bindUnitClicks handler. unit2 gets its own listener because its popup
     * also takes the angle field and the three extra angle rows ll_input2_1 to ll_input2_3.
     */
    private final void setupUnitViews() {
        this.bindUnitClicks(new TextView[]{(QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit1)});
        QMUIAlphaTextView qtvUnit2 = (QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit2);
        qtvUnit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                // The views are fetched through the cache at click time rather than captured when
                // the listener is built.
                QMUIAlphaTextView qtvUnit2 = (QMUIAlphaTextView) DiamondActivity.this.findCachedView(R$id.qtv_input_unit2);
                EditText etInput2 = (EditText) DiamondActivity.this.findCachedView(R$id.et_input_value2);
                LinearLayout llInput21 = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll_input2_1);
                LinearLayout llInput22 = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll_input2_2);
                LinearLayout llInput23 = (LinearLayout) DiamondActivity.this.findCachedView(R$id.ll_input2_3);
                DiamondActivity.this.showUnitPopupWithToggle(qtvUnit2, etInput2, llInput21, llInput22, llInput23);
            }
        });
    }

    // 缓存 findViewById 的结果
    public View findCachedView(int id) {
        // The map is made on first use, so lookups need no earlier setup call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // On a miss, findViewById runs and its result is stored. If it returns null, null is
        // stored, get yields null again, and the next call retries the lookup.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }


        return view;
    }

    /**
     * Builds a record with a fixed rhombus-result title, stamped by DateUtils.getDate(). Its text
     * is four lines, each a tv_resultN label followed by the tv_outN value with no separator, so
     * label "Area:" and value "12" give "Area:12". The last line has no trailing newline, and
     * persisting is left to model.save().
     */
    public void saveResult() {
        final TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "菱形计算结果";

        final StringBuilder sb = new StringBuilder();
        TextView tvResult1 = (TextView) this.findCachedView(R$id.tv_result1);
        // append returns the same builder, so sb1 to sb4 are all sb and every part lands in one
        // string.
        StringBuilder sb1 = sb.append(tvResult1.getText());
        TextView tvOut1 = (TextView) this.findCachedView(R$id.tv_out1);
        sb1.append(tvOut1.getText()).append('\n');

        TextView tvResult2 = (TextView) this.findCachedView(R$id.tv_result2);
        StringBuilder sb2 = sb.append(tvResult2.getText());
        TextView tvOut2 = (TextView) this.findCachedView(R$id.tv_out2);
        sb2.append(tvOut2.getText()).append('\n');

        TextView tvResult3 = (TextView) this.findCachedView(R$id.tv_result3);
        StringBuilder sb3 = sb.append(tvResult3.getText());
        TextView tvOut3 = (TextView) this.findCachedView(R$id.tv_out3);
        sb3.append(tvOut3.getText()).append('\n');

        TextView tvResult4 = (TextView) this.findCachedView(R$id.tv_result4);
        StringBuilder sb4 = sb.append(tvResult4.getText());
        TextView tvOut4 = (TextView) this.findCachedView(R$id.tv_out4);
        sb4.append(tvOut4.getText());

        model.result = sb.toString();
        model.save();
    }
}
