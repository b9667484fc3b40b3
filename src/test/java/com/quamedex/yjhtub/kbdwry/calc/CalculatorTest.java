/*
 * Presses CalculatorActivity's keypad through press and checks both the expression display and the
 * result line. Three stages are covered: a valid expression, an invalid one that shows "表达式错误",
 * and recovery once backspace removes the offending keys. Keys are found by their icons, and each
 * key's meaning is given by the comments above its press call.
 */
package com.quamedex.yjhtub.kbdwry.calc;

import static com.quamedex.yjhtub.kbdwry.calc.CalcTestSupport.press;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.activity.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CalculatorTest {

    @Test
    public void keypadEvaluatesAndReportsInvalidInput() {
        CalculatorActivity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        EditText display = activity.findViewById(R.id.ed_expression);
        TextView result = activity.findViewById(R.id.tv_result);

        // 2 + 3 * √ 4 =
        press(activity, R.id.rv_keypad, R.mipmap.jsq_20, R.mipmap.jsq_10, R.mipmap.jsq_19,
                R.mipmap.jsq_12, R.mipmap.jsq_25, R.mipmap.jsq_15, R.mipmap.jsq_36);
        assertEquals("2+3*√4", display.getText().toString());
        // √ binds to the 4 before the multiplication: 2 + 3 × 2 = 8.
        assertEquals("8", result.getText().toString());

        // C, then sin( with the caret inside the brackets: π / 2 ) ^ 2 , backspace, 3 =
        press(activity, R.id.rv_keypad, R.mipmap.jsq_05, R.mipmap.jsq_26, R.mipmap.jsq_30,
                R.mipmap.jsq_18, R.mipmap.jsq_20);
        assertEquals("sin(π/2)", display.getText().toString());
        // Moves the caret to the end, past ")", so the following keys append after the brackets
        // instead of inside them.
        display.setSelection(display.length());
        press(activity, R.id.rv_keypad, R.mipmap.jsq_29, R.mipmap.jsq_20, R.mipmap.jsq_06,
                R.mipmap.jsq_19, R.mipmap.jsq_11, R.mipmap.jsq_31, R.mipmap.jsq_36);
        // The invalid text stays in the display while the result line shows the error message.
        assertEquals("sin(π/2)^3-%", display.getText().toString());
        assertEquals("表达式错误", result.getText().toString());

        // The two backspaces remove "%" and "-". The remaining sin(π/2)^3 is 1^3 = 1.
        press(activity, R.id.rv_keypad, R.mipmap.jsq_06, R.mipmap.jsq_06, R.mipmap.jsq_36);
        assertEquals("1", result.getText().toString());
    }
}
