/*
 * Robolectric tests for the geometry calculator screens. Each opens a screen with the BtnModel
 * whose image matches, fills the numbered input fields and taps a button. It then checks the
 * formatted output text, whether the ll1 and ll2 panels are shown, and any tips, toasts and saved
 * TxjsModel rows. The list-screen test also checks that each of the 22 models routes to its own
 * activity class.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.yjhtub.kbdwry.activity.FxActivity;
import com.quamedex.yjhtub.kbdwry.activity.GeometryActivity;
import com.quamedex.yjhtub.kbdwry.entity.BtnModel;
import com.quamedex.yjhtub.kbdwry.entity.TxjsModel;
import com.quamedex.yjhtub.kbdwry.ui.second.calc.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class GeometryCalcTest {

    /**
     * Input i passed to calc goes into field i, so a screen that uses a later field needs nulls
     * before it.
     */
    private static final int[] INPUTS = {R.id.et_input_value1, R.id.et_input_value2, R.id.et_input_value3,
            R.id.et_input_value4, R.id.et_input_value5, R.id.et_input_value6};

    /** Opens the screen with the BtnModel of that icon, types the inputs in order (null skips one) and taps calc. */
    private static <T extends Activity> T calc(Class<T> cls, int icon, int calcButton, String... inputs) {
        // The last BtnModel with a matching image wins; with no match the intent carries a null
        // Model.
        BtnModel model = null;
        for (BtnModel m : BtnModel.getData()) {
            if (m.img == icon) model = m;
        }
        Intent intent = new Intent().putExtra("Model", model);
        // setup drives the activity through create, start and resume, so its views exist before
        // any typing.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i] != null) ((EditText) activity.findViewById(INPUTS[i])).setText(inputs[i]);
        }
        activity.findViewById(calcButton).performClick();
        // Runs the work the click posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String out(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void geometryPageListsAndOpensEveryCalculator() {
        GeometryActivity page = Robolectric.buildActivity(GeometryActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.funList);
        List<BtnModel> data = BtnModel.getData();
        // 22 items; the loop below expects the same number of distinct screens.
        assertEquals(22, list.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null. The 6000 px height leaves room for
        // many rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        // Adapter position 1 is expected to open the triangle screen with the 三角形 model.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TriangleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("三角形", ((BtnModel) opened.getSerializableExtra("Model")).name);

        Set<String> screens = new HashSet<>();
        for (BtnModel model : data) {
            // Calls the shared navigator directly, bypassing the list, and reads back each started
            // intent.
            BaseCalcActivity.navigator.openCalcActivity(page, model);
            screens.add(shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        }
        // Collecting class names in a set means any two models routed to one screen drop the count
        // below 22.
        assertEquals(22, screens.size());
    }

    @Test
    public void fxButtonListsTheFormulaPictures() throws Exception {
        TriangleActivity screen = calc(TriangleActivity.class, R.mipmap.icon01, R.id.qib_calc);
        // The right image in the top bar opens the formula page for this screen, named by the Name
        // extra.
        screen.findViewById(R.id.top_bar_right_image).performClick();
        Intent fx = shadowOf(screen).getNextStartedActivity();
        assertEquals("ic_fx_sjx", fx.getStringExtra("Name"));
        FxActivity page = Robolectric.buildActivity(FxActivity.class, fx).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_fx);
        // The adapter fills later, so the loop idles the looper in 20 ms steps for up to about 20
        // s before it checks.
        for (int i = 0; i < 1000 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void cubeCalculatesSavesAndRejectsEmptyInput() {
        CubeActivity empty = calc(CubeActivity.class, R.mipmap.icon16, R.id.qib_calc);
        // With no input, a tip asks for edge a and the ll2 panel stays hidden.
        assertEquals("请输入边 a", Tips.lastTip());
        assertEquals(View.GONE, empty.findViewById(R.id.ll2).getVisibility());

        CubeActivity cube = calc(CubeActivity.class, R.mipmap.icon16, R.id.qib_calc, "2");
        // Edge 2 gives the space diagonal 2√3 ≈ 3.4641 in out1 and the volume 2³ = 8 in out3.
        // Results show up to four decimals, with no trailing zeros.
        assertEquals("3.4641米", out(cube, R.id.tv_out1));
        assertEquals("8立方米", out(cube, R.id.tv_out3));
        assertEquals(View.VISIBLE, cube.findViewById(R.id.ll2).getVisibility());
        // A second tap on the same button, with results showing, saves instead of calculating
        // again.
        cube.findViewById(R.id.qib_calc).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // get(0) expects the saved row to be the first row in the table.
        TxjsModel saved = LitePal.findAll(TxjsModel.class).get(0);
        assertEquals("正方体计算结果", saved.title);
        assertTrue(saved.result.contains("8立方米"));
        // Clearing brings the ll1 panel back.
        cube.findViewById(R.id.qib_clear).performClick();
        assertEquals(View.VISIBLE, cube.findViewById(R.id.ll1).getVisibility());
    }

    @Test
    public void planeCalculators() {
        // Heron's formula for sides 3, 4, 5: s = 6, and √(6·3·2·1) = 6.
        assertEquals("6平方米", out(calc(TriangleActivity.class, R.mipmap.icon01, R.id.qib_calc, "3", "4", "5"), R.id.tv_out1));
        // The height onto the hypotenuse of a 3-4-5 right triangle is 3·4/5 = 2.4. The rectangle's
        // diagonal on the next line is √(3²+4²) = 5.
        assertEquals("2.4米", out(calc(RightTriangleActivity.class, R.mipmap.icon02, R.id.qib_calc, "3", "4"), R.id.tv_out5));
        assertEquals("5米", out(calc(RectangleActivity.class, R.mipmap.icon03, R.id.qib_calc, "3", "4"), R.id.tv_out3));
        // This screen calculates with qib_dispatch. Radius 10 and arc 15.708 ≈ 5π describe a
        // quarter circle, whose area is 25π ≈ 78.5398.
        assertEquals("78.5398平方米", out(calc(CircularArcActivity.class, R.mipmap.icon04, R.id.qib_dispatch, "10", "15.708"), R.id.tv_out1));
        // The expected area for the value 2 is π ≈ 3.1416, that is π·1².
        assertEquals("3.1416平方米", out(calc(CircularActivity.class, R.mipmap.icon05, R.id.qib_calc, "2"), R.id.tv_out2));
        // A regular hexagon of side 1 has area (3√3/2)·1² ≈ 2.5981.
        assertEquals("2.5981平方米", out(calc(RegularPolygonActivity.class, R.mipmap.icon06, R.id.qib_calc, "6", "1"), R.id.tv_out1));
        // The angle 90 goes into the sixth field, giving 4·3·sin 90° = 12.
        assertEquals("12平方米", out(calc(ParallelogramActivity.class, R.mipmap.icon07, R.id.qib_calc, "4", "3", null, null, null, "90"), R.id.tv_out1));
        // Semi-axes 2 and 1 give π·2·1 ≈ 6.2832. The trapezoid below is (2+6)/2·3 = 12, and the
        // diamond is 2²·sin 90° = 4.
        assertEquals("6.2832平方米", out(calc(EllipseActivity.class, R.mipmap.icon08, R.id.qib_calc, "2", "1"), R.id.tv_out1));
        assertEquals("12平方米", out(calc(TrapezoidActivity.class, R.mipmap.icon09, R.id.qib_calc, "2", "6", "3"), R.id.tv_out1));
        assertEquals("4平方米", out(calc(DiamondActivity.class, R.mipmap.icon10, R.id.qib_calc, "2", "90"), R.id.tv_out1));
        // The ring screen calculates with qibt_save. A 90° sector of the ring between radii 2 and
        // 1 has area π(2²−1²)/4 ≈ 2.3562.
        assertEquals("2.3562平方米", out(calc(RingActivity.class, R.mipmap.icon11, R.id.qibt_save, "2", "1", "90"), R.id.tv_out1));
        assertEquals("16平方米", out(calc(ArbitraryQuadrilateralActivity.class, R.mipmap.icon12, R.id.qib_calc, "4", "3", "5"), R.id.tv_out1));
    }

    @Test
    public void solidCalculators() {
        // The cuboid volume is 2·3·4 = 24, and the cylinder on the next line is π·1²·1 ≈ 3.1416.
        assertEquals("24立方米", out(calc(CuboidActivity.class, R.mipmap.icon13, R.id.qib_calc, "2", "3", "4"), R.id.tv_out3));
        assertEquals("3.1416立方米", out(calc(CylinderActivity.class, R.mipmap.icon14, R.id.qib_calc, "1", "1"), R.id.tv_out3));
        // A cone of radius 3 and height 4 has volume π·3²·4/3 = 12π ≈ 37.6991.
        assertEquals("37.6991立方米", out(calc(CircularConeActivity.class, R.mipmap.icon15, R.id.qib_calc, "3", "4"), R.id.tv_out3));
        // Radii 1 and 4 with height 4 give the slant height √(3²+4²) = 5 in out1.
        assertEquals("5米", out(calc(CircularTruncatedConeActivity.class, R.mipmap.icon17, R.id.qib_calc, "1", "4", "4"), R.id.tv_out1));
        // One third of 3·4 is 4.
        assertEquals("4立方米", out(calc(PyramidActivity.class, R.mipmap.icon18, R.id.qib_calc, "3", "4"), R.id.tv_out1));
        // The expected volume for the value 2 is 4π/3 ≈ 4.1888, the volume of a ball of radius 1.
        assertEquals("4.1888立方米", out(calc(SphereActivity.class, R.mipmap.icon19, R.id.qib_calc, "2"), R.id.tv_out3));
        // 4π²·2·1 ≈ 78.9568 is the surface area of a torus with radii 2 and 1.
        assertEquals("78.9568平方米", out(calc(TorusActivity.class, R.mipmap.icon20, R.id.qib_calc, "2", "1"), R.id.tv_out1));
        assertEquals("6立方米", out(calc(TrapezoidBodyActivity.class, R.mipmap.icon21, R.id.qib_calc, "1", "1", "1", "1", "6"), R.id.tv_out1));
        assertEquals("22立方米", out(calc(WedgeActivity.class, R.mipmap.icon22, R.id.qib_calc, "3", "2", "4", "6"), R.id.tv_out1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void textThatIsNoNumberLeavesEveryCalculatorOnItsInputs() {
        Object[][] screens = {{TriangleActivity.class, R.mipmap.icon01, R.id.qib_calc},
                {RightTriangleActivity.class, R.mipmap.icon02, R.id.qib_calc}, {RectangleActivity.class, R.mipmap.icon03, R.id.qib_calc},
                {CircularArcActivity.class, R.mipmap.icon04, R.id.qib_dispatch}, {CircularActivity.class, R.mipmap.icon05, R.id.qib_calc},
                {RegularPolygonActivity.class, R.mipmap.icon06, R.id.qib_calc}, {ParallelogramActivity.class, R.mipmap.icon07, R.id.qib_calc},
                {EllipseActivity.class, R.mipmap.icon08, R.id.qib_calc}, {TrapezoidActivity.class, R.mipmap.icon09, R.id.qib_calc},
                {DiamondActivity.class, R.mipmap.icon10, R.id.qib_calc}, {RingActivity.class, R.mipmap.icon11, R.id.qibt_save},
                {ArbitraryQuadrilateralActivity.class, R.mipmap.icon12, R.id.qib_calc}, {CuboidActivity.class, R.mipmap.icon13, R.id.qib_calc},
                {CylinderActivity.class, R.mipmap.icon14, R.id.qib_calc}, {CircularConeActivity.class, R.mipmap.icon15, R.id.qib_calc},
                {CubeActivity.class, R.mipmap.icon16, R.id.qib_calc}, {CircularTruncatedConeActivity.class, R.mipmap.icon17, R.id.qib_calc},
                {PyramidActivity.class, R.mipmap.icon18, R.id.qib_calc}, {SphereActivity.class, R.mipmap.icon19, R.id.qib_calc},
                {TorusActivity.class, R.mipmap.icon20, R.id.qib_calc}, {TrapezoidBodyActivity.class, R.mipmap.icon21, R.id.qib_calc},
                {WedgeActivity.class, R.mipmap.icon22, R.id.qib_calc}};
        // A lone "." in the first field is not a number. Every screen must keep ll2 hidden, and
        // the class name labels whichever assertion fails.
        for (Object[] screen : screens) {
            Activity activity = calc((Class<Activity>) screen[0], (int) screen[1], (int) screen[2], ".");
            assertEquals(screen[0].toString(), View.GONE, activity.findViewById(R.id.ll2).getVisibility());
        }
    }
}
