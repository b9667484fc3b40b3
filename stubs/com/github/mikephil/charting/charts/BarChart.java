/*
 * Part of the stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here
 * serves: a bar chart view with the members the month charts call. It draws each data set's bars
 * scaled to the left axis's maximum, their value labels and the X axis labels.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] extraOffsets = new float[4];
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /** Removes the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Only the bars, their value labels and the X axis labels are drawn. The description, legend,
     * right axis, grid lines and Y labels never appear whatever their enabled flags, and component
     * text sizes are ignored, unlike MPAndroidChart, which draws the enabled ones.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelSize = px(xAxis.isEnabled() ? 12 : 0);
        viewPortHandler.left = px(extraOffsets[0]);
        viewPortHandler.top = px(extraOffsets[1]);
        viewPortHandler.right = getWidth() - px(extraOffsets[2]);
        viewPortHandler.bottom = getHeight() - px(extraOffsets[3]) - labelSize;
        if (data == null) {
            paint.setColor(0xFF757575);
            paint.setTextSize(px(12));
            canvas.drawText("No chart data available.", viewPortHandler.left, getHeight() / 2f, paint);
            return;
        }
        // Here the X axis label count sets the least number of bar slots; in MPAndroidChart it
        // only sets how many labels are drawn.
        int slots = Math.max(1, xAxis.getLabelCount());
        float max = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getValues()) {
                slots = Math.max(slots, (int) entry.getX() + 1);
                max = Math.max(max, entry.getY());
            }
        }
        // The axis minimum is ignored, so bars always start at zero, whereas MPAndroidChart
        // honours setAxisMinimum.
        if (axisLeft.getAxisMaximum() > 0) {
            max = axisLeft.getAxisMaximum();
        }
        float slotWidth = (viewPortHandler.right - viewPortHandler.left) / slots;
        float height = viewPortHandler.bottom - viewPortHandler.top;
        for (int d = 0; d < data.getDataSets().size(); d++) {
            BarDataSet set = data.getDataSets().get(d);
            for (BarEntry entry : set.getValues()) {
                float center = viewPortHandler.left + slotWidth * (entry.getX() + 0.5f);
                float half = slotWidth * data.getBarWidth() / 2f;
                float top = max > 0 ? viewPortHandler.bottom - height * entry.getY() / max : viewPortHandler.bottom;
                paint.setColor(set.getColor());
                canvas.drawRect(center - half, top, center + half, viewPortHandler.bottom, paint);
                String label = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(entry.getY(), entry, d, viewPortHandler)
                        : String.valueOf(entry.getY());
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(px(set.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, center, top - px(2), paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
            paint.setColor(0xFF212121);
            paint.setTextSize(px(12));
            for (int i = 0; i < slots; i++) {
                String label = xAxis.getValueFormatter().getFormattedValue(i, xAxis);
                canvas.drawText(label, viewPortHandler.left + slotWidth * (i + 0.5f), getHeight() - px(extraOffsets[3]), paint);
            }
        }
    }
}
