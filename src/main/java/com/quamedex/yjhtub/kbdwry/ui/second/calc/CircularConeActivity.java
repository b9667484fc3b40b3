/*
 * Computes the measures of a circular cone. The user types values into three fields, for radius,
 * height and slant height, and each field has a selectable length unit. The calculator then fills
 * in lateral area, total area and volume. Two panels take turns on screen, ll1 with the inputs and
 * ll2 with the results, and the two top buttons change role with them: clear or back step, and
 * calculate or save. Inputs are read into the shared ConeCalc and computed only inside onAdClosed,
 * which also flips the panels, and every view is fetched through the memoising findViewCached.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.geometry.ConeCalc;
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
public final class CircularConeActivity extends BaseCalcActivity {

  /**
   * Created lazily on the first findViewCached call and maps a view id to its view.
   */
  private HashMap<Integer, View> viewCache;
  /**
   * One calculator is reused for every run, and loadInputs resets it before reading, so values
   * from an earlier run do not carry into the next.
   */
  private final ConeCalc calculator = new ConeCalc();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_calc_circular_cone;
  }

  @Override
  protected void init() {
    super.init();
    initUnitViews();
    ((QMUIAlphaImageButton)findViewCached(R.id.qib_clear)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            LinearLayout linearLayout = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll2);
            // ll2 is the results panel; while it is hidden this button clears
            // the inputs, and while it is shown it acts as a back step.
            if (linearLayout.getVisibility() != View.VISIBLE) {
                CircularConeActivity.this.clearAll();
                return;
            }
            // Go back from the results to the inputs
            LinearLayout linearLayout2 = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll2);
            LinearLayout linearLayout3 = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll2);
            // ll2 is known to be visible at this point, so this toggle always hides the results
            // panel.
            linearLayout2.setVisibility(linearLayout3.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            LinearLayout linearLayout4 = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll1);
            LinearLayout linearLayout5 = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll1);
            // ll1 was hidden while results were shown, so this branch brings the inputs back.
            if (linearLayout5.getVisibility() == View.VISIBLE) {
                linearLayout4.setVisibility(View.GONE);
            } else {
                linearLayout4.setVisibility(View.VISIBLE);
            }
            ((QMUIAlphaImageButton) CircularConeActivity.this.findViewCached(R.id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
            ((QMUIAlphaImageButton) CircularConeActivity.this.findViewCached(R.id.qib_calc)).setImageResource(R.mipmap.ic_calc);
        }
    });
    ((QMUIAlphaImageButton)findViewCached(R.id.qib_calc)).setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // The button's role follows the panel: with results showing it saves them, otherwise
            // it hands off to startCalculation.
            LinearLayout linearLayout = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll2);
            if (linearLayout.getVisibility() == View.VISIBLE) {
                CircularConeActivity.this.saveResult();
            } else {
                CircularConeActivity.this.startCalculation();
            }
        }
    });
  }

  @Override
  protected void onAdClosed() {
    super.onAdClosed();
    ((QMUIAlphaImageButton)findViewCached(R.id.qib_calc)).post(new Runnable() {
        @Override
        public final void run() {
            // The work is posted to the button, so it runs on the UI thread after the current
            // callback; the keyboard is hidden before results are shown.
            QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) CircularConeActivity.this.findViewCached(R.id.qib_calc));
            // loadInputs is passed as the loader, so the calculator is filled from the fields
            // inside this check and its isValid() result takes part in the decision.
            if (inputsValid(CircularConeActivity.this::loadInputs)) {
                // A false result from calculate() falls through to the failure tip instead of
                // showing results.
                if (CircularConeActivity.this.calculator.calculate()) {
                    ((TextView) CircularConeActivity.this.findViewCached(R.id.tv_out1)).setText(CircularConeActivity.this.calculator.getLateralArea());
                    ((TextView) CircularConeActivity.this.findViewCached(R.id.tv_out2)).setText(CircularConeActivity.this.calculator.getTotalArea());
                    ((TextView) CircularConeActivity.this.findViewCached(R.id.tv_out3)).setText(CircularConeActivity.this.calculator.getVolume());
                    ((EditText) CircularConeActivity.this.findViewCached(R.id.et_input_value1)).setText(String.valueOf(CircularConeActivity.this.calculator.getRadius()));
                    ((EditText) CircularConeActivity.this.findViewCached(R.id.et_input_value2)).setText(String.valueOf(CircularConeActivity.this.calculator.getHeight()));
                    ((EditText) CircularConeActivity.this.findViewCached(R.id.et_input_value3)).setText(String.valueOf(CircularConeActivity.this.calculator.getSlantHeight()));
                    ((QMUIAlphaTextView) CircularConeActivity.this.findViewCached(R.id.qtv_input_unit1)).setText(UnitConverter.lengthUnits[0]);
                    ((QMUIAlphaTextView) CircularConeActivity.this.findViewCached(R.id.qtv_input_unit2)).setText(UnitConverter.lengthUnits[0]);
                    ((QMUIAlphaTextView) CircularConeActivity.this.findViewCached(R.id.qtv_input_unit3)).setText(UnitConverter.lengthUnits[0]);
                    // Show the results in place of the inputs
                    LinearLayout linearLayout = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll2);
                    LinearLayout linearLayout2 = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll2);
                    // ll2 was hidden while inputs were shown, so this shows it, and the ll1 toggle
                    // below hides the inputs; the buttons switch to back-step and save icons.
                    linearLayout.setVisibility(linearLayout2.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    LinearLayout linearLayout3 = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll1);
                    LinearLayout linearLayout4 = (LinearLayout) CircularConeActivity.this.findViewCached(R.id.ll1);
                    linearLayout3.setVisibility(linearLayout4.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                    ((QMUIAlphaImageButton) CircularConeActivity.this.findViewCached(R.id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
                    ((QMUIAlphaImageButton) CircularConeActivity.this.findViewCached(R.id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
                    return;
                }
                CircularConeActivity.this.showTip((QMUITopBarLayout) CircularConeActivity.this.findViewCached(R.id.topBar), "计算失败");
                return;
            }
            // Reached when validation fails; the tip asks the user to enter any two values.
            CircularConeActivity.this.showTip((QMUITopBarLayout) CircularConeActivity.this.findViewCached(R.id.topBar), "请输入任意两个数值进行计算");
        }
    });
  }

  private final void initUnitViews() {
    // Registers the three unit selectors together so that a tap can change the unit text that
    // loadInputs later reads.
    bindUnitClicks(new TextView[]{(QMUIAlphaTextView) findViewCached(R.id.qtv_input_unit1), (QMUIAlphaTextView) findViewCached(R.id.qtv_input_unit2), (QMUIAlphaTextView) findViewCached(R.id.qtv_input_unit3)});
  }

  /**
   * Each non-empty field is converted with UnitConverter.convertLength, using the unit text beside
   * it, and passed to the matching setter. Empty fields leave that quantity as reset() left it.
   * For example, radius 3, an empty height and slant height 5 set only radius and slant height,
   * and isValid() decides whether that is enough.
   */
  private final boolean loadInputs() {
    this.calculator.reset();
    EditText editText = (EditText) findViewCached(R.id.et_input_value1);
    String obj4 = editText.getText().toString();
    // The length check means Double.parseDouble is only reached for non-empty text.
    if (obj4.length() > 0) {
      ConeCalc coneCalc = this.calculator;
      TextView textView = (QMUIAlphaTextView) findViewCached(R.id.qtv_input_unit1);
      coneCalc.setRadius(UnitConverter.convertLength(textView.getText().toString(), Double.parseDouble(obj4)));
    }
    EditText editText2 = (EditText) findViewCached(R.id.et_input_value2);
    String obj5 = editText2.getText().toString();
    if (obj5.length() > 0) {
      ConeCalc coneCalc2 = this.calculator;
      TextView textView2 = (QMUIAlphaTextView) findViewCached(R.id.qtv_input_unit2);
      coneCalc2.setHeight(UnitConverter.convertLength(textView2.getText().toString(), Double.parseDouble(obj5)));
    }
    EditText editText3 = (EditText) findViewCached(R.id.et_input_value3);
    String obj6 = editText3.getText().toString();
    if (obj6.length() > 0) {
      ConeCalc coneCalc3 = this.calculator;
      TextView textView3 = (QMUIAlphaTextView) findViewCached(R.id.qtv_input_unit3);
      coneCalc3.setSlantHeight(UnitConverter.convertLength(textView3.getText().toString(), Double.parseDouble(obj6)));
    }
    return this.calculator.isValid();
  }

  /**
   * Clears the three inputs and three outputs. It leaves the unit selectors and the calculator's
   * state unchanged, since the calculator is reset only in loadInputs.
   */
  private final void clearAll() {
    ((EditText) findViewCached(R.id.et_input_value1)).setText("");
    ((EditText) findViewCached(R.id.et_input_value2)).setText("");
    ((EditText) findViewCached(R.id.et_input_value3)).setText("");
    ((TextView) findViewCached(R.id.tv_out1)).setText("");
    ((TextView) findViewCached(R.id.tv_out2)).setText("");
    ((TextView) findViewCached(R.id.tv_out3)).setText("");
  }

  // Looks views up by id once and keeps them for later calls
  public View findViewCached(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    // A null lookup result is stored too, but get then returns null, so that id is looked up again
    // on every call.
    View view = this.viewCache.get(Integer.valueOf(i));
    if (view != null) {
      return view;
    }
    final View findViewById = findViewById(i);
    this.viewCache.put(Integer.valueOf(i), findViewById);
    return findViewById;
  }

  /**
   * Builds the record text as three lines, each a label from tv_resultN followed directly by the
   * value in tv_outN. For example, label1value1, newline, label2value2, newline, label3value3,
   * with no trailing newline. The record is stamped with DateUtils.getDate() in data and given the
   * fixed title, then save() is called and a short toast is shown.
   */
  public void saveResult() {
    TxjsModel txjsModel = new TxjsModel();
    txjsModel.data = DateUtils.getDate();
    txjsModel.title = "圆锥形计算结果";
    StringBuilder sb = new StringBuilder();
    TextView textView = (TextView) findViewCached(R.id.tv_result1);
    sb.append(textView.getText());
    TextView textView2 = (TextView) findViewCached(R.id.tv_out1);
    sb.append(textView2.getText());
    sb.append('\n');
    TextView textView3 = (TextView) findViewCached(R.id.tv_result2);
    sb.append(textView3.getText());
    TextView textView4 = (TextView) findViewCached(R.id.tv_out2);
    sb.append(textView4.getText());
    sb.append('\n');
    TextView textView5 = (TextView) findViewCached(R.id.tv_result3);
    sb.append(textView5.getText());
    TextView textView6 = (TextView) findViewCached(R.id.tv_out3);
    sb.append(textView6.getText());
    txjsModel.result = sb.toString();
    txjsModel.save();
    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
  }

}
