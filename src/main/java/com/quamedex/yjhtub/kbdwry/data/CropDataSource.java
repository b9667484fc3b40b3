package com.quamedex.yjhtub.kbdwry.data;

import java.util.Arrays;
import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * The app's fixed lists: calculator keys, icon groups and crop ratios.
 */
public final class CropDataSource {

    private CropDataSource() {
    }

    // Calculator and function drawing.

    /**
     * The keypad keys in grid order (six a row): functions, then digits and operators; the
     * screens map each image to the text it types.
     */
    public static List<Integer> getKeypadIcons() {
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
        return text != null && text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)");
    }

    // Icons.

    // Crop ratios.

}
