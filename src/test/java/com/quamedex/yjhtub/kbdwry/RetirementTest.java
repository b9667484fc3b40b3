/*
 * Drives the retirement countdown through Robolectric. On first launch the app routes to the date
 * setup screen, whose input checks and save lead on to MainActivity. The countdown screen, opened
 * from MainActivity's top-bar menu, shows figures that the same setup screen then updates. The UI
 * tests share state only through the "MyLife" preferences, which they write or read directly to
 * arrange or verify a run. countdownArithmetic checks ThisUtils.calc alone against a fixed UTC
 * instant, so its expected figures never depend on the clock.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.quamedex.yjhtub.kbdwry.activity.LauncherActivity;
import com.quamedex.yjhtub.kbdwry.activity.RetirementCalculationActivity;
import com.quamedex.yjhtub.kbdwry.activity.SetDateActivity;
import com.quamedex.yjhtub.kbdwry.entity.MyLifeModel;
import com.quamedex.yjhtub.kbdwry.utils.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class RetirementTest {

    @Test
    public void firstRunSetsUpThenLaterLaunchesGoToMain() throws Exception {
        // With no "MyLife" preferences yet, the launcher sends the user to SetDateActivity, and
        // without the "flag" extra that the countdown screen adds when it opens the same screen
        // for editing.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SetDateActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("flag"));
        SetDateActivity set = Robolectric.buildActivity(SetDateActivity.class, next).setup().get();
        View confirm = set.findViewById(R.id.btn_confirm);

        // Confirm checks the fields in order. With nothing entered it complains about the birthday
        // first, and it complains about the age only once the birthday is set.
        confirm.performClick();
        assertEquals("请选择你的出生日期！", ShadowToast.getTextOfLatestToast());
        set.findViewById(R.id.tv_birthday).performClick();
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.getWheelLayout().getChildAt(0)).updateDate(1990, 2, 7);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The chosen date reaches tv_birthday through the main looper, so the looper must be
        // drained before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1990-3-7", ((TextView) set.findViewById(R.id.tv_birthday)).getText().toString());
        confirm.performClick();
        assertEquals("请设置你的退休年龄！", ShadowToast.getTextOfLatestToast());
        EditText age = set.findViewById(R.id.et_age);
        // An age of 0 is refused, and none of the rejected attempts may have started an activity.
        age.setText("0");
        confirm.performClick();
        assertEquals("退休年龄必须大于0", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(set).getNextStartedActivity());

        age.setText("60");
        confirm.performClick();
        // A valid form shows a QMUITipDialog while saving, and that dialog must be dismissed by
        // the time MainActivity is started.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof QMUITipDialog && loading.isShowing());
        Intent main = null;
        // The move to MainActivity does not happen within one drain of the looper, so the loop
        // sleeps in real time and drains again, at most 1000 rounds of 50 ms, about 50 seconds. If
        // nothing starts, main stays null and the next assertion fails.
        for (int i = 0; i < 1000 && main == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            main = shadowOf(set).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("设置成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        assertTrue(set.isFinishing());
        // Mode 0 is MODE_PRIVATE. The birthday is stored as the displayed text and the age as an
        // int.
        SharedPreferences prefs = set.getSharedPreferences("MyLife", 0);
        assertEquals("1990-3-7", prefs.getString("birthday", ""));
        assertEquals(60, prefs.getInt("forecast_age", 0));

        // Preferences last for the whole test, so a second launch finds the birthday and goes
        // straight to MainActivity.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownShowsFiguresAndSettingUpdatesThem() {
        // Retirement at 40 falls 10 days from today.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.DAY_OF_MONTH, 10);
        birth.add(Calendar.YEAR, -40);
        // The date is carried by the separate year, month and day entries, with the month stored
        // 1-based (hence the +1). "birthday" only gets a non-empty placeholder that is not a date.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyLife", 0).edit()
                .putString("birthday", "set").putInt("birthday_year", birth.get(Calendar.YEAR))
                .putInt("birthday_month", birth.get(Calendar.MONTH) + 1)
                .putInt("birthday_day", birth.get(Calendar.DAY_OF_MONTH)).putInt("forecast_age", 40).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.top_bar_right_image).performClick();
        // The top-bar image opens a menu dialog, and clickText finds the entry by its text and
        // clicks the nearest clickable ancestor.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退休计算");
        Intent open = shadowOf(main).getNextStartedActivity();
        RetirementCalculationActivity screen =
                Robolectric.buildActivity(RetirementCalculationActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // With a birthday stored, the countdown screen does not redirect to setup.
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Weeks and days depend on the current time of day, so they are compared with
        // ThisUtils.calc on the same preferences rather than with constants. Minutes only need to
        // exceed 8 days, 8 × 24 × 60 = 11520, a bound that holds however far into today the test
        // runs.
        MyLifeModel model = ThisUtils.calc(screen);
        assertEquals("0", text(screen, R.id.tv_age));
        assertEquals("0", text(screen, R.id.tv_year));
        assertEquals("0", text(screen, R.id.tv_month));
        assertEquals(String.valueOf(model.getSurplusWeek()), text(screen, R.id.tv_week));
        assertEquals(String.valueOf(model.getSurplusDay()), text(screen, R.id.tv_day));
        assertTrue(Long.parseLong(text(screen, R.id.tv_minute)) > 8 * 24 * 60);

        // Opening settings from the countdown passes flag 1, and only one activity is started.
        screen.findViewById(R.id.btn_setting).performClick();
        Intent setting = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetDateActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(1, setting.getIntExtra("flag", 0));
        assertNull(shadowOf(screen).getNextStartedActivity());
        SetDateActivity set = Robolectric.buildActivity(SetDateActivity.class, setting).setup().get();
        EditText age = set.findViewById(R.id.et_age);
        assertEquals("40", age.getText().toString());
        // Raising the age by one moves retirement a year later, so 1 year and 10 days remain. That
        // reads as age 1, year 1 and 12 whole months, with the extra days falling below a month.
        age.setText("41");
        set.findViewById(R.id.btn_confirm).performClick();
        // In this editing mode confirm finishes without starting MainActivity. The countdown
        // screen already shows the new figures, although the test never drives it through a
        // lifecycle step.
        assertTrue(set.isFinishing());
        assertNull(shadowOf(set).getNextStartedActivity());
        assertEquals("1", text(screen, R.id.tv_age));
        assertEquals("1", text(screen, R.id.tv_year));
        assertEquals("12", text(screen, R.id.tv_month));
    }

    /**
     * Figures count whole units in the order year, month, week, day, hour, minute. 365 days give
     * 52 weeks (365 / 7 = 52.1), 8760 hours and 525600 minutes. 59.5 days give 59 days, 8 weeks,
     * 1428 hours and 85680 minutes. A target already passed, or equal to now, gives all zeros and
     * never negative figures.
     */
    @Test
    public void countdownArithmetic() {
        // Born 29 Feb: the retirement birthday in a common year is 28 Feb, exactly one year on.
        assertModel(ThisUtils.calc(1964, 2, 29, 61, at(2024, 2, 29, 0)), 1, 12, 52, 365, 8760, 525600);
        // 31 Jan noon to 31 Mar: two calendar months apart but not two whole months; 59.5 days.
        assertModel(ThisUtils.calc(1964, 3, 31, 60, at(2024, 1, 31, 12)), 0, 1, 8, 59, 1428, 85680);
        // Age already reached, or reached this very moment.
        assertModel(ThisUtils.calc(1960, 5, 1, 60, at(2024, 6, 1, 9)), 0, 0, 0, 0, 0, 0);
        assertModel(ThisUtils.calc(1964, 6, 1, 60, at(2024, 6, 1, 0)), 0, 0, 0, 0, 0, 0);
    }

    /**
     * Builds an exact instant in UTC. clear() removes the minutes, seconds and milliseconds of the
     * current time, and the month is shifted down because Calendar months start at 0.
     */
    private static Calendar at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar;
    }

    /**
     * The six figures are compared as one string, so a failure shows all of them at once.
     */
    private static void assertModel(MyLifeModel m, long... expected) {
        assertEquals(java.util.Arrays.toString(expected), java.util.Arrays.toString(new long[]{m.getSurplusYear(),
                m.getSurplusMonth(), m.getSurplusWeek(), m.getSurplusDay(), m.getSurplusHour(), m.getSurplusMinute()}));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches depth first for a TextView whose text equals the given text, then climbs to the
     * nearest ancestor with a click listener, or to the topmost view, and clicks it. The result
     * says whether a listener ran, and a false result lets the search go on to later siblings.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
