package com.quamedex.yjhtub.kbdwry.data;

/**
 * The app's fixed lists: calculator keys, icon groups and crop ratios.
 */
public final class CropDataSource {

    private CropDataSource() {
    }

    // Calculator and function drawing.

    // Icons.

    // Crop ratios.

    /** Ratio icons of the crop panel, in the order 1:1, 4:3, 3:4, 16:9 that CropFragment reads. */
    public static java.util.List<Integer> getCropItems() {
        return java.util.Arrays.asList(jzfd.wbji.kbdwry.R.mipmap.ic_crop_1_1, jzfd.wbji.kbdwry.R.mipmap.ic_crop_4_3,
                jzfd.wbji.kbdwry.R.mipmap.ic_crop_3_4, jzfd.wbji.kbdwry.R.mipmap.ic_crop_16_9);
    }

    /** The same icons highlighted, shown for the selected ratio. */
    public static java.util.List<Integer> getSelectedCropIcons() {
        return java.util.Arrays.asList(jzfd.wbji.kbdwry.R.mipmap.ic_crop_1_1_selected, jzfd.wbji.kbdwry.R.mipmap.ic_crop_4_3_selected,
                jzfd.wbji.kbdwry.R.mipmap.ic_crop_3_4_selected, jzfd.wbji.kbdwry.R.mipmap.ic_crop_16_9_selected);
    }

}
