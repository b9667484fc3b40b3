/*
 * Runs a trapezoid calculator screen with two panels: ll1 holds three length inputs with their
 * unit labels, and ll2 holds the results. The calc button either starts the inherited calculation
 * flow or, while ll2 is showing, saves the results. The clear button either steps back from ll2 to
 * ll1 or empties the fields. When onAdClosed runs, a posted runnable rebuilds the single shared
 * TrapezoidCalculator from the fields, calculates, writes into the output views chosen by the
 * radio-selected shape type, and swaps the panels. Every view lookup goes through findViewCached.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.TrapezoidCalculator;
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
public final class TrapezoidActivity extends BaseCalcActivity {

    /**
     * Lazily created id-to-View map used only by findViewCached; being a raw HashMap, its keys are
     * the autoboxed int ids.
     */
    private HashMap viewCache;
    /**
     * One calculator for the activity's lifetime: the radio listener sets its shape type,
     * computeFromInputs resets and refills it, and the posted runnable in onAdClosed reads its
     * results.
     */
    private final TrapezoidCalculator calculator=new TrapezoidCalculator();

    /**
     * Rebuilds the calculator from the three fields on every run and returns its isValid()
     * verdict. Each value goes through UnitConverter.convertLength together with the text of the
     * unit label beside its field.
     */
    private final boolean computeFromInputs() {
        // Reset comes first so that a field left empty on this run does not keep a value from an
        // earlier run; empty fields are skipped below, and isValid judges whatever remains set.
        calculator.reset();
        EditText etInput1 = (EditText) this.findViewCached(R$id.et_input_value1);
        String value1 = etInput1.getText().toString();
        // Only non-empty text is parsed; text that Double.parseDouble cannot read, such as a lone
        // '.', throws NumberFormatException out of this method.
        if (value1.length() > 0) {
            TrapezoidCalculator calc = this.calculator;
            QMUIAlphaTextView qtvUnit1 = (QMUIAlphaTextView) this.findViewCached(R$id.qtv_input_unit1);
            // The label's text at this moment is passed as the unit, so the same typed number
            // converts differently depending on what the label currently shows.
            calc.setShortBase(UnitConverter.convertLength(qtvUnit1.getText().toString(), Double.parseDouble(value1)));
        }

        EditText etInput2 = (EditText) this.findViewCached(R$id.et_input_value2);
        String value2 = etInput2.getText().toString();
        if (value2.length() > 0) {
            TrapezoidCalculator calc = this.calculator;
            QMUIAlphaTextView qtvUnit2 = (QMUIAlphaTextView) this.findViewCached(R$id.qtv_input_unit2);
            calc.setLongBase(UnitConverter.convertLength(qtvUnit2.getText().toString(), Double.parseDouble(value2)));
        }

        EditText etInput3 = (EditText) this.findViewCached(R$id.et_input_value3);
        String value3 = etInput3.getText().toString();
        if (value3.length() > 0) {
            TrapezoidCalculator calc = this.calculator;
            QMUIAlphaTextView qtvUnit3 = (QMUIAlphaTextView) this.findViewCached(R$id.qtv_input_unit3);
            calc.setHeight(UnitConverter.convertLength(qtvUnit3.getText().toString(), Double.parseDouble(value3)));
        }

        return this.calculator.isValid();
    }

    /**
     * Empties the three inputs and all three outputs but leaves the calculator as is, because
     * computeFromInputs resets it on the next run anyway.
     */
    private final void clearInputs() {
        ((EditText) this.findViewCached(R$id.et_input_value1)).setText("");
        ((EditText) this.findViewCached(R$id.et_input_value2)).setText("");
        ((EditText) this.findViewCached(R$id.et_input_value3)).setText("");
        TextView output = (TextView) this.findViewCached(R$id.tv_out1);
        output.setText("");
        output = (TextView) this.findViewCached(R$id.tv_out2);
        output.setText("");
        output = (TextView) this.findViewCached(R$id.tv_out3);
        output.setText("");
    }

    /**
     * Wires the shape-type radio group, then hands the three unit labels, in field order, to the
     * inherited bindUnitClicks.
     */
    private final void initUnitViews() {
        ((RadioGroup) this.findViewCached(R$id.rg_calc_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup group, int id) {
                // Each case records a shape type and shows only its own output group; an id
                // matching neither case changes nothing.
                switch(id) {
                    case R.id.rb_calc_type1:
                        // Shape type 1 later makes the result runnable write only the area, into
                        // tv_out1.
                        calculator.setShapeType(1);
                        LinearLayout layout = (LinearLayout) findViewCached(R$id.ll_type_out1);
                        layout.setVisibility(View.VISIBLE);
                        layout = (LinearLayout) findViewCached(R$id.ll_type_out2);
                        layout.setVisibility(View.GONE);
                        break;
                    case R.id.rb_calc_type2:
                        // Shape type 2 later makes the result runnable fill tv_out2 with the side
                        // text and tv_out3 with the area.
                        calculator.setShapeType(2);
                        layout = (LinearLayout) findViewCached(R$id.ll_type_out1);
                        layout.setVisibility(View.GONE);
                        layout = (LinearLayout) findViewCached(R$id.ll_type_out2);
                        layout.setVisibility(View.VISIBLE);
                }

            }
        });
        bindUnitClicks(new TextView[]{(QMUIAlphaTextView) this.findViewCached(R$id.qtv_input_unit1), (QMUIAlphaTextView) this.findViewCached(R$id.qtv_input_unit2), (QMUIAlphaTextView) this.findViewCached(R$id.qtv_input_unit3)});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_trapezoid;
    }

    @Override
    protected void onAdClosed() {
        // The base behaviour runs before the result runnable is queued on the calc button.
        super.onAdClosed();
        ((QMUIAlphaImageButton) this.findViewCached(R$id.qib_calc)).post(new Runnable() {
            // Hides the keyboard first, then validates, calculates and shows results, in that
            // order.
            public final void run() {
                QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) findViewCached(R$id.qib_calc));
                LinearLayout current;
                // canCalculate rebuilds the calculator from the fields; when it returns false, the
                // else branch shows the empty-input tip on the top bar and nothing is calculated.
                if (canCalculate(TrapezoidActivity.this)) {
                    // A false calculate() shows the failure tip and leaves both panels and both
                    // button icons unchanged.
                    if (!getCalculator(TrapezoidActivity.this).calculate()) {
                        TrapezoidActivity target = TrapezoidActivity.this;
                        QMUITopBarLayout targetView = (QMUITopBarLayout) findViewCached(R$id.topBar);
                        String targetStr="计算失败";
                        target.showTip(targetView, targetStr);
                    } else {
                        TextView output;
                        // Any shape type other than 1 takes the else branch, which writes the side
                        // text into tv_out2 and then points output at tv_out3, so the shared line
                        // below puts the area there.
                        if (getCalculator(TrapezoidActivity.this).getShapeType() == 1) {
                            output = (TextView) TrapezoidActivity.this.findViewCached(R$id.tv_out1);
                        } else {
                            output = (TextView) TrapezoidActivity.this.findViewCached(R$id.tv_out2);
                            output.setText(getCalculator(TrapezoidActivity.this).getSideText());
                            output = (TextView) TrapezoidActivity.this.findViewCached(R$id.tv_out3);
                        }

                        // For type 1 this is tv_out1; otherwise it is tv_out3.
                        output.setText(getCalculator(TrapezoidActivity.this).getAreaText());

                        // Swap the input panel and the result panel
                        LinearLayout inits2 = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll2);
                        current = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll2);
                        // A shown panel is hidden and a hidden one shown.
                        // inits2 and current are the same cached view.
                        inits2.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);

                        // Flipping ll1 too keeps the panels opposite: from ll1 VISIBLE and ll2
                        // GONE, ll2 becomes VISIBLE and ll1 GONE, after which both buttons get
                        // their result-mode icons.
                        inits2 = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll1);
                        current = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll1);
                        inits2.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);

                        ((QMUIAlphaImageButton) TrapezoidActivity.this.findViewCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                        ((QMUIAlphaImageButton) TrapezoidActivity.this.findViewCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                    }
                } else {
                    // Reached only when canCalculate returned false.
                    TrapezoidActivity target = TrapezoidActivity.this;
                    QMUITopBarLayout targetView = (QMUITopBarLayout) findViewCached(R$id.topBar);
                    String targetStr="输入值不能为空";
                    target.showTip(targetView, targetStr);
                }

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // Radio and unit bindings are done before the two button listeners are set.
        this.initUnitViews();
        ((QMUIAlphaImageButton) this.findViewCached(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                LinearLayout panel = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll2);
                // ll2 being visible means results are showing, so this press steps back instead of
                // clearing.
                if (panel.getVisibility() == View.VISIBLE) {
                    // Go back from the result panel to the input panel
                    panel = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll2);
                    LinearLayout current = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll2);
                    // The same flip as in onAdClosed in reverse: ll2 VISIBLE becomes GONE, then
                    // ll1 GONE becomes VISIBLE, and the icons below return to their input-mode
                    // images.
                    panel.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);

                    panel = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll1);
                    current = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll1);
                    panel.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);

                    ((QMUIAlphaImageButton) TrapezoidActivity.this.findViewCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton) TrapezoidActivity.this.findViewCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                } else {
                    // On the input panel, the press empties all inputs and outputs.
                    TrapezoidActivity.clearFieldsStatic(TrapezoidActivity.this);
                }

            }
        });
        ((QMUIAlphaImageButton) this.findViewCached(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                LinearLayout panel = (LinearLayout) TrapezoidActivity.this.findViewCached(R$id.ll2);
                // The ll2 check makes one button serve two roles: save while results show,
                // otherwise start the inherited calculation flow.
                if (panel.getVisibility() == View.VISIBLE) {
                    TrapezoidActivity.this.saveResult();
                } else {
                    TrapezoidActivity.triggerCalc(TrapezoidActivity.this);
                }

            }
        });
    }

    // Looks up views by id once and caches them
    public View findViewCached(int inits) {
        // The map is created on first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from the map covers both an id never looked up and one stored as null after
        // findViewById found nothing, so a missing id is searched again on every call.
        View view = (View)this.viewCache.get(inits);
        if (view == null) {
            view = this.findViewById(inits);
            this.viewCache.put(inits, view);
        }

        return view;
    }

    /**
     * Stores one record whose result holds three lines, each a label view's text followed by its
     * output view's text.
     */
    public void saveResult() {
        TxjsModel model = new TxjsModel();
        // data takes whatever DateUtils.getDate returns when the save happens.
        model.data=DateUtils.getDate();
        model.title="梯形计算结果";
        StringBuilder sb = new StringBuilder();

        sb.append(((TextView)findViewCached(R$id.tv_result1)).getText()).append(((TextView)findViewCached(R$id.tv_out1)).getText()).append('\n');
        sb.append(((TextView)findViewCached(R$id.tv_result2)).getText()).append(((TextView)findViewCached(R$id.tv_out2)).getText()).append('\n');
        // The third line gets no trailing newline.
        sb.append(((TextView)findViewCached(R$id.tv_result3)).getText()).append(((TextView)findViewCached(R$id.tv_out3)).getText());
        model.result=sb.toString();
        model.save();
        // The toast is shown once save() has returned.
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes computeFromInputs as a method reference to the inherited inputsValid and returns its
     * verdict, so the calculator is rebuilt only if inputsValid invokes it.
     */
    public static final boolean canCalculate(TrapezoidActivity activity) {
        return inputsValid(activity::computeFromInputs);
    }

    public static final void clearFieldsStatic(TrapezoidActivity activity) {
        activity.clearInputs();
    }

    /**
     * Lets the posted runnable reach the shared calculator.
     */
    public static final TrapezoidCalculator getCalculator(TrapezoidActivity activity) {
        return activity.calculator;
    }

    public static final void showTip(TrapezoidActivity activity, View view, String content) {
        activity.showTip(view, content);
    }

    /**
     * Forwards to the inherited startCalculation.
     */
    public static final void triggerCalc(TrapezoidActivity activity) {
        activity.startCalculation();
    }


}
