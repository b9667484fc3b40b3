/*
 * Computes a wedge's volume from four length fields, each with its own unit label, and shows it on
 * a result panel that swaps places with the input panel. readInputs converts each filled field
 * with UnitConverter and passes it to the shared WedgeVolumeCalculator. onAdClosed runs the
 * calculation, writes the volume text and switches both panels and both button icons. The two
 * buttons change role with the visible panel. In input mode they clear the fields or start a
 * calculation; in result mode they step back to the inputs or save a record. Every view lookup
 * goes through the lazily built id cache.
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
import com.quamedex.yjhtub.kbdwry.geometry.UnitConverter;
import com.quamedex.yjhtub.kbdwry.geometry.WedgeVolumeCalculator;
import com.quamedex.yjhtub.kbdwry.util.DateUtils;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

@SuppressLint("SetTextI18n")
public final class WedgeActivity extends BaseCalcActivity {
   /**
    * One calculator instance is reused for every calculation, so readInputs must reset it before
    * setting any dimension.
    */
   private final WedgeVolumeCalculator calculator = new WedgeVolumeCalculator();
   /**
    * Raw map from boxed view id to view, created on first lookup; it stays null until
    * findViewByIdCached is first called.
    */
   private HashMap viewCache;

   // Resets the calculator, feeds it every non-empty input converted to its unit and reports whether the input is complete
   private final boolean readInputs() {
     this.calculator.reset();
     EditText input = (EditText)findViewByIdCached(R$id.et_input_value1);
     String value = input.getText().toString();
     // A blank field is skipped entirely, so its setter is not called and the calculator keeps
     // whatever value reset left for that dimension.
     int length = value.length();
     boolean hasValue = false;
     if (length > 0) {
       hasValue = true;
     }

     if (hasValue) {
       WedgeVolumeCalculator calculator = this.calculator;
       AppCompatTextView unitView = (QMUIAlphaTextView)findViewByIdCached(R$id.qtv_input_unit1);
       String unit = unitView.getText().toString();
       // The raw number is paired with the unit label text beside the same field, so "2" next to
       // one unit and "2" next to another can reach the calculator as different lengths.
       double number = Double.parseDouble(value);
       calculator.setTopLength(UnitConverter.convertLength(unit, number));
     }

     input = (EditText)findViewByIdCached(R$id.et_input_value2);
     value = input.getText().toString();
     length = value.length();
     hasValue = false;
     if (length > 0) {
       hasValue = true;
     }

     if (hasValue) {
       WedgeVolumeCalculator calculator = this.calculator;
       AppCompatTextView unitView = (QMUIAlphaTextView)findViewByIdCached(R$id.qtv_input_unit2);
       String unit = unitView.getText().toString();
       double number = Double.parseDouble(value);
       calculator.setWidth(UnitConverter.convertLength(unit, number));
     }

     input = (EditText)findViewByIdCached(R$id.et_input_value3);
     value = input.getText().toString();
     length = value.length();
     hasValue = false;
     if (length > 0) {
       hasValue = true;
     }

     if (hasValue) {
       WedgeVolumeCalculator calculator = this.calculator;
       AppCompatTextView unitView = (QMUIAlphaTextView)findViewByIdCached(R$id.qtv_input_unit3);
       String unit = unitView.getText().toString();
       double number = Double.parseDouble(value);
       calculator.setBottomLength(UnitConverter.convertLength(unit, number));
     }

     input = (EditText)findViewByIdCached(R$id.et_input_value4);
     value = input.getText().toString();
     length = value.length();
     hasValue = false;
     if (length > 0) {
       hasValue = true;
     }

     if (hasValue) {
       WedgeVolumeCalculator calculator = this.calculator;
       AppCompatTextView unitView = (QMUIAlphaTextView)findViewByIdCached(R$id.qtv_input_unit4);
       String unit = unitView.getText().toString();
       double number = Double.parseDouble(value);
       calculator.setHeight(UnitConverter.convertLength(unit, number));
     }

     // The calculator decides whether the dimensions set since reset are enough; readInputs itself
     // does not check which fields were filled.
     return this.calculator.isValid();
   }

   /**
    * Empties the four inputs and the output text only; panel visibility, button icons and the
    * calculator are left unchanged, and the calculator is reset on the next read anyway.
    */
   private final void clearInputs() {
     ((EditText)findViewByIdCached(R$id.et_input_value1)).setText("");
     ((EditText)findViewByIdCached(R$id.et_input_value2)).setText("");
     ((EditText)findViewByIdCached(R$id.et_input_value3)).setText("");
     ((EditText)findViewByIdCached(R$id.et_input_value4)).setText("");
     ((TextView) findViewByIdCached(R$id.tv_out1)).setText("");
   }

   private final void initUnitViews() {
     // Units are passed in field order 1 to 4, matching the top length, width, bottom length and
     // height setters used in readInputs.
     bindUnitClicks(new TextView[]{(QMUIAlphaTextView)this.findViewByIdCached(R$id.qtv_input_unit1), (QMUIAlphaTextView)this.findViewByIdCached(R$id.qtv_input_unit2), (QMUIAlphaTextView)this.findViewByIdCached(R$id.qtv_input_unit3), (QMUIAlphaTextView)this.findViewByIdCached(R$id.qtv_input_unit4)});
   }

   @Override
   protected int getLayoutId() {
     return R.layout.activity_calc_wedge;
   }

   @Override
   protected void init() {
     super.init();
     this.initUnitViews();
     ((QMUIAlphaImageButton)this.findViewByIdCached(R$id.qib_clear)).setOnClickListener(new View.OnClickListener() {
       @Override
       public final void onClick(View view) {
         // While the result panel is shown this button steps back to the
         // inputs; otherwise it clears them.
         LinearLayout resultPanel = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll2);
         // The result panel's visibility is the only mode flag: visible means result mode,
         // anything else means input mode.
         boolean visible;
         if (resultPanel.getVisibility() == View.VISIBLE) {
           visible = true;
         } else {
           visible = false;
         }

         if (visible) {
           // Swap the visibility of the two panels
           resultPanel = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll2);
           // Reads the same cached view again, so within this branch the state is always VISIBLE.
           LinearLayout resultPanelState = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll2);
           if (resultPanelState.getVisibility() == View.VISIBLE) {
             visible = true;
           } else {
             visible = false;
           }

           // Inverts the state just read, so here the result panel always ends up GONE. The
           // input panel is inverted the same way, so the two panels stay opposite only if they
           // started opposite.
           if (visible) {
             visible = false;
           } else {
             visible = true;
           }

           int resultVisibility;
           if (visible) {
             resultVisibility = View.VISIBLE;
           } else {
             resultVisibility = View.GONE;
           }

           resultPanel.setVisibility(resultVisibility);
           // Same inversion applied to the input panel: if it was GONE it becomes VISIBLE,
           // restoring the input screen.
           LinearLayout inputPanel = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll1);
           LinearLayout inputPanelState = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll1);
           if (inputPanelState.getVisibility() == View.VISIBLE) {
             visible = true;
           } else {
             visible = false;
           }

           if (visible) {
             visible = false;
           } else {
             visible = true;
           }

           int inputVisibility;
           if (visible) {
             inputVisibility = View.VISIBLE;
           } else {
             inputVisibility = View.GONE;
           }

           inputPanel.setVisibility(inputVisibility);
           ((QMUIAlphaImageButton)WedgeActivity.this.findViewByIdCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_clear);
           ((QMUIAlphaImageButton)WedgeActivity.this.findViewByIdCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc);
         } else {
           // In input mode the button only clears text; it does not hide or show any panel.
           WedgeActivity.this.clearInputs();
         }
       }
     });
     ((QMUIAlphaImageButton)this.findViewByIdCached(R$id.qib_calc)).setOnClickListener(new View.OnClickListener() {
       @Override
       public final void onClick(View view) {
         // The calc button uses the same mode test as the clear button, so the two always agree on
         // which mode is active.
         LinearLayout resultPanel = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll2);
         boolean visible;
         if (resultPanel.getVisibility() == View.VISIBLE) {
           visible = true;
         } else {
           visible = false;
         }

         // In result mode the button saves the shown result; otherwise it hands off to
         // startCalculation.
         if (visible) {
           WedgeActivity.this.saveResult();
         } else {
           WedgeActivity.this.startCalculation();
         }

       }
     });
   }

   // Looks up views by id once and caches them
   public View findViewByIdCached(int id) {
     // Created on demand rather than at construction, so the first lookup from any listener also
     // builds the map.
     if (this.viewCache == null) {
       this.viewCache = new HashMap();
     }

     View cached = (View)this.viewCache.get(id);
     View view = cached;
     // A null entry is treated as a miss, so an id that findViewById cannot resolve is looked up
     // again on every call.
     if (cached == null) {
       view = this.findViewById(id);
       this.viewCache.put(id, view);
     }

     return view;
   }

   @Override
   protected void onAdClosed() {
     // The work below is posted to the calc button's message queue, so it runs on the UI thread
     // after onAdClosed returns rather than inside it.
     super.onAdClosed();
     ((QMUIAlphaImageButton)this.findViewByIdCached(R$id.qib_calc)).post(new Runnable() {
       @Override
       public final void run() {
         // The keyboard is hidden before reading, so the result panel is not left under an open
         // soft keyboard.
         QMUIKeyboardHelper.hideKeyboard((QMUIAlphaImageButton)WedgeActivity.this.findViewByIdCached(R$id.qib_calc));
         TextView outView;
         QMUITopBarLayout topBar;
         String message;
         // readInputs is passed as a method reference, so the fields are read and the calculator
         // is filled only through this call; when it yields false a fixed empty-input tip is shown
         // on the top bar.
         if (inputsValid(WedgeActivity.this::readInputs)) {
           // A false return from calculate leaves both panels as they were and shows a different
           // fixed tip instead of a result.
           if (WedgeActivity.this.calculator.calculate()) {
             outView = (TextView)WedgeActivity.this.findViewByIdCached(R$id.tv_out1);
             // The volume text is written before the panels swap, so the result panel never shows
             // stale output when it appears.
             outView.setText(WedgeActivity.this.calculator.getVolumeText());
             // Swap the visibility of the two panels
             LinearLayout resultPanel = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll2);
             LinearLayout resultPanelState = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll2);
             boolean resultVisible;
             if (resultPanelState.getVisibility() == View.VISIBLE) {
               resultVisible = true;
             } else {
               resultVisible = false;
             }

             // Each panel's current state is inverted. For example, with the result panel GONE and
             // the input panel VISIBLE, they become VISIBLE and GONE respectively.
             int resultVisibility;
             if (resultVisible) {
               resultVisibility = View.GONE;
             } else {
               resultVisibility = View.VISIBLE;
             }

             resultPanel.setVisibility(resultVisibility);
             LinearLayout inputPanel = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll1);
             LinearLayout inputPanelState = (LinearLayout)WedgeActivity.this.findViewByIdCached(R$id.ll1);
             boolean inputVisible;
             if (inputPanelState.getVisibility() == View.VISIBLE) {
               inputVisible = true;
             } else {
               inputVisible = false;
             }

             int inputVisibility;
             if (inputVisible) {
               inputVisibility = View.GONE;
             } else {
               inputVisibility = View.VISIBLE;
             }

             inputPanel.setVisibility(inputVisibility);
             ((QMUIAlphaImageButton)WedgeActivity.this.findViewByIdCached(R$id.qib_clear)).setImageResource(R.mipmap.ic_calc_laststep);
             ((QMUIAlphaImageButton)WedgeActivity.this.findViewByIdCached(R$id.qib_calc)).setImageResource(R.mipmap.ic_calc_save);
           } else {
             topBar = (QMUITopBarLayout)WedgeActivity.this.findViewByIdCached(R$id.topBar);
             // Fixed message shown when calculation fails; the empty-input case below uses a
             // separate one.
             message = "\u8ba1\u7b97\u5931\u8d25";
             WedgeActivity.this.showTip(topBar, message);
           }
         } else {
           topBar = (QMUITopBarLayout)WedgeActivity.this.findViewByIdCached(R$id.topBar);
           message = "\u8f93\u5165\u503c\u4e0d\u80fd\u4e3a\u7a7a";
           WedgeActivity.this.showTip(topBar, message);
         }

       }
     });
   }

   /**
    * Builds a record from what is on screen rather than from the calculator, so it saves whatever
    * the result panel currently displays.
    */
   public void saveResult() {
     TxjsModel model = new TxjsModel();
     // The record is stamped with the current date from DateUtils when the save button is pressed.
     model.data = DateUtils.getDate();
     model.title = "\u6954\u4f53\u8ba1\u7b97\u7ed3\u679c";
     StringBuilder builder = new StringBuilder();
     TextView textView = (TextView)this.findViewByIdCached(R$id.tv_result1);
     // The result string joins the label text and the output text with no separator; a label
     // reading "A" and an output reading "B" give "AB".
     builder = builder.append(textView.getText());
     textView = (TextView)this.findViewByIdCached(R$id.tv_out1);
     model.result = builder.append(textView.getText()).toString();
     // Save is called on the model, then a short fixed toast is shown without checking any
     // outcome.
     model.save();
     Toast.makeText(this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
   }
}
