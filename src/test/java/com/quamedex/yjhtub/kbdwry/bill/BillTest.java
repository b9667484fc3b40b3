/*
 * Drives the bookkeeping screens under Robolectric and checks what ends up in RecordRepository.
 * The covered paths are entering a record on the custom keyboard, browsing, re-picking and
 * deleting records by month in the history screen, the month chart, the repository's per-day and
 * per-year queries, and navigation from the main screen into the bill screens. The record helper
 * writes seeded rows straight into the repository before an activity is built, so the screen reads
 * them during setup. The exact counts asserted mean each test expects the repository to start
 * empty. Records saved through the keyboard are looked up under the current Calendar year and
 * month.
 */
package com.quamedex.yjhtub.kbdwry.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bill.keep.lib.data.Record;
import bill.keep.lib.data.RecordRepository;

import com.github.mikephil.charting.charts.BarChart;
import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.activity.BillActivity;
import com.quamedex.yjhtub.kbdwry.activity.CalculatorActivity;
import com.quamedex.yjhtub.kbdwry.activity.bill.BillHistoryActivity;
import com.quamedex.yjhtub.kbdwry.activity.bill.BillRecordActivity;
import com.quamedex.yjhtub.kbdwry.activity.bill.MonthChartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

    /**
     * Builds a record with a fixed type name "餐饮" and icon, saves it and returns it. The time text
     * is assembled from the parts: for example, (2020, 3, 5) gives "2020年3月5日 10:00". Month
     * queries match on the separate year, month and day fields. Months here are 1-based, which is
     * why callers pass Calendar.MONTH + 1.
     */
    private static Record record(int type, float amount, int year, int month, int day) {
        Record record = new Record();
        record.setType(type);
        record.setAmount(amount);
        record.setTypeName("餐饮");
        record.setIconRes(R.mipmap.ic_canyin_fs);
        record.setTime(year + "年" + month + "月" + day + "日 10:00");
        record.setYear(year);
        record.setMonth(month);
        record.setDay(day);
        RecordRepository.saveRecord(record);
        return record;
    }

    /**
     * The listener is fetched by calling getOnKeyboardActionListener reflectively, because that
     * method is not public on KeyboardView. Each code is then fed to onKey as if the key had been
     * tapped. Characters such as '1' arrive as their int character codes, and the key-codes array
     * is passed as null.
     */
    private static void keys(KeyboardView keyboard, int... codes) {
        KeyboardView.OnKeyboardActionListener listener =
                ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        for (int code : codes) {
            listener.onKey(code, null);
        }
    }

    @Test
    public void recordTypedOnKeyboardIsSavedWithCategoryAndRemark() {
        BillRecordActivity activity = Robolectric.buildActivity(BillRecordActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Takes the first fragment shown after setup; the category grid, the remark field and the
        // keyboard used below are all looked up inside it.
        Fragment outcome = activity.getSupportFragmentManager().getFragments().get(0);
        View root = outcome.requireView();
        GridView grid = root.findViewById(R.id.frag_record_gv);
        // Position 1 in the category grid is the one labelled "交通", as the next assertion
        // confirms.
        grid.performItemClick(grid, 1, 1);
        assertEquals("交通", ((TextView) root.findViewById(R.id.frag_record_tv_type)).getText().toString());

        // Tapping the remark label opens a dialog, and getLatestDialog returns that dialog for the
        // text entry below.
        root.findViewById(R.id.frag_record_tv_beizhu).performClick();
        android.app.Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.dialog_beizhu_et)).setText(" 地铁 ");
        // The label afterwards reads "地铁" without the surrounding spaces that were typed, so the
        // remark is trimmed before it is shown and saved.
        remark.findViewById(R.id.dialog_beizhu_btn_ensure).performClick();
        assertEquals("地铁", ((TextView) root.findViewById(R.id.frag_record_tv_beizhu)).getText().toString());

        KeyboardView keyboard = root.findViewById(R.id.frag_record_keyboard);
        // Enters 12.5 digit by digit, then KEYCODE_DONE saves the record and finishes the
        // activity.
        keys(keyboard, '1', '2', '.', '5', Keyboard.KEYCODE_DONE);
        assertTrue(activity.isFinishing());

        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added to match the repository's months.
        List<Record> saved = RecordRepository.getRecordsByMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        assertEquals(1, saved.size());
        assertEquals(12.5f, saved.get(0).getAmount(), 0.001f);
        assertEquals("交通", saved.get(0).getTypeName());
        assertEquals("地铁", saved.get(0).getRemark());
        assertEquals(0, saved.get(0).getType());
    }

    @Test
    public void keyboardEdgeCasesAndEmptyAmountSavesNothing() {
        BillRecordActivity activity = Robolectric.buildActivity(BillRecordActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        KeyboardView keyboard = root.findViewById(R.id.frag_record_keyboard);
        EditText money = root.findViewById(R.id.frag_record_et_money);
        // Delete on an empty amount changes nothing. The second '.' is dropped because the amount
        // already has a point, and so is the trailing '.' after 5, leaving "3.5".
        keys(keyboard, Keyboard.KEYCODE_DELETE, '3', '.', '.', '5', '.');
        assertEquals("3.5", money.getText().toString());
        // Delete removes only the last character, so "3.5" becomes "3.".
        keys(keyboard, Keyboard.KEYCODE_DELETE);
        assertEquals("3.", money.getText().toString());
        // After Cancel and a single '0', Done still finishes the screen, but the month stays
        // empty: an amount of zero is not stored.
        keys(keyboard, Keyboard.KEYCODE_CANCEL, '0', Keyboard.KEYCODE_DONE);
        assertTrue(activity.isFinishing());
        Calendar now = Calendar.getInstance();
        assertTrue(RecordRepository.getRecordsByMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1).isEmpty());
    }

    @Test
    public void historyListsMonthPicksAnotherAndDeletesAfterConfirm() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // One record falls in the current month and one in March 2020, and the history screen
        // opens on the current month, so its list starts with one row.
        record(0, 20f, year, month, 1);
        record(1, 99f, 2020, 3, 5);
        BillHistoryActivity activity = Robolectric.buildActivity(BillHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.history_lv);
        assertEquals(1, list.getAdapter().getCount());

        // The calendar icon opens the month picker; its year row has two children, one for each
        // seeded year, with 2020 first.
        activity.findViewById(R.id.history_iv_rili).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.LinearLayout years = picker.findViewById(R.id.dialog_calendar_layout);
        assertEquals(2, years.getChildCount());
        years.getChildAt(0).findViewById(R.id.item_dialogcal_hsv_tv).performClick();
        GridView months = picker.findViewById(R.id.dialog_calendar_gv);
        // Position 2 in the month grid is March: the time label then reads "2020年3月" and the list
        // shows the 2020 record.
        months.performItemClick(months, 2, 2);
        assertEquals("2020年3月", ((TextView) activity.findViewById(R.id.history_tv_time)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());

        // A long click on row 0 asks for confirmation. The positive button deletes the record, and
        // idling the looper lets the list refresh.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(RecordRepository.getRecordsByMonth(2020, 3).isEmpty());
        // Only the record of the month on display is removed; the current month's record is
        // untouched.
        assertEquals(1, RecordRepository.getRecordsByMonth(year, month).size());
    }

    @Test
    public void monthChartShowsBarsOrSaysTheMonthIsEmpty() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) + 1;
        // Day 1 sums to 12.4 + 30 = 42.4 and day 2 to 5, all type 0, so the first bar's value is
        // 42.4.
        record(0, 12.4f, year, month, 1);
        record(0, 30f, year, month, 1);
        record(0, 5f, year, month, 2);
        MonthChartActivity activity = Robolectric.buildActivity(MonthChartActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View outcome = activity.getSupportFragmentManager().getFragments().get(0).requireView();
        BarChart chart = outcome.findViewById(R.id.item_chartfrag_chart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        assertTrue(chart.getHeight() > 0);
        assertEquals(43f, chart.getAxisLeft().getAxisMaximum(), 0.001f);
        assertEquals(42.4f, chart.getData().getDataSets().get(0).getValues().get(0).getY(), 0.001f);
        // The list shows one row more than the three seeded records.
        assertEquals(3, ((ListView) outcome.findViewById(R.id.frag_chart_lv)).getAdapter().getCount() - 1);

        // The second fragment has no records of its kind, because every seeded record is type 0.
        // Its chart is GONE and its top text is shown instead.
        View income = activity.getSupportFragmentManager().getFragments().get(1).requireView();
        assertEquals(View.GONE, income.findViewById(R.id.item_chartfrag_chart).getVisibility());
        assertEquals(View.VISIBLE, income.findViewById(R.id.item_chartfrag_top_tv).getVisibility());
    }

    @Test
    public void storeTotalsByDayAndYears() {
        record(0, 10f, 2023, 5, 3);
        record(0, 2.5f, 2023, 5, 3);
        record(1, 100f, 2023, 5, 3);
        record(0, 7f, 2023, 5, 9);
        record(0, 1f, 2021, 5, 9);
        // Sums type-0 amounts per day of May 2023. Day 3 gives 10 + 2.5 = 12.5 and day 9 gives 7,
        // in day order. The type-1 record of 100 and the 2021 record are left out.
        List<bill.keep.lib.data.DailyTotal> totals = RecordRepository.getDailyTotals(2023, 5, 0);
        assertEquals(2, totals.size());
        assertEquals(3, totals.get(0).getDay());
        assertEquals(12.5f, totals.get(0).getTotal(), 0.001f);
        assertEquals(12.5f, RecordRepository.getMaxDaily(2023, 5, 0), 0.001f);
        // A month with no records gives a maximum of 0 rather than failing.
        assertEquals(0f, RecordRepository.getMaxDaily(2023, 6, 0), 0.001f);
        assertEquals(3, RecordRepository.getAccountsOfDay(2023, 5, 0).size());
        // The year list is distinct and ascending: 2021 and 2023, each once, although 2023 has
        // four records.
        assertEquals(java.util.Arrays.asList(2021, 2023), RecordRepository.getYearList());
    }

    @Test
    public void toolsTabOpensBillsWhichListsTodayAndOpensItsScreens() {
        Calendar now = Calendar.getInstance();
        // One record is dated today and one is dated 2020; BillActivity's list shows only one row,
        // so the 2020 record is not among them.
        record(0, 8f, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
        record(0, 9f, 2020, 1, 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking qib4 on the main screen starts BillActivity; the intent is read back from the
        // shadow and reused to build that screen.
        main.findViewById(R.id.qib4).performClick();
        ShadowLooper.idleMainLooper();
        Intent bill = shadowOf(main).getNextStartedActivity();
        assertEquals(BillActivity.class.getName(), bill.getComponent().getClassName());

        BillActivity activity = Robolectric.buildActivity(BillActivity.class, bill).setup().get();
        assertEquals(1, ((ListView) activity.findViewById(R.id.main_lv)).getAdapter().getCount());
        activity.findViewById(R.id.main_btn_edit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BillRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_btn_calculator).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(CalculatorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The more button opens a dialog, and that dialog's info button starts MonthChartActivity.
        activity.findViewById(R.id.main_btn_more).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_more_btn_info).performClick();
        assertEquals(MonthChartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
