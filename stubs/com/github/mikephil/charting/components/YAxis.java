/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves: only what the month charts call; BarChart draws the bars.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
