/*
 * Runs a parallelogram calculator screen. calculate() reads up to five lengths and one angle from
 * the inputs, converts each by the unit label beside it through UnitConverter, and loads them into
 * one shared TwoSideTriangle. When onAdClosed runs, it validates through the base class and asks
 * the TwoSideTriangle to calculate; on success it fills four outputs, writes derived values back
 * into the inputs and flips the ll2 and ll1 panels. Whether ll2 is visible decides what both
 * buttons do: with it shown, qib_calc saves the outputs as a TxjsModel and qib_clear flips the
 * panels back; otherwise qib_calc starts a calculation and qib_clear empties the fields.
 */
package com.quamedex.yjhtub.kbdwry.ui.second.calc;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.R$id;
import com.quamedex.yjhtub.kbdwry.geometry.TwoSideTriangle;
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
public final class ParallelogramActivity extends BaseCalcActivity {
  /**
   * Maps boxed view ids to View objects and is created lazily by findViewCached.
   */
  private HashMap viewCache;
  /**
   * One TwoSideTriangle lives as long as the activity: calculate() resets and refills it, and
   * onAdClosed reads its results.
   */
  private final TwoSideTriangle calcState = new TwoSideTriangle();

  /**
   * Hands calculate to the base class's inputsValid as a callback. onAdClosed branches on the
   * returned boolean, choosing between calcState.calculate() and the input tip.
   */
  public static final boolean isCalculated(ParallelogramActivity parallelogramActivity) {
    return inputsValid(parallelogramActivity::calculate);
  }

  public static final void clearAll(ParallelogramActivity parallelogramActivity) {
    parallelogramActivity.clearInputs();
  }

  /**
   * Exposes the single shared calcState, so the values onAdClosed reads are the ones the most
   * recent calculate() stored.
   */
  public static final TwoSideTriangle getCalcState(ParallelogramActivity parallelogramActivity) {
    return parallelogramActivity.calcState;
  }

  public static final void showTip(ParallelogramActivity parallelogramActivity, View view, String content) {
    parallelogramActivity.showTip(view, content);
  }

  /**
   * Delegates to the base class's startCalculation. qib_calc calls this only while ll2 is not
   * visible.
   */
  public static final void triggerCalc(ParallelogramActivity parallelogramActivity) {
    parallelogramActivity.startCalculation();
  }

  private final boolean calculate() {
    // Resetting first makes every run start from reset()'s values, so a field emptied since the
    // last run does not keep its old side.
    this.calcState.reset();
    String value1 = ((EditText) findViewCached(R$id.et_input_value1)).getText().toString();
    // An empty field skips its setter, which keeps that side at the value reset() gave it.
    // Non-empty text goes through Double.parseDouble, which throws NumberFormatException for text
    // it cannot read, such as a lone '.'.
    if (value1.length() > 0) {
      QMUIAlphaTextView unit1 = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit1);
      // The number is converted by the label text currently shown in unit1, so the stored side
      // depends on both the typed value and the chosen unit; sides B to E repeat this with their
      // own fields.
      this.calcState.setSideA(UnitConverter.convertLength(unit1.getText().toString(), Double.parseDouble(value1)));
    }
    String value2 = ((EditText) findViewCached(R$id.et_input_value2)).getText().toString();
    if (value2.length() > 0) {
      QMUIAlphaTextView unit2 = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit2);
      this.calcState.setSideB(UnitConverter.convertLength(unit2.getText().toString(), Double.parseDouble(value2)));
    }
    String value3 = ((EditText) findViewCached(R$id.et_input_value3)).getText().toString();
    if (value3.length() > 0) {
      QMUIAlphaTextView unit3 = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit3);
      this.calcState.setSideC(UnitConverter.convertLength(unit3.getText().toString(), Double.parseDouble(value3)));
    }
    String value4 = ((EditText) findViewCached(R$id.et_input_value4)).getText().toString();
    if (value4.length() > 0) {
      QMUIAlphaTextView unit4 = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit4);
      this.calcState.setSideD(UnitConverter.convertLength(unit4.getText().toString(), Double.parseDouble(value4)));
    }
    String value5 = ((EditText) findViewCached(R$id.et_input_value5)).getText().toString();
    if (value5.length() > 0) {
      QMUIAlphaTextView unit5 = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit5);
      this.calcState.setSideE(UnitConverter.convertLength(unit5.getText().toString(), Double.parseDouble(value5)));
    }
    // The angle is entered either as one value or split over three fields
    String value6 = ((EditText) findViewCached(R$id.et_input_value6)).getText().toString();
    String value6Part1 = ((EditText) findViewCached(R$id.et_input_value6_1)).getText().toString();
    String value6Part2 = ((EditText) findViewCached(R$id.et_input_value6_2)).getText().toString();
    String value6Part3 = ((EditText) findViewCached(R$id.et_input_value6_3)).getText().toString();
    // Unlike the sides, the angle setter always runs, and each empty angle field counts as 0.0.
    // With only value6 = 30 entered, the call becomes convertAngle(unit, 30.0, 0.0, 0.0, 0.0).
    double angle = value6.length() > 0 ? Double.parseDouble(value6) : 0.0d;
    double anglePart1 = value6Part1.length() > 0 ? Double.parseDouble(value6Part1) : 0.0d;
    double anglePart2 = value6Part2.length() > 0 ? Double.parseDouble(value6Part2) : 0.0d;
    double anglePart3 = value6Part3.length() > 0 ? Double.parseDouble(value6Part3) : 0.0d;
    QMUIAlphaTextView unit6 = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit6);
    this.calcState.setAngle(UnitConverter.convertAngle(unit6.getText().toString(), angle, anglePart1, anglePart2, anglePart3));
    // The validity check runs after every setter, so its answer covers the whole set of fields.
    return this.calcState.isValid();
  }

  /**
   * Empties the nine input fields and the four outputs only. Unit labels, panel visibility and
   * calcState are left as they are; calcState is rebuilt on the next calculate().
   */
  private final void clearInputs() {
    ((EditText) findViewCached(R$id.et_input_value1)).setText("");
    ((EditText) findViewCached(R$id.et_input_value2)).setText("");
    ((EditText) findViewCached(R$id.et_input_value3)).setText("");
    ((EditText) findViewCached(R$id.et_input_value4)).setText("");
    ((EditText) findViewCached(R$id.et_input_value5)).setText("");
    ((EditText) findViewCached(R$id.et_input_value6)).setText("");
    ((EditText) findViewCached(R$id.et_input_value6_1)).setText("");
    ((EditText) findViewCached(R$id.et_input_value6_2)).setText("");
    ((EditText) findViewCached(R$id.et_input_value6_3)).setText("");
    ((TextView) findViewCached(R$id.tv_out1)).setText("");
    ((TextView) findViewCached(R$id.tv_out2)).setText("");
    ((TextView) findViewCached(R$id.tv_out3)).setText("");
    ((TextView) findViewCached(R$id.tv_out4)).setText("");
  }

  /**
   * The five length labels go to the base class's bindUnitClicks together. The angle label gets
   * its own listener because its popup also receives the single angle field and the three
   * split-entry layouts.
   */
  private final void initUnitSelectors() {
    TextView[] unitViews = new TextView[5];
    unitViews[0] = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit1);
    unitViews[1] = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit2);
    unitViews[2] = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit3);
    unitViews[3] = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit4);
    unitViews[4] = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit5);
    bindUnitClicks(unitViews);
    ((QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit6)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        // These views are looked up at click time through findViewCached, which returns the
        // instance cached on the first lookup.
        QMUIAlphaTextView unitView = (QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit6);
        EditText angleInput = (EditText) findViewCached(R$id.et_input_value6);
        LinearLayout part1Layout = (LinearLayout) findViewCached(R$id.ll_input6_1);
        LinearLayout part2Layout = (LinearLayout) findViewCached(R$id.ll_input6_2);
        LinearLayout part3Layout = (LinearLayout) findViewCached(R$id.ll_input6_3);
        showUnitPopupWithToggle(unitView, angleInput, part1Layout, part2Layout, part3Layout);
      }
    });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_calc_parallelogram;
  }

  @Override
  protected void onAdClosed() {
    super.onAdClosed();
    ((QMUIAlphaImageButton) findViewCached(R$id.qib_calc)).post(new Runnable() {
      @Override
      public final void run() {
        QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton) findViewCached(R$id.qib_calc));
        QMUITopBarLayout topBar;
        String tip;
        // Two checks run in order: isCalculated parses the inputs, then calcState.calculate()
        // derives the results. The outputs are filled only when both succeed.
        if (isCalculated(ParallelogramActivity.this)) {
          if (getCalcState(ParallelogramActivity.this).calculate()) {
            ((TextView) findViewCached(R$id.tv_out1)).setText(getCalcState(ParallelogramActivity.this).getArea());
            ((TextView) findViewCached(R$id.tv_out2)).setText(getCalcState(ParallelogramActivity.this).getPerimeter());
            ((TextView) findViewCached(R$id.tv_out3)).setText(getCalcState(ParallelogramActivity.this).getAngleOne());
            ((TextView) findViewCached(R$id.tv_out4)).setText(getCalcState(ParallelogramActivity.this).getAngleTwo());
            ((EditText) findViewCached(R$id.et_input_value3))
                .setText(UnitConverter.formatTrimmed(getCalcState(ParallelogramActivity.this).getSideC()));
            ((EditText) findViewCached(R$id.et_input_value4))
                .setText(UnitConverter.formatTrimmed(getCalcState(ParallelogramActivity.this).getSideD()));
            ((EditText) findViewCached(R$id.et_input_value5))
                .setText(UnitConverter.formatTrimmed(getCalcState(ParallelogramActivity.this).getSideE()));
            ((EditText) findViewCached(R$id.et_input_value6))
                .setText(UnitConverter.formatTrimmed(getCalcState(ParallelogramActivity.this).getAngle()));
            // The values written back into fields 3 to 6 come from calcState after conversion, so
            // each of their unit labels is reset to index 0 of its unit list. The angle also
            // returns to single-field entry, with the three split layouts hidden. Sides A and B
            // and their labels are left untouched.
            String[] lengthUnits = UnitConverter.lengthUnits;
            ((QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit3)).setText(lengthUnits[0]);
            ((QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit4)).setText(lengthUnits[0]);
            ((QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit5)).setText(lengthUnits[0]);
            ((QMUIAlphaTextView) findViewCached(R$id.qtv_input_unit6)).setText(UnitConverter.angleUnits[0]);
            ((EditText) findViewCached(R$id.et_input_value6)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewCached(R$id.ll_input6_1)).setVisibility(View.GONE);
            ((LinearLayout) findViewCached(R$id.ll_input6_2)).setVisibility(View.GONE);
            ((LinearLayout) findViewCached(R$id.ll_input6_3)).setVisibility(View.GONE);
            // Switch between the input and the result panel
            View inputPanel = findViewCached(R$id.ll2);
            // Each of ll2 and ll1 flips between VISIBLE and GONE, so exactly one of the
            // pair is shown only if exactly one was shown before.
            inputPanel.setVisibility(inputPanel.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            View resultPanel = findViewCached(R$id.ll1);
            resultPanel.setVisibility(resultPanel.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            ((QMUIAlphaImageButton) findViewCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
            ((QMUIAlphaImageButton) findViewCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
            // Returning here skips the tip at the end, which is reached only on a failed path.
            return;
          }
          // Inputs were valid but calculate() failed.
          topBar = (QMUITopBarLayout) findViewCached(R$id.topBar);
          tip = "\u8ba1\u7b97\u5931\u8d25";
        } else {
          topBar = (QMUITopBarLayout) findViewCached(R$id.topBar);
          tip = "\u8f93\u5165\u8fb9a\u3001\u8fb9b\u548c\u5176\u4ed6\u4efb\u610f\u4e00\u4e2a\u6570\u503c\u8fdb\u884c\u8ba1\u7b97";
        }
        // Both failure branches end here, each with its own tip anchored on the top bar; nothing
        // else on screen changes.
        showTip(ParallelogramActivity.this, topBar, tip);
      }
    });
  }

  @Override
  protected void init() {
    // super.init() runs first, before the unit selectors and button listeners are attached to the
    // layout's views.
    super.init();
    initUnitSelectors();
    ((QMUIAlphaImageButton) findViewCached(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        View inputPanel = findViewCached(R$id.ll2);
        // A visible ll2 marks the result state. Inside this branch the ternary on the next line
        // therefore always yields GONE while ll1 flips, and the icons return to clear and
        // calculate.
        if (inputPanel.getVisibility() == View.VISIBLE) {
          // Back from the result panel to the input panel
          inputPanel.setVisibility(inputPanel.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
          View resultPanel = findViewCached(R$id.ll1);
          resultPanel.setVisibility(resultPanel.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
          ((QMUIAlphaImageButton) findViewCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
          ((QMUIAlphaImageButton) findViewCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
        } else {
          // With ll2 hidden, this resets the fields rather than stepping back.
          clearAll(ParallelogramActivity.this);
        }
      }
    });
    ((QMUIAlphaImageButton) findViewCached(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        View inputPanel = findViewCached(R$id.ll2);
        // This is the same ll2 check that qib_clear makes. In the result state the button saves,
        // matching the save icon set in onAdClosed; otherwise it starts a new calculation.
        if (inputPanel.getVisibility() == View.VISIBLE) {
          ParallelogramActivity.this.saveResult();
        } else {
          triggerCalc(ParallelogramActivity.this);
        }
      }
    });
  }

  public View findViewCached(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    Object obj = this.viewCache.get(Integer.valueOf(i));
    // A null from findViewById is stored as null, and because get then returns null again, that id
    // is looked up afresh on every later call. Views that are found are reused for the activity's
    // lifetime.
    if (obj == null) {
      obj = findViewById(i);
      this.viewCache.put(Integer.valueOf(i), obj);
    }
    return (View) obj;
  }

  public void saveResult() {
    TxjsModel txjsModel = new TxjsModel();
    txjsModel.data = DateUtils.getDate();
    txjsModel.title = "\u5e73\u884c\u56db\u8fb9\u5f62\u8ba1\u7b97\u7ed3\u679c";
    StringBuilder stringBuilder = new StringBuilder();
    // Each line joins a label view's text with its output's text. For label text L and output 12,
    // the line is L12 followed by '\n'; the fourth line has no trailing newline.
    stringBuilder.append(((TextView) findViewCached(R$id.tv_result1)).getText()).append(((TextView) findViewCached(R$id.tv_out1)).getText()).append('\n');
    stringBuilder.append(((TextView) findViewCached(R$id.tv_result2)).getText()).append(((TextView) findViewCached(R$id.tv_out2)).getText()).append('\n');
    stringBuilder.append(((TextView) findViewCached(R$id.tv_result3)).getText()).append(((TextView) findViewCached(R$id.tv_out3)).getText()).append('\n');
    stringBuilder.append(((TextView) findViewCached(R$id.tv_result4)).getText()).append(((TextView) findViewCached(R$id.tv_out4)).getText());
    txjsModel.result = stringBuilder.toString();
    // The record's data field is filled from DateUtils.getDate() and its title is fixed for this
    // calculator; only result depends on the screen.
    txjsModel.save();
    // The toast is shown right after save() returns.
    Toast.makeText(this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
  }
}
