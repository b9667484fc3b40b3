/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves: only what the month charts call; BarChart draws the bars.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
