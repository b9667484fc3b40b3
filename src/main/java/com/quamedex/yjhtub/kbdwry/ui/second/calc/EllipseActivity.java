/*
 * Takes an ellipse's two semi-axes, converts each by its selected length unit into an Ellipse
 * calculator, and shows area, perimeter and focal distance. Panels ll1 for input and ll2 for
 * results swap by toggling visibility. ll2's state decides whether clear goes back or empties the
 * fields, and whether run saves or calls startCalculation(). The calculation is posted from
 * onAdClosed(), and saving builds a three-line text record and then shows a toast. Every view
 * lookup goes through findCachedView's shared map.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.Ellipse;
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
public final class EllipseActivity extends BaseCalcActivity {
    /**
     * Filled lazily by findCachedView, keyed by Integer view id and kept for the activity's
     * lifetime.
     */
    private HashMap viewCache;

    /**
     * A single calculator is reused; compute() resets it first, so a blank field never keeps a
     * value from an earlier run.
     */
    private final Ellipse calculator = new Ellipse();

    @Override
    protected void init() {
        super.init();
        this.setupUnitViews();

        QMUIAlphaImageButton ibClear = (QMUIAlphaImageButton) this.findCachedView(R$id.qib_clear);
        // Which role the clear button takes depends only on whether the result panel ll2 is
        // visible.
        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LinearLayout ll2 = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll2);
                if (ll2.getVisibility() == View.VISIBLE) {
                    // 结果页可见时返回输入页，否则清空输入
                    LinearLayout ll2Target = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll2);
                    LinearLayout ll2State = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll2);
                    // ll2 is VISIBLE on this path and flips to GONE, while ll1 flips back to
                    // VISIBLE. An INVISIBLE panel would also turn VISIBLE, since only VISIBLE maps
                    // to GONE.
                    ll2Target.setVisibility(ll2State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    LinearLayout ll1Target = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll1);
                    LinearLayout ll1State = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll1);
                    ll1Target.setVisibility(ll1State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    ((QMUIAlphaImageButton) EllipseActivity.this.findCachedView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) EllipseActivity.this.findCachedView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                } else {
                    // Empties both inputs and the three outputs, leaving panels and unit labels as
                    // they are.
                    EllipseActivity.this.clearAll();
                }
            }
        });

        QMUIAlphaImageButton ibRun = (QMUIAlphaImageButton) this.findCachedView(R$id.qib_calc);
        ibRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LinearLayout ll2 = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll2);
                // While results are visible this button saves. Otherwise it hands off to
                // startCalculation() in the base class.
                if (ll2.getVisibility() == View.VISIBLE) {
                    EllipseActivity.this.saveResult();
                } else {
                    EllipseActivity.this.startCalculation();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_ellipse;
    }

    @Override
    protected void onAdClosed() {
        // The superclass handling runs before the ellipse calculation is queued.
        super.onAdClosed();

        // 计算
        QMUIAlphaImageButton ibRun = (QMUIAlphaImageButton) this.findCachedView(R$id.qib_calc);
        // Posting defers the work to the UI thread's queue, after the current callback finishes.
        ibRun.post(new Runnable() {
            @Override
            public void run() {
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) EllipseActivity.this.findCachedView(R$id.qib_calc));

                // inputsValid receives compute, which loads both semi-axes and returns isValid();
                // calculate() is reached only when that check passes.
                if (inputsValid(EllipseActivity.this::compute)) {
                    if (EllipseActivity.this.calculator.calculate()) {
                        ((TextView) EllipseActivity.this.findCachedView(R$id.tv_out1)).setText(EllipseActivity.this.calculator.getArea());

                        ((TextView) EllipseActivity.this.findCachedView(R$id.tv_out2)).setText(EllipseActivity.this.calculator.getPerimeter());

                        ((TextView) EllipseActivity.this.findCachedView(R$id.tv_out3)).setText(EllipseActivity.this.calculator.getFocalDistance());

                        LinearLayout ll2 = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll2);
                        LinearLayout ll2State = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll2);
                        // The panels flip (ll2 to VISIBLE, ll1 to GONE), and the icons change to
                        // last-step and save to match the buttons' result-state roles.
                        ll2.setVisibility(ll2State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                        LinearLayout ll1 = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll1);
                        LinearLayout ll1State = (LinearLayout) EllipseActivity.this.findCachedView(R$id.ll1);
                        ll1.setVisibility(ll1State.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                        ((QMUIAlphaImageButton) EllipseActivity.this.findCachedView(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) EllipseActivity.this.findCachedView(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                    } else {
                        EllipseActivity.this.showTip((QMUITopBarLayout) EllipseActivity.this.findCachedView(R$id.topBar), "计算失败");
                    }
                } else {
                    // Shown when validation fails; the tip asks for the semi-major and semi-minor
                    // axes.
                    EllipseActivity.this.showTip((QMUITopBarLayout) EllipseActivity.this.findCachedView(R$id.topBar), "请输入长半轴和短半轴");
                }
            }
        });
    }

    /**
     * Resets the calculator, then sets each semi-axis only when its field has text, converting it
     * by that field's unit label.
     */
    private final boolean compute() {
        this.calculator.reset();

        EditText etInput1 = (EditText) this.findCachedView(R$id.et_input_value1);
        final String sInput1 = etInput1.getText().toString();
        // A blank field leaves that axis at its reset value for isValid() to judge. Non-numeric
        // text makes Double.parseDouble throw NumberFormatException, which is not caught here.
        if (sInput1.length() > 0) {
            AppCompatTextView qtvUnit = (QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit1);
            this.calculator.setSemiAxisA(UnitConverter.convertLength(qtvUnit.getText().toString(), Double.parseDouble(sInput1)));
        }

        EditText etInput2 = (EditText) this.findCachedView(R$id.et_input_value2);
        final String sInput2 = etInput2.getText().toString();
        if (sInput2.length() > 0) {
            AppCompatTextView qtvUnit2 = (QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit2);
            this.calculator.setSemiAxisB(UnitConverter.convertLength(qtvUnit2.getText().toString(), Double.parseDouble(sInput2)));
        }

        // Returns the calculator's own check, so the rules on which axis values are accepted live
        // in Ellipse, not here.
        return this.calculator.isValid();
    }

    /**
     * Clears inputs and outputs only; the calculator is reset on the next compute() instead.
     */
    private final void clearAll() {
        ((EditText) this.findCachedView(R$id.et_input_value1)).setText("");
        ((EditText) this.findCachedView(R$id.et_input_value2)).setText("");

        ((TextView) this.findCachedView(R$id.tv_out1)).setText("");

        ((TextView) this.findCachedView(R$id.tv_out2)).setText("");

        ((TextView) this.findCachedView(R$id.tv_out3)).setText("");
    }

    /**
     * Both unit labels share the base class's click handling, since neither axis needs extra input
     * rows.
     */
    private final void setupUnitViews() {
        this.bindUnitClicks(new TextView[]{
                (QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit1),
                (QMUIAlphaTextView) this.findCachedView(R$id.qtv_input_unit2)});
    }

    // 缓存 findViewById 的结果
    public View findCachedView(int id) {
        // Creating the map on first use means no setup call has to come before a lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // On a miss, findViewById runs and its result is stored. A null result is stored too, but
        // get returns null again, so the next call retries the lookup.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }


        return view;
    }

    /**
     * Builds a record with a fixed ellipse-result title and DateUtils.getDate() as its data. The
     * text joins three label-value pairs from tv_resultN and tv_outN, with newlines between them
     * but not after the last.
     */
    public void saveResult() {
        final TxjsModel model = new TxjsModel();
        model.data = DateUtils.getDate();
        model.title = "椭圆计算结果";
        final StringBuilder sb = new StringBuilder();

        TextView tvResult1 = (TextView) this.findCachedView(R$id.tv_result1);
        // sb.append returns sb itself, so sb1 to sb3 all point to the same builder.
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
        // Each label is joined to its value with no separator, so label "Area:" and value "3.14"
        // give "Area:3.14".
        sb3.append(tvOut3.getText());


        model.result = sb.toString();
        model.save();
        // The toast is shown once save() returns, and only on this screen's save path.
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
    }
}
