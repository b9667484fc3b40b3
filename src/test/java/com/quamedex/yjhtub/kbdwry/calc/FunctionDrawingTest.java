/*
 * Walks the function-plotting flow. AddhsActivity builds a formula from a chosen type and typed
 * coefficients, and HsDrawingActivity lists it and draws it on CustomView. EdithsActivity deletes,
 * edits or stores entries, SavehsActivity loads stored ones, and SetingActivity's choices reach
 * the board when settings pause. Each started intent is read from the shadow and built into the
 * next activity, and results go back through answer or receiveResult. LineRecorder captures line
 * segments of one colour to check the plotted geometry, and stored functions are read back through
 * LitePal.
 */
package com.quamedex.yjhtub.kbdwry.calc;

import static com.quamedex.yjhtub.kbdwry.calc.CalcTestSupport.press;
import static com.quamedex.yjhtub.kbdwry.calc.CalcTestSupport.row;
import static com.quamedex.yjhtub.kbdwry.calc.CalcTestSupport.tapInDialog;
import static com.quamedex.yjhtub.kbdwry.calc.CalcTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.yjhtub.kbdwry.activity.AddhsActivity;
import com.quamedex.yjhtub.kbdwry.activity.HsDrawingActivity;
import com.quamedex.yjhtub.kbdwry.activity.SetingActivity;
import com.quamedex.yjhtub.kbdwry.entity.Hsmodel;
import com.quamedex.yjhtub.kbdwry.ui.second.EdithsActivity;
import com.quamedex.yjhtub.kbdwry.ui.second.SavehsActivity;
import com.quamedex.yjhtub.kbdwry.view.ploatboard.Axis;
import com.quamedex.yjhtub.kbdwry.view.ploatboard.CustomView;
import com.quamedex.yjhtub.kbdwry.view.ploatboard.FunctionPlotter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FunctionDrawingTest {

    /** Lines drawn in one colour, as {x1, y1, x2, y2}. */
    static final class LineRecorder extends Canvas {
        /**
         * Compared against the paint's colour as a whole int, so alpha must match too.
         */
        final int color;
        final List<float[]> lines = new ArrayList<>();

        LineRecorder(int color) {
            // The bitmap is 1000 × 2000, the same size the board view and Axis are laid out with
            // below.
            super(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888));
            this.color = color;
        }

        @Override
        public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
            // Segments in any other colour, such as the grid or another curve, are ignored, so one
            // recorder collects a single layer.
            if (paint.getColor() == color) {
                lines.add(new float[]{x1, y1, x2, y2});
            }
        }
    }

    private static String text(Activity activity, int listId, int position, int textId) {
        return ((TextView) row(activity, listId, position).findViewById(textId)).getText().toString();
    }

    private static HsDrawingActivity board(Intent intent) {
        return Robolectric.buildActivity(HsDrawingActivity.class, intent).setup().get();
    }

    /**
     * Builds the extras an entry screen sends back: the formula template, coefficients a to d as
     * strings (empty when unused) and a fixed red colour.
     */
    private static Intent model(String hs, String a, String b, String c, String d) {
        return new Intent().putExtra("hs", hs).putExtra("a", a).putExtra("b", b).putExtra("c", c)
                .putExtra("d", d).putExtra("color", Color.RED);
    }

    /**
     * The intent as another screen receives it on a device: through a Parcel, so the list it
     * carries is a copy (Robolectric hands over the caller's own objects).
     */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without this class loader the unparcelled extras could not be read back as Hsmodel
        // objects.
        copy.setExtrasClassLoader(Hsmodel.class.getClassLoader());
        return copy;
    }

    /** Sends the started screen's result back to the board (or editor) that asked for it. */
    private static void answer(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // Uses the intent the receiving screen started for result as the request, so its request
        // code matches what that screen expects.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void enteredFunctionIsPlottedAndListed() throws Exception {
        // As the 函数 entry opens it: the trigonometric type, then on to the board.
        Intent open = new Intent().putExtra("position", 4).putExtra("flag", 1);
        AddhsActivity add = Robolectric.buildActivity(AddhsActivity.class, open.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), AddhsActivity.class)).setup().get();
        TextView formula = add.findViewById(R.id.tvhs);
        assertEquals("y = a * sin(c * x + d) + b", formula.getText().toString());
        // Row 2 of the type list switches the template from sin to tan.
        row(add, R.id.rv, 2).performClick();
        assertEquals("y = a * tan(c * x + d) + b", formula.getText().toString());

        TextView tvA = add.findViewById(R.id.tv1);
        tvA.performClick();
        // One key at a time: each key starts its own evaluation, and a person types slower than
        // they finish.
        press(add, R.id.rvaj, R.mipmap.jsq_20);
        // Typing 2 and then + leaves a with no value, which shows the error text, and the draw
        // button then refuses with a toast.
        waitFor(() -> tvA.getText().toString().equals("2"));
        press(add, R.id.rvaj, R.mipmap.jsq_10);
        waitFor(() -> tvA.getText().toString().equals("表达式错误"));
        add.findViewById(R.id.sctx).performClick();
        assertEquals("请输入正确的A和B的值", ShadowToast.getTextOfLatestToast());
        // Backspace brings a back to 2. b and c then get 1 and d gets 0, which the listed formula
        // below confirms.
        press(add, R.id.rvaj, R.mipmap.jsq_06);
        int[][] entries = {{R.id.tv2, R.mipmap.jsq_21}, {R.id.tv3, R.mipmap.jsq_21}, {R.id.tv4, R.mipmap.jsq_16}};
        for (int[] entry : entries) {
            add.findViewById(entry[0]).performClick();
            press(add, R.id.rvaj, entry[1]);
        }
        waitFor(() -> ((TextView) add.findViewById(R.id.tv4)).getText().toString().equals("0"));

        add.findViewById(R.id.ic_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's text starting with "#" sits beside the sliders. Its parent's third child is
        // set to 120, and the chosen colour then has a hue of 120 within one degree.
        ViewGroup sliders = (ViewGroup) CalcTestSupport.find(picker.getWindow().getDecorView(), "#", false).getParent();
        ((SeekBar) sliders.getChildAt(2)).setProgress(120);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The picked colour is read from the button's background, and only lines in that colour
        // are recorded from the board.
        int color = ((ColorDrawable) add.findViewById(R.id.ic_color).getBackground()).getColor();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        assertEquals(120, hsv[0], 1);

        add.findViewById(R.id.sctx).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(HsDrawingActivity.class.getName(), next.getComponent().getClassName());
        HsDrawingActivity board = board(next);
        // The row shows the template with a = 2, c = 1, d = 0 and b = 1 substituted.
        assertEquals(" 2 * tan(1 * x + 0) + 1", text(board, R.id.rv, 0, R.id.tv));

        CustomView view = board.findViewById(R.id.custom_view);
        view.layout(0, 0, 1000, 2000);
        LineRecorder canvas = new LineRecorder(color);
        view.draw(canvas);
        // One segment per pixel column across the 1000 px width.
        assertEquals(1000, canvas.lines.size());
        // The segment from x = 0: y = 2 tan(0) + 1 = 1, 50 px a unit across, 100 down.
        float[] atZero = canvas.lines.get(499);
        assertEquals(500, atZero[2], 1);
        assertEquals(900, atZero[3], 1);

        // Edited, the entry opens on its own type and formula; a type picked with 切换函数 is
        // confirmed with that type's values and goes back with it.
        board.findViewById(R.id.qib3).performClick();
        EdithsActivity editor = Robolectric.buildActivity(EdithsActivity.class,
                parcelled(shadowOf(board).peekNextStartedActivityForResult().intent)).setup().get();
        // Opened for editing, the editor's qin_del view on a row starts the entry screen for that
        // row.
        row(editor, R.id.rv, 0).findViewById(R.id.qin_del).performClick();
        AddhsActivity edit = Robolectric.buildActivity(AddhsActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        assertEquals("y = a * tan(c * x + d) + b", ((TextView) edit.findViewById(R.id.tvhs)).getText().toString());
        edit.findViewById(R.id.top_bar_right_text).performClick();
        ShadowLooper.idleMainLooper();
        tapInDialog("一次函数");
        edit.findViewById(R.id.sctx).performClick();
        // The entry screen returns the edited row's index as pos 0.
        assertEquals(0, shadowOf(edit).getResultIntent().getIntExtra("pos", -1));
        // The result travels back in two hops, entry to editor and then editor to board.
        answer(edit, editor);
        answer(editor, board);
        // 一次函数 is y = a * x + b, filled with the kept a = 2 and b = 1.
        assertEquals(" 2 * x + 1", text(board, R.id.rv, 0, R.id.tv));
    }

    @Test
    public void plotterMapsUnitsToPixels() {
        // A 1000 × 2000 rect maps x from −10 to 10 at 50 px per unit and y from 10 to −10 at 100
        // px per unit, with the origin at (500, 1000). For example, x = 2 gives 500 + 2 × 50 =
        // 600.
        Axis axis = new Axis(new Rect(0, 0, 1000, 2000));
        assertEquals(0, axis.toScreenX(-10));
        assertEquals(500, axis.toScreenX(0));
        assertEquals(600, axis.toScreenX(2));
        assertEquals(0, axis.toScreenY(10));
        assertEquals(1000, axis.toScreenY(0));
        assertEquals(2000, axis.toScreenY(-10));

        FunctionPlotter plotter = new FunctionPlotter(axis, " 2 * x + 1", "x");
        LineRecorder canvas = new LineRecorder(Color.GREEN);
        plotter.setScaling(2, 1, 1, Color.GREEN);
        plotter.draw(canvas);
        assertEquals(1000, canvas.lines.size());
        // Scale 2 spans x from -20 to 20 over the same width: x = -20, y = -39 lands at
        // axis (-10, -19.5).
        float[] first = canvas.lines.get(0);
        assertEquals(0, first[0], 0);
        // −19.5 units below the origin is 1000 + 19.5 × 100 = 2950 px. That lies below the 2000 px
        // bounds, yet the segment is still recorded.
        assertEquals(2950, first[1], 0);
        float[] last = canvas.lines.get(999);
        assertEquals(1000, last[2], 0);

        // The grid: 21 lines each way, from edge to edge of the bounds.
        LineRecorder grid = new LineRecorder(Color.parseColor("#cccccc"));
        axis.draw(grid);
        TreeSet<Float> rows = new TreeSet<>();
        TreeSet<Float> columns = new TreeSet<>();
        for (float[] line : grid.lines) {
            // A line whose two ends share y is counted as a row; anything else is counted as a
            // column at its x.
            if (line[1] == line[3]) rows.add(line[1]); else columns.add(line[0]);
        }
        assertEquals(Arrays.asList(21, 0f, 2000f), Arrays.asList(rows.size(), rows.first(), rows.last()));
        assertEquals(Arrays.asList(21, 0f, 1000f), Arrays.asList(columns.size(), columns.first(), columns.last()));

        // log has no value for x <= 0: nothing is drawn left of the y axis.
        plotter = new FunctionPlotter(axis, " 2 * log(x) + 1", "x");
        canvas = new LineRecorder(Color.GREEN);
        plotter.setScaling(1, 1, 1, Color.GREEN);
        plotter.draw(canvas);
        // Every recorded segment starts at or right of pixel 500, where x = 0, and there are still
        // more than 400 of them.
        assertTrue(canvas.lines.size() > 400);
        for (float[] line : canvas.lines) {
            assertTrue(line[0] >= 500);
        }
    }

    @Test
    public void deleteEditAndStoreThroughEditor() {
        HsDrawingActivity board = board(model("y = a * x + b", "2", "1", "", "")
                .putExtra("flag", 1).setClass(org.robolectric.RuntimeEnvironment.getApplication(), HsDrawingActivity.class));
        // Add a second one: the + button opens the type menu, then the entry screen.
        board.findViewById(R.id.qib1).performClick();
        ShadowLooper.idleMainLooper();
        tapInDialog("幂函数");
        // The entry screen's result is fed back directly: a power function with a = 1, b = 0 and c
        // = 2.
        shadowOf(board).receiveResult(shadowOf(board).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, model("y = a * x ^c + b", "1", "0", "2", ""));
        RecyclerView list = board.findViewById(R.id.rv);
        assertEquals(2, list.getAdapter().getItemCount());

        // Delete the first.
        board.findViewById(R.id.qib2).performClick();
        Intent edit = shadowOf(board).peekNextStartedActivityForResult().intent;
        // The delete button opens the editor with type 1 in the intent.
        assertEquals(1, edit.getIntExtra("type", 0));
        EdithsActivity editor = Robolectric.buildActivity(EdithsActivity.class, parcelled(edit)).setup().get();
        // Selects row 0. qib2 then deletes it once the dialog's "确定" is tapped, and a toast
        // confirms the deletion.
        row(editor, R.id.rv, 0).findViewById(R.id.qin_del).performClick();
        editor.findViewById(R.id.qib2).performClick();
        tapInDialog("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        answer(editor, board);
        assertEquals(1, list.getAdapter().getItemCount());
        // Only the power function is left, shown as " 1 * x ^2 + 0".
        assertEquals(" 1 * x ^2 + 0", text(board, R.id.rv, 0, R.id.tv));

        // Edit it: the row opens the entry screen with its values, whose result replaces it.
        board.findViewById(R.id.qib3).performClick();
        editor = Robolectric.buildActivity(EdithsActivity.class,
                parcelled(shadowOf(board).peekNextStartedActivityForResult().intent)).setup().get();
        row(editor, R.id.rv, 0).findViewById(R.id.qin_del).performClick();
        Intent entry = shadowOf(editor).peekNextStartedActivityForResult().intent;
        // The entry screen opens prefilled with the row's values, c among them.
        assertEquals("2", entry.getStringExtra("c"));
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, model("y = a * x ^c + b", "3", "0", "2", "").putExtra("pos", 1));
        answer(editor, board);
        assertEquals(" 3 * x ^2 + 0", text(board, R.id.rv, 0, R.id.tv));

        // Store it.
        board.findViewById(R.id.qib4).performClick();
        editor = Robolectric.buildActivity(EdithsActivity.class,
                parcelled(shadowOf(board).getNextStartedActivity())).setup().get();
        // The row is selected, then qib2 and the confirmation store it. LitePal ends up holding
        // one Hsmodel whose a is "3".
        editor.findViewById(R.id.qib1).performClick();
        editor.findViewById(R.id.qib2).performClick();
        tapInDialog("确定");
        assertEquals("存储成功", ShadowToast.getTextOfLatestToast());
        List<Hsmodel> stored = LitePal.findAll(Hsmodel.class);
        assertEquals(1, stored.size());
        assertEquals("3", stored.get(0).getA());
    }

    @Test
    public void storedFunctionLoadsThroughSavedList() {
        // A stored Hsmodel is saved before the board opens, so the stored-functions screen has one
        // entry to offer.
        new Hsmodel(0, 0, Color.BLUE, "y = a * x + b", "4", "-1", "", "").save();
        HsDrawingActivity board = board(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HsDrawingActivity.class));
        board.findViewById(R.id.qib1).performClick();
        ShadowLooper.idleMainLooper();
        tapInDialog("已存储");
        Intent open = shadowOf(board).peekNextStartedActivityForResult().intent;
        // The 已存储 menu entry opens the stored screen with position 5.
        assertEquals(5, open.getIntExtra("position", 0));
        SavehsActivity saved = Robolectric.buildActivity(SavehsActivity.class, open).setup().get();
        saved.findViewById(R.id.top_bar_right_text).performClick();
        answer(saved, board);
        // A negative b is shown as "+ -1", since the coefficients are substituted as written.
        assertEquals(" 4 * x + -1", text(board, R.id.rv, 0, R.id.tv));
    }

    @Test
    public void settingsApplyWhenComingBack() {
        HsDrawingActivity board = board(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HsDrawingActivity.class));
        CustomView view = board.findViewById(R.id.custom_view);
        // The grid is shown by default.
        assertTrue(view.getIshowwg());
        board.findViewById(R.id.top_bar_right_text).performClick();
        ActivityController<SetingActivity> settings = Robolectric.buildActivity(SetingActivity.class,
                shadowOf(board).getNextStartedActivityForResult().intent).setup();
        SetingActivity activity = settings.get();
        activity.findViewById(R.id.bg1).performClick();
        activity.findViewById(R.id.bg2).performClick();
        activity.findViewById(R.id.bg3).performClick();
        tapInDialog("粗");
        assertEquals("粗", ((TextView) activity.findViewById(R.id.cx1)).getText().toString());
        // Only pausing the settings screen is needed: no result is sent back, yet the board then
        // hides its list, turns the grid off, and reads a line width of 6 and an x scaling of 1.0.
        settings.pause();
        assertEquals(View.GONE, board.findViewById(R.id.rv).getVisibility());
        assertFalse(view.getIshowwg());
        assertEquals(6, view.getXtcx());
        assertEquals(1.0, view.getScalingx(), 0);
    }
}
