/*
 * Supplies the app's fixed resource lists and one live query: keypad images, trig formula
 * templates, a number check, four icon groups, crop-ratio icons, and the launcher apps split into
 * user and system apps. Everything is static, and no state is kept between calls. Index order
 * matters throughout, because screens map keys, tabs and ratios by position, so reordering an
 * entry changes what another screen does with it.
 */
package com.quamedex.yjhtub.kbdwry.data;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * The app's fixed lists: calculator keys, icon groups and crop ratios.
 */
public final class CropDataSource {

    /**
     * Private, so the class is used only through its static methods.
     */
    private CropDataSource() {
    }

    // Calculator and function drawing.

    /**
     * The keypad keys in grid order (six a row): functions, then digits and operators; the
     * screens map each image to the text it types.
     */
    public static List<Integer> getKeypadIcons() {
        // Thirty-four keys at six a row fill five rows and leave four keys on the sixth.
        // Arrays.asList gives a fixed-size list: set works, but add or remove throws
        // UnsupportedOperationException.
        return Arrays.asList(
                R.mipmap.jsq_26, R.mipmap.jsq_27, R.mipmap.jsq_28, R.mipmap.jsq_37, R.mipmap.jsq_38, R.mipmap.jsq_39,
                R.mipmap.jsq_23, R.mipmap.jsq_24, R.mipmap.jsq_32, R.mipmap.jsq_25, R.mipmap.jsq_29, R.mipmap.jsq_31,
                R.mipmap.jsq_09, R.mipmap.jsq_08, R.mipmap.jsq_07, R.mipmap.jsq_18, R.mipmap.jsq_05, R.mipmap.jsq_06,
                R.mipmap.jsq_15, R.mipmap.jsq_14, R.mipmap.jsq_13, R.mipmap.jsq_12, R.mipmap.jsq_33, R.mipmap.jsq_34,
                R.mipmap.jsq_21, R.mipmap.jsq_20, R.mipmap.jsq_19, R.mipmap.jsq_11, R.mipmap.jsq_30, R.mipmap.jsq_22,
                R.mipmap.jsq_16, R.mipmap.jsq_17, R.mipmap.jsq_36, R.mipmap.jsq_10);
    }

    /** The trigonometric formulas, in the order of the sin/cos/tan/cot tabs. */
    public static String[] getTrigFunctions() {
        // Builds a new array on each call, so a caller that edits an entry does not change later
        // results.
        return new String[]{
                "y = a * sin(c * x + d) + b",
                "y = a * cos(c * x + d) + b",
                "y = a * tan(c * x + d) + b",
                "y = a * cot(c * x + d) + b"};
    }

    /**
     * A plain decimal number with an optional sign ("-2", "0.5", ".5"); the parameters are put
     * into the formula as text, so an expression such as "1+2" would change its meaning.
     */
    public static boolean isValidNumber(String text) {
        // The first branch takes digits with an optional point and fraction, the second a fraction
        // alone. "5." and ".5" pass, while ".", "", "+", "1e3" and "1,5" fail, and null returns
        // false before matches is reached.
        return text != null && text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)");
    }

    // Icons.

    /*
     * The four groups of the icons tab, one per tab image in IconFragment. They are the first four
     * groups of the icon picker (IconsPickerFragment), in grid order. Each call gives a new list.
     */

    public static ArrayList<Integer> getFirstIconGroup() {
        // Wrapped in a new ArrayList, unlike the keypad list, so callers may add or remove
        // entries. The four groups hold 28, 28, 20 and 28 icons.
        return new ArrayList<>(Arrays.asList(
                R.mipmap.ic_icons1_01, R.mipmap.ic_icons1_02, R.mipmap.ic_icons1_03, R.mipmap.ic_icons1_04,
                R.mipmap.ic_icons1_05, R.mipmap.ic_icons1_06, R.mipmap.ic_icons1_07, R.mipmap.ic_icons1_08,
                R.mipmap.ic_icons1_09, R.mipmap.ic_icons1_10, R.mipmap.ic_icons1_11, R.mipmap.ic_icons1_12,
                R.mipmap.ic_icons1_13, R.mipmap.ic_icons1_14, R.mipmap.ic_icons1_15, R.mipmap.ic_icons1_16,
                R.mipmap.ic_icons1_17, R.mipmap.ic_icons1_18, R.mipmap.ic_icons1_19, R.mipmap.ic_icons1_20,
                R.mipmap.ic_icons1_21, R.mipmap.ic_icons1_22, R.mipmap.ic_icons1_23, R.mipmap.ic_icons1_24,
                R.mipmap.ic_icons1_25, R.mipmap.ic_icons1_26, R.mipmap.ic_icons1_27, R.mipmap.ic_icons1_28));
    }

    public static ArrayList<Integer> getSecondIconGroup() {
        return new ArrayList<>(Arrays.asList(
                R.mipmap.ic_icons2_01, R.mipmap.ic_icons2_02, R.mipmap.ic_icons2_03, R.mipmap.ic_icons2_04,
                R.mipmap.ic_icons2_05, R.mipmap.ic_icons2_06, R.mipmap.ic_icons2_07, R.mipmap.ic_icons2_08,
                R.mipmap.ic_icons2_09, R.mipmap.ic_icons2_10, R.mipmap.ic_icons2_11, R.mipmap.ic_icons2_12,
                R.mipmap.ic_icons2_13, R.mipmap.ic_icons2_14, R.mipmap.ic_icons2_15, R.mipmap.ic_icons2_16,
                R.mipmap.ic_icons2_17, R.mipmap.ic_icons2_18, R.mipmap.ic_icons2_19, R.mipmap.ic_icons2_20,
                R.mipmap.ic_icons2_21, R.mipmap.ic_icons2_22, R.mipmap.ic_icons2_23, R.mipmap.ic_icons2_24,
                R.mipmap.ic_icons2_25, R.mipmap.ic_icons2_26, R.mipmap.ic_icons2_27, R.mipmap.ic_icons2_28));
    }

    public static ArrayList<Integer> getThirdIconGroup() {
        return new ArrayList<>(Arrays.asList(
                R.mipmap.ic_icons3_01, R.mipmap.ic_icons3_02, R.mipmap.ic_icons3_03, R.mipmap.ic_icons3_04,
                R.mipmap.ic_icons3_05, R.mipmap.ic_icons3_06, R.mipmap.ic_icons3_07, R.mipmap.ic_icons3_08,
                R.mipmap.ic_icons3_09, R.mipmap.ic_icons3_10, R.mipmap.ic_icons3_11, R.mipmap.ic_icons3_12,
                R.mipmap.ic_icons3_13, R.mipmap.ic_icons3_14, R.mipmap.ic_icons3_15, R.mipmap.ic_icons3_16,
                R.mipmap.ic_icons3_17, R.mipmap.ic_icons3_18, R.mipmap.ic_icons3_19, R.mipmap.ic_icons3_20));
    }

    public static ArrayList<Integer> getFourthIconGroup() {
        return new ArrayList<>(Arrays.asList(
                R.mipmap.ic_icons4_01, R.mipmap.ic_icons4_02, R.mipmap.ic_icons4_03, R.mipmap.ic_icons4_04,
                R.mipmap.ic_icons4_05, R.mipmap.ic_icons4_06, R.mipmap.ic_icons4_07, R.mipmap.ic_icons4_08,
                R.mipmap.ic_icons4_09, R.mipmap.ic_icons4_10, R.mipmap.ic_icons4_11, R.mipmap.ic_icons4_12,
                R.mipmap.ic_icons4_13, R.mipmap.ic_icons4_14, R.mipmap.ic_icons4_15, R.mipmap.ic_icons4_16,
                R.mipmap.ic_icons4_17, R.mipmap.ic_icons4_18, R.mipmap.ic_icons4_19, R.mipmap.ic_icons4_20,
                R.mipmap.ic_icons4_21, R.mipmap.ic_icons4_22, R.mipmap.ic_icons4_23, R.mipmap.ic_icons4_24,
                R.mipmap.ic_icons4_25, R.mipmap.ic_icons4_26, R.mipmap.ic_icons4_27, R.mipmap.ic_icons4_28));
    }

    /**
     * The apps that the launcher can start, as two lists: [0] the apps the user installed, [1] the
     * system apps, each in the launcher's order. Reads the package manager, so call it off the main
     * thread.
     */
    public static ArrayList<ArrayList<IconkjModel>> getIconLists() {
        PackageManager pm = App.getInstance().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<IconkjModel> userApps = new ArrayList<>();
        ArrayList<IconkjModel> systemApps = new ArrayList<>();
        // Flag 0 returns one entry per matching activity, so an app with two launcher activities
        // yields two models with the same package name.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // A set FLAG_SYSTEM bit sends the model to systemApps; every other app goes to
            // userApps.
            IconkjModel model = new IconkjModel(app.packageName,
                    String.valueOf(info.loadLabel(pm)), toBitmap(info.loadIcon(pm)));
            ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? systemApps : userApps).add(model);
        }
        // Index 0 is always the user list and index 1 the system list, even when either list is
        // empty.
        return new ArrayList<>(Arrays.asList(userApps, systemApps));
    }

    /**
     * Renders any Drawable into a new ARGB_8888 bitmap at the drawable's intrinsic size.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        // Drawables with no intrinsic size report -1, and createBitmap throws for sizes below 1,
        // so both sides are raised to at least 1. For example, an icon reporting -1 by 48 becomes
        // a 1 by 48 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the bitmap, because a drawable draws into its bounds and would
        // otherwise draw at whatever size it last had.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    // Crop ratios.

    /** Ratio icons of the crop panel, in the order 1:1, 4:3, 3:4, 16:9 that CropFragment reads. */
    public static java.util.List<Integer> getCropItems() {
        // Index i here and index i in getSelectedCropIcons are the same ratio, so both lists must
        // keep the same order and length.
        return java.util.Arrays.asList(jzfd.wbji.kbdwry.R.mipmap.ic_crop_1_1, jzfd.wbji.kbdwry.R.mipmap.ic_crop_4_3,
                jzfd.wbji.kbdwry.R.mipmap.ic_crop_3_4, jzfd.wbji.kbdwry.R.mipmap.ic_crop_16_9);
    }

    /** The same icons highlighted, shown for the selected ratio. */
    public static java.util.List<Integer> getSelectedCropIcons() {
        return java.util.Arrays.asList(jzfd.wbji.kbdwry.R.mipmap.ic_crop_1_1_selected, jzfd.wbji.kbdwry.R.mipmap.ic_crop_4_3_selected,
                jzfd.wbji.kbdwry.R.mipmap.ic_crop_3_4_selected, jzfd.wbji.kbdwry.R.mipmap.ic_crop_16_9_selected);
    }

}
