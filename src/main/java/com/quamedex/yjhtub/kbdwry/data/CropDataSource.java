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

}
