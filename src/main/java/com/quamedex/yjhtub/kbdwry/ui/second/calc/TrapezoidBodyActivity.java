/*
 * Runs a trapezoid-body volume screen with an input panel ll1 of five values and a result panel
 * ll2 showing one volume in tv_out1. The calc button starts the inherited calculation flow from
 * ll1 and saves from ll2, and the clear button steps back from ll2 or empties the fields on ll1.
 * When onAdClosed runs, a posted runnable rebuilds the single shared Prismatoid through
 * computeFromInputs, calculates, writes the volume and swaps the panels. View lookups are cached
 * by id in findViewCached.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.Prismatoid;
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
public final class TrapezoidBodyActivity extends BaseCalcActivity {


    /**
     * Lazily created id-to-View map used only by findViewCached.
     */
    private HashMap viewCache;
    /**
     * The one Prismatoid shared by computeFromInputs, the result runnable and getCalculator.
     */
    private final Prismatoid calculator = new Prismatoid();

    /**
     * Rebuilds the calculator from all five fields on each run and returns its isValid()
     * verdict. Each entered value is converted with the text of its own unit label.
     */
    private final boolean computeFromInputs() {
        // Reset first, so a field left empty now cannot carry a value over from a previous run.
        this.calculator.reset();
        EditText etInput1 = (EditText)this.findViewCached(R$id.et_input_value1);
        String value1 = etInput1.getText().toString();
        // Empty fields are skipped; unreadable numeric text makes Double.parseDouble throw
        // NumberFormatException out of this method.
        if (value1.length() > 0) {
            Prismatoid calc = this.calculator;
            QMUIAlphaTextView qtvUnit1 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit1);
            // All five values, the four base setters included, go through
            // UnitConverter.convertLength, using the text each unit label shows at this moment.
            calc.setBaseAreaA(UnitConverter.convertLength(qtvUnit1.getText().toString(), Double.parseDouble(value1)));
        }

        EditText etInput2 = (EditText)this.findViewCached(R$id.et_input_value2);
        String value2 = etInput2.getText().toString();
        if (value2.length() > 0) {
            Prismatoid calc = this.calculator;
            QMUIAlphaTextView qtvUnit2 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit2);
            calc.setBaseAreaB(UnitConverter.convertLength(qtvUnit2.getText().toString(), Double.parseDouble(value2)));
        }

        EditText etInput3 = (EditText)this.findViewCached(R$id.et_input_value3);
        String value3 = etInput3.getText().toString();
        if (value3.length() > 0) {
            Prismatoid calc = this.calculator;
            QMUIAlphaTextView qtvUnit3 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit3);
            calc.setBaseAreaC(UnitConverter.convertLength(qtvUnit3.getText().toString(), Double.parseDouble(value3)));
        }

        EditText etInput4 = (EditText)this.findViewCached(R$id.et_input_value4);
        String value4 = etInput4.getText().toString();
        if (value4.length() > 0) {
            Prismatoid calc = this.calculator;
            QMUIAlphaTextView qtvUnit4 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit4);
            calc.setBaseAreaD(UnitConverter.convertLength(qtvUnit4.getText().toString(), Double.parseDouble(value4)));
        }

        EditText etInput5 = (EditText)this.findViewCached(R$id.et_input_value5);
        String value5 = etInput5.getText().toString();
        if (value5.length() > 0) {
            Prismatoid calc = this.calculator;
            QMUIAlphaTextView qtvUnit5 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit5);
            calc.setHeight(UnitConverter.convertLength(qtvUnit5.getText().toString(), Double.parseDouble(value5)));
        }

        // Whether an empty field is acceptable is decided here by isValid, not by the skipping
        // above.
        return this.calculator.isValid();
    }

    /**
     * Empties all five inputs and the single output; the calculator is reset on the next
     * computeFromInputs instead.
     */
    private final void clearInputs() {
        ((EditText)this.findViewCached(R$id.et_input_value1)).setText("");
        ((EditText)this.findViewCached(R$id.et_input_value2)).setText("");
        ((EditText)this.findViewCached(R$id.et_input_value3)).setText("");
        ((EditText)this.findViewCached(R$id.et_input_value4)).setText("");
        ((EditText)this.findViewCached(R$id.et_input_value5)).setText("");
        ((TextView) this.findViewCached(R$id.tv_out1)).setText("");
    }

    /**
     * Collects the five unit labels in field order and passes them to the inherited
     * bindUnitClicks; there is no shape choice on this screen.
     */
    private final void initUnitViews() {
        QMUIAlphaTextView unit1 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit1);
        QMUIAlphaTextView unit2 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit2);
        QMUIAlphaTextView unit3 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit3);
        QMUIAlphaTextView unit4 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit4);
        QMUIAlphaTextView unit5 = (QMUIAlphaTextView)this.findViewCached(R$id.qtv_input_unit5);
        this.bindUnitClicks(new TextView[]{unit1, unit2, unit3, unit4, unit5});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calc_trapezoid_body;
    }


    @Override
    protected void onAdClosed() {
        // The base behaviour runs before the result runnable is queued on the calc button.
        super.onAdClosed();
        ((QMUIAlphaImageButton)this.findViewCached(R$id.qib_calc)).post(
                new Runnable() {
                    // Hides the keyboard, then validates, calculates and shows the volume, in that
                    // order.
                    public final void run() {
                        QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton)findViewCached(R$id.qib_calc));
                        LinearLayout current;
                        // canCalculate rebuilds the calculator from the fields; false leads to the
                        // empty-input tip on the top bar.
                        if (canCalculate(TrapezoidBodyActivity.this)) {
                            // A false calculate() shows the failure tip and leaves panels and
                            // icons unchanged.
                            if (!getCalculator(TrapezoidBodyActivity.this).calculate()) {
                                TrapezoidBodyActivity target = TrapezoidBodyActivity.this;
                                QMUITopBarLayout targetView = (QMUITopBarLayout) findViewCached(R$id.topBar);
                                String targetStr="计算失败";
                                target.showTip(targetView, targetStr);
                            } else {
                                ((TextView)TrapezoidBodyActivity.this.findViewCached(R$id.tv_out1)).setText(getCalculator(TrapezoidBodyActivity.this).getVolume());
                                // Swap the input panel and the result panel
                                LinearLayout inits = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll2);
                                current = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll2);
                                // This flips the panel. inits and current
                                // refer to the same cached view.
                                inits.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                                // Flipping ll1 after ll2 keeps them opposite: from ll1 VISIBLE and
                                // ll2 GONE, the result is ll2 VISIBLE and ll1 GONE, and the
                                // buttons then switch to result-mode icons.
                                inits = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll1);
                                current = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll1);
                                inits.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                                ((QMUIAlphaImageButton)TrapezoidBodyActivity.this.findViewCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                                ((QMUIAlphaImageButton)TrapezoidBodyActivity.this.findViewCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                            }
                        } else {
                            // Reached only when canCalculate returned false.
                            TrapezoidBodyActivity target = TrapezoidBodyActivity.this;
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
        // Unit labels are bound before the button listeners.
        this.initUnitViews();
        ((QMUIAlphaImageButton)this.findViewCached(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                LinearLayout current = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll2);
                // ll2 visible means the volume is showing, so the press goes back instead of
                // clearing.
                if (current.getVisibility() == View.VISIBLE) {
                    // Go back from the result panel to the input panel
                    LinearLayout panel = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll2);
                    current = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll2);
                    // Reverse flip: ll2 VISIBLE becomes GONE and ll1 GONE becomes VISIBLE, and the
                    // icons below return to input mode.
                    panel.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    panel = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll1);
                    current = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll1);
                    panel.setVisibility(current.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton)TrapezoidBodyActivity.this.findViewCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
                    ((QMUIAlphaImageButton)TrapezoidBodyActivity.this.findViewCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
                } else {
                    // On the input panel, the press empties all fields and the output.
                    TrapezoidBodyActivity.clearFieldsStatic(TrapezoidBodyActivity.this);
                }

            }
        });
        ((QMUIAlphaImageButton)this.findViewCached(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                LinearLayout panel = (LinearLayout)TrapezoidBodyActivity.this.findViewCached(R$id.ll2);
                // One button, two roles: save while ll2 shows, otherwise start the inherited
                // calculation flow.
                if (panel.getVisibility() == View.VISIBLE) {
                    TrapezoidBodyActivity.this.saveResult();
                } else {
                    TrapezoidBodyActivity.triggerCalc(TrapezoidBodyActivity.this);
                }

            }
        });
    }

    // Looks up views by id once and caches them
    public View findViewCached(int inits) {
        // The map is created on first use.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null from the map means never looked up or stored as null, so an id that findViewById
        // cannot find is searched again on each call.
        View view = (View)this.viewCache.get(inits);
        if (view == null) {
            view = this.findViewById(inits);
            this.viewCache.put(inits, view);
        }

        return view;
    }


    /**
     * Stores one record whose result is the label text of tv_result1 directly followed by the
     * volume text, with no separator.
     */
    public void saveResult() {
        TxjsModel model = new TxjsModel();
        model.data= DateUtils.getDate();

        model.result=(new StringBuilder()).append(((TextView)this.findViewCached(R$id.tv_result1)).getText()).append(((TextView)this.findViewCached(R$id.tv_out1)).getText()).toString();
        model.title="梯形体计算结果";
        // The toast follows once save() has returned.
        model.save();
        Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes computeFromInputs as a method reference to the inherited inputsValid and returns its
     * verdict.
     */
    public static final boolean canCalculate(TrapezoidBodyActivity activity) {
        return inputsValid(activity::computeFromInputs);
    }

    public static final void clearFieldsStatic(TrapezoidBodyActivity activity) {
        activity.clearInputs();
    }


    /**
     * Forwards to the inherited startCalculation.
     */
    public static final void triggerCalc(TrapezoidBodyActivity activity) {
        activity.startCalculation();
    }

    public static final void showTip(TrapezoidBodyActivity activity, View view, String content) {
        activity.showTip(view, content);
    }

    /**
     * Lets the posted runnable reach the shared Prismatoid.
     */
    public static final Prismatoid getCalculator(TrapezoidBodyActivity activity) {
        return activity.calculator;
    }


}
