/*
 * Exercises the password screen: choosing a type by checkbox, generating into tv5, copying to the
 * clipboard, and keeping the length field between 6 and 30 with the step buttons. It also checks
 * PasswordGenerator's character sets directly. setUp builds the screen fresh for each test and
 * keeps the length field and the output view. click() performs a click and then drains the main
 * looper, so posted work and tips settle before the assertions run.
 */
package com.quamedex.yjhtub.kbdwry.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.fragment.PasswordMakeFragment;
import com.quamedex.yjhtub.kbdwry.util.PasswordGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class PasswordMakeTest {

    private PasswordMakeFragment activity;
    private EditText num;
    private TextView tv5;

    @Before
    public void setUp() {
        // PasswordMakeFragment is built as an activity here, and its views are looked up from it.
        activity = Robolectric.buildActivity(PasswordMakeFragment.class).setup().get();
        num = activity.findViewById(R.id.num);
        tv5 = activity.findViewById(R.id.tv5);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String snackbarText() {
        return com.quamedex.yjhtub.kbdwry.Tips.lastTip();
    }

    @Test
    public void digitsTypeGeneratesAndCopies() {
        // Checking cb_num must leave cb_num_letter_icon unchecked.
        click(R.id.cb_num);
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_num)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_num_letter_icon)).isChecked());
        num.setText("8");
        click(R.id.qib_start);
        assertTrue(tv5.getText().toString(), tv5.getText().toString().matches("[0-9]{8}"));

        click(R.id.qib_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must place exactly the shown password in the first item of the primary
        // clip.
        assertEquals(tv5.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void lengthIsKeptInsideSixToThirty() {
        // 45 is above the limit, so the field is rewritten to 30, the password has 30 characters,
        // and a tip states the maximum.
        num.setText("45");
        click(R.id.qib_start);
        assertEquals("30", num.getText().toString());
        assertEquals(30, tv5.getText().length());
        assertEquals("密码最长长度为30", snackbarText());
        // Next at the maximum stays at 30.
        click(R.id.qib_next);
        assertEquals("30", num.getText().toString());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the shown tip times out
        // 3 is below the limit and is raised to 6. Pre at 6 stays at 6, and next then gives 7.
        num.setText("3");
        click(R.id.qib_start);
        assertEquals("6", num.getText().toString());
        assertEquals(6, tv5.getText().length());
        assertEquals("密码最短长度为6", snackbarText());
        click(R.id.qib_pre);
        assertEquals("6", num.getText().toString());
        click(R.id.qib_next);
        assertEquals("7", num.getText().toString());

        // An empty field falls back to a length of 12 on start.
        num.setText("");
        click(R.id.qib_start);
        assertEquals("12", num.getText().toString());
        assertEquals(12, tv5.getText().length());
        // Cleared, the field steps on from the length in use.
        num.setText("");
        // With the field cleared, next steps from the length in use, 12, to 13. Pre after another
        // clear steps from that 13 back to 12.
        click(R.id.qib_next);
        assertEquals("13", num.getText().toString());
        num.setText("");
        click(R.id.qib_pre);
        assertEquals("12", num.getText().toString());
    }

    @Test
    public void eachTypeUsesItsCharacters() {
        // Types 0 to 3 draw from digits, letters, digits with letters, and a set that also holds
        // other characters. A length of 300 makes a missing character class a very unlikely
        // accident, so the presence checks test the character pool.
        assertTrue(PasswordGenerator.generate(0, 300).matches("[0-9]{300}"));
        assertTrue(PasswordGenerator.generate(1, 300).matches("[a-zA-Z]{300}"));
        String mixed = PasswordGenerator.generate(2, 300);
        assertTrue(mixed.matches("[0-9a-zA-Z]{300}") && mixed.matches(".*[0-9].*") && mixed.matches(".*[a-zA-Z].*"));
        String full = PasswordGenerator.generate(3, 300);
        assertEquals(300, full.length());
        assertTrue(full.matches(".*[0-9].*") && full.matches(".*[a-zA-Z].*") && full.matches(".*[^0-9a-zA-Z].*"));
    }
}
