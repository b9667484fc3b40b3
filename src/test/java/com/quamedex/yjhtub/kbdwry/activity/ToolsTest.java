/*
 * Exercises three tool screens under Robolectric: the month calendar, the meeting memo list stored
 * through LitePal, and the habit check-in list with its editor. Views are found by their shown
 * text, and every click is followed by a main-looper drain so posted work runs before the
 * assertions. Dialog choices are clicked through the nearest clickable ancestor of their text.
 * Stored LitePal rows are read directly to check what each action wrote.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.yjhtub.kbdwry.entity.HyjlModel;
import com.quamedex.yjhtub.kbdwry.entity.LogModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import com.quamedex.yjhtub.kbdwry.Tips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /** The shown view whose text is exactly text, or null. */
    private static TextView find(View view, String text) {
        // isShown skips views that are hidden themselves or inside hidden parents, such as a
        // replaced Snackbar. The first match in depth-first order wins, so a common text such as 1
        // returns the first shown cell that carries it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets a second Snackbar replace the first before looking. */
    private static TextView findIn(Activity activity, String text) {
        // Advancing the looper clock by one second runs delayed tasks, such as Snackbar
        // transitions, that a plain drain would leave pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the text's nearest clickable view in the latest dialog. */
    private static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Climbs from the text and stops at the first view with a click listener or at a
        // QMUIDialogMenuItemView, whichever comes first.
        while (!view.hasOnClickListeners() && !(view instanceof QMUIDialogMenuItemView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View row(Activity activity, int id, int position) {
        ShadowLooper.idleMainLooper();
        // Drained first so the adapter's latest data is laid out, because a position that has not
        // been laid out has no holder.
        return ((RecyclerView) activity.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drained after each click so posted work and ButterKnife's re-enabling both run before
        // the next step.
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(Activity activity, int id, int position) {
        row(activity, id, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String month(Calendar c) {
        // Formats the month the same way the calendar title shows it, shifting Calendar's
        // zero-based month up by one.
        return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
    }

    @Test
    public void calendarShowsTodayAndMovesBetweenMonths() {
        CalenderActivity activity = Robolectric.buildActivity(CalenderActivity.class).setup().get();
        Calendar c = Calendar.getInstance();
        TextView title = activity.findViewById(R.id.tv_month);
        assertEquals(month(c), title.getText().toString());
        TextView today = findIn(activity, String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
        // Today's cell has a ColorDrawable background in colorPrimary.
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), ((ColorDrawable) today.getBackground()).getColor());
        RecyclerView days = activity.findViewById(R.id.rv_days);
        // Moved to the 1st so that DAY_OF_WEEK gives the weekday the month starts on.
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The cell count is 7 leading cells, plus one blank for each day before the 1st
        // (DAY_OF_WEEK 1 gives none), plus one cell per day. For example, a 30-day month starting
        // on DAY_OF_WEEK 4 gives 7 + 3 + 30 = 40.
        assertEquals(7 + c.get(Calendar.DAY_OF_WEEK) - 1 + c.getActualMaximum(Calendar.DAY_OF_MONTH), days.getAdapter().getItemCount());

        // Twelve steps on reach the same month of the next year; there today is not marked.
        for (int i = 0; i < 12; i++) {
            activity.findViewById(R.id.tv_next).performClick();
        }
        // The day is still the 1st, so the same count formula holds for the month a year on.
        c.add(Calendar.YEAR, 1);
        assertEquals(month(c), title.getText().toString());
        assertEquals(7 + c.get(Calendar.DAY_OF_WEEK) - 1 + c.getActualMaximum(Calendar.DAY_OF_MONTH), days.getAdapter().getItemCount());
        TextView notToday = findIn(activity, "1");
        // Colour 0 is fully transparent, meaning the day is not marked.
        assertTrue(((ColorDrawable) notToday.getBackground()).getColor() == 0);
        // Thirteen back cross the year boundary to the month before this one.
        for (int i = 0; i < 13; i++) {
            activity.findViewById(R.id.tv_prev).performClick();
        }
        // Twelve steps forward and thirteen back net one month before the current month.
        c.add(Calendar.MONTH, -13);
        assertEquals(month(c), title.getText().toString());
    }

    @Test
    public void memoIsSavedListedOpenedAndDeleted() {
        ShowMeetActivity activity = Robolectric.buildActivity(ShowMeetActivity.class).setup().get();
        // Two memos are saved in turn, so the second becomes the newest.
        for (String topic : new String[]{"周会", "评审"}) {
            type(activity, R.id.et_title, topic);
            type(activity, R.id.et_time, "10:00");
            type(activity, R.id.et_des, "讨论" + topic);
            click(activity, R.id.qib_save);
        }
        // Saving clears the form, so the description counter reads 0 of 1000 and then follows
        // typing at once.
        assertEquals("0/1000", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        type(activity, R.id.et_des, "abc");
        assertEquals("3/1000", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        assertEquals("已保存记录", Tips.lastTip());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_title)).getText().toString());
        // With ids in descending order, the memo saved last comes first.
        List<HyjlModel> rows = LitePal.order("id desc").find(HyjlModel.class);
        assertEquals(2, rows.size());
        assertEquals("讨论评审", rows.get(0).getContent());

        // Newest first: the first row is the last saved; a tap opens it in LogActivity.
        clickRow(activity, R.id.rv, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), open.getComponent().getClassName());
        LogActivity log = Robolectric.buildActivity(LogActivity.class, open).setup().get();
        assertEquals("评审", ((TextView) log.findViewById(R.id.title)).getText().toString());
        assertEquals("10:00", ((TextView) log.findViewById(R.id.time)).getText().toString());
        assertEquals("讨论评审", ((TextView) log.findViewById(R.id.content)).getText().toString());

        // Long press asks; 取消 keeps the row, 删除 removes it.
        row(activity, R.id.rv, 1).performLongClick();
        clickInDialog("取消");
        assertEquals(2, LitePal.findAll(HyjlModel.class).size());
        row(activity, R.id.rv, 1).performLongClick();
        clickInDialog("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the older memo is gone, and the list's adapter drops it too.
        rows = LitePal.findAll(HyjlModel.class);
        assertEquals(1, rows.size());
        assertEquals("评审", rows.get(0).getTitle());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void memoWithoutTopicOrTimeIsNotSavedAndLeavesNoSavePending() {
        // A stored memo gives the list a row to tap later.
        HyjlModel stored = new HyjlModel();
        stored.setTitle("旧会");
        stored.setTime("9:00");
        stored.save();
        ShowMeetActivity activity = Robolectric.buildActivity(ShowMeetActivity.class).setup().get();
        type(activity, R.id.et_time, "10:00");
        click(activity, R.id.qib_save);
        assertEquals("请输入会议主题", Tips.lastTip());
        type(activity, R.id.et_title, "周会");
        // A blank time counts as missing, just like a missing topic, and neither refused attempt
        // stores anything.
        type(activity, R.id.et_time, " ");
        click(activity, R.id.qib_save);
        assertEquals("请输入会议进行时间", Tips.lastTip());
        assertEquals(1, LitePal.findAll(HyjlModel.class).size());

        // With time filled in now, a record tap opens the record instead of saving the form.
        type(activity, R.id.et_time, "10:00");
        clickRow(activity, R.id.rv, 0);
        assertEquals(LogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The count staying at 1 shows that neither the row tap nor the earlier refused saves
        // wrote the form.
        assertEquals(1, LitePal.findAll(HyjlModel.class).size());
    }

    @Test
    public void habitIsCreatedWithPictureDoneAndDeleted() {
        ActivityController<BijiActivity> controller = Robolectric.buildActivity(BijiActivity.class).setup();
        BijiActivity biji = controller.get();
        // qib1 opens the editor for a new habit.
        click(biji, R.id.qib1);
        ShadowLooper.idleMainLooper();
        Intent add = shadowOf(biji).getNextStartedActivity();
        assertEquals(NoteEditActivity.class.getName(), add.getComponent().getClassName());

        NoteEditActivity edit = Robolectric.buildActivity(NoteEditActivity.class, add).setup().get();
        click(edit, R.id.btn_save);
        assertEquals("请输入打卡内容", Tips.lastTip());
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
        // A picked picture is copied into the app's files.
        Uri uri = Uri.parse("content://pictures/1");
        // The content resolver returns these 3 bytes for the URI, and receiveResult hands the URI
        // back as the picker's result.
        shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        click(edit, R.id.iv_img);
        Intent pick = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        type(edit, R.id.et_content, "跑步");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        LogModel saved = LitePal.findAll(LogModel.class).get(0);
        assertEquals("跑步", saved.getContent());
        // The stored image path names a copy holding the same 3 bytes. Type 0 is listed as 未打卡 and
        // type 1 as 已打卡.
        assertEquals(3, new File(saved.getImg()).length());
        assertEquals(0, saved.getType());

        // Pausing and resuming the list lets it show the habit the editor saved.
        controller.pause().resume();
        assertNotNull(findIn(biji, "未打卡"));
        clickRow(biji, R.id.list1, 0);
        // 完成 sets the type to 1. A second 完成 on a habit already done only shows a toast.
        clickInDialog("完成");
        assertEquals(1, LitePal.findAll(LogModel.class).get(0).getType());
        assertNotNull(findIn(biji, "已打卡"));
        clickRow(biji, R.id.list1, 0);
        clickInDialog("完成");
        assertEquals("该事件已经完成", ShadowToast.getTextOfLatestToast());

        // 编辑 opens the editor on this habit, whose save changes it in place.
        clickRow(biji, R.id.list1, 0);
        clickInDialog("编辑");
        ShadowLooper.idleMainLooper();
        // The editor intent names this habit, so saving overwrites its row instead of adding a new
        // one.
        NoteEditActivity change = Robolectric.buildActivity(NoteEditActivity.class, shadowOf(biji).getNextStartedActivity()).setup().get();
        type(change, R.id.et_content, "游泳");
        click(change, R.id.btn_save);
        assertEquals("游泳", LitePal.findAll(LogModel.class).get(0).getContent());
        assertEquals(1, LitePal.findAll(LogModel.class).size());

        // 删除 asks first: 否 keeps it, 是 deletes it.
        clickRow(biji, R.id.list1, 0);
        clickInDialog("删除");
        clickInDialog("否");
        assertEquals(1, LitePal.findAll(LogModel.class).size());
        clickRow(biji, R.id.list1, 0);
        clickInDialog("删除");
        // 是 deletes the row, after which the list shows its empty text and no done row remains.
        clickInDialog("是");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
        assertNotNull(findIn(biji, "暂无数据"));
        assertNull(findIn(biji, "已打卡"));
    }
}
