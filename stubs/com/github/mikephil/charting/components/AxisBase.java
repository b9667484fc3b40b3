/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves: only what the month charts call; BarChart draws the bars.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected int mLabelCount = 6;
    protected boolean mGranularityEnabled;
    protected Float mAxisMaximum;
    protected Float mAxisMinimum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    /**
     * Any count is kept as given here, while MPAndroidChart clamps it to between 2 and 25.
     */
    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }

    /** The maximum set with setAxisMaximum, 0 when none. */
    public float getAxisMaximum() {
        return mAxisMaximum == null ? 0 : mAxisMaximum;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }
}
