/*
 * Plots a list of Hsmodel function templates over one shared Axis and lets a two-finger pinch
 * rescale the axis labels. On each draw the axis is resized to the view, its grid is toggled and
 * it is drawn. Then each model's coefficients are substituted into its template, and the result
 * goes to FunctionPlotter with the current scale, the model's colour and xTickCount as the stroke
 * width. A pinch records the starting finger distance, shows a preview factor on every move
 * without storing it, and multiplies the factor into scale once when a finger lifts. The setters
 * only store values; zoom and previewZoom request the redraw.
 */
package com.quamedex.yjhtub.kbdwry.view.ploatboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quamedex.yjhtub.kbdwry.entity.Hsmodel;

import java.util.ArrayList;

public final class CustomView extends View {

    public Axis axis;
    /**
     * The committed zoom, multiplied by each finished pinch. previewZoom reads it but never writes
     * it.
     */
    private double scale;
    private double scalingx;
    private double scalingy;
    private boolean showGrid;
    /**
     * Used in onDraw as the stroke width of the plotted curves.
     */
    private int xTickCount;
    private Rect rect;
    /**
     * setdata stores the caller's list itself, so later changes to that list show on the next
     * draw.
     */
    private ArrayList<Hsmodel> models = new ArrayList<>();
    private double initialDistance;
    /**
     * Holds stateDown, statePinch, or 0 when idle.
     */
    private int touchMode;
    private final int stateDown = 1;
    private final int statePinch = 2;
    /**
     * The last pinch ratio. It survives between gestures, so if the final spacing is 10 pixels or
     * less, the previous ratio is applied again.
     */
    private Double scaleFactor = 1.0;  // 初始缩放因子为1

    public CustomView(Context context) {
        this(context, null, 0);
    }

    public CustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Needs a second pointer at index 1; the callers use it only while in pinch mode.
     */
    public final double spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Example: with scale 1, fingers that start 200 pixels apart and lift at 400 give a factor of
     * 0.5. Scale becomes 0.5 and the labels read half their former values, and a second identical
     * pinch takes it to 0.25.
     */
    public final void zoom(double scalefator, double x, double y) {
        this.scale *= scalefator;
        this.scalingx = x;
        this.scalingy = y;
        this.axis.setScaling(this.scale, this.scalingx, this.scalingy);
        this.invalidate();
    }

    // Applies the factor to the axis only; the stored scale stays unchanged.
    public final void previewZoom(double scalefator, double x, double y) {

        // Example: scale 0.5 and factor 2 show labels at 1.0 while scale stays 0.5, so repeated
        // move events do not compound.
        double previewScale = scalefator * this.scale;
        this.scalingx = x;
        this.scalingy = y;
        this.axis.setScaling(previewScale, this.scalingx, this.scalingy);
        this.invalidate();
    }

    public final Axis getAxis() {
        return this.axis;
    }

    public final boolean getIshowwg() {
        return this.showGrid;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public final double getScalingx() {
        return this.scalingx;
    }

    public final double getScalingy() {
        return this.scalingy;
    }

    public final double getScalnum() {
        return this.scale;
    }

    public final int getXtcx() {
        return this.xTickCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are refreshed on every draw because the view has no size yet when the
        // constructor builds the axis.
        this.rect.left = 0;
        this.rect.top = 0;
        this.rect.right = this.getWidth();
        this.rect.bottom = this.getHeight();
        this.axis.setBounds(this.rect);
        this.axis.setShowTicks(this.showGrid);
        this.axis.draw(canvas);

        for (Hsmodel it : this.models) {
            String hs;
            // When "(c" is in the template, only that occurrence takes the c value and other c
            // letters are left alone; otherwise every c is replaced. Each replace is plain text,
            // so every a, b and d letter is substituted too.
            if (it.getHs().contains("(c")) {
                String fdd = it.getHs().replace("a", it.getA());
                String replaced = fdd.replace("b", it.getB()).replace("(c", "(" + it.getC());
                hs = replaced.replace("d", it.getD()).replace("y =", "");
            } else {
                String tan = it.getHs().replace("a", it.getA());
                String replaced = tan.replace("b", it.getB());
                replaced = replaced.replace("c", it.getC());
                hs = replaced.replace("d", it.getD()).replace("y =", "");
            }

            // Replacing a also hits the a in tan: with A = 2, tan became t2n and is turned back
            // here. The char and String concatenation gives a String pattern.
            String datatan = hs.replace('t' + it.getA() + 'n', "tan");
            String strs = "函数: " + datatan;
            Log.i("8989", strs);

            // A plotter is built for each model on every draw, so no plotting state carries over
            // between frames.
            FunctionPlotter fp = new FunctionPlotter(this.axis, datatan, "x");
            fp.setScaling(this.scale, this.scalingx, this.scalingy, it.getPancolor());
            fp.setStrokeWidth(this.xTickCount);
            fp.draw(canvas);
        }

    }




    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.touchMode = this.stateDown;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Commits only a pinch, then clears touchMode so the last finger's ACTION_UP,
                // which has a single pointer, does not measure or commit again.
                if (this.touchMode == this.statePinch) {
                    double distance = spacing(event);
                    if (distance > 10.0F) {
                        // Starting distance over current distance: spreading the fingers gives a
                        // factor below 1, and pinching them together gives a factor above 1.
                        this.scaleFactor = initialDistance / distance;
                    }
                    Log.i("8989", ": ACTION_POINTER_UP" + scaleFactor);
                    zoom(scaleFactor, scalingx, scalingy);
                    this.touchMode = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.touchMode = this.statePinch;
                // A third finger landing resets this starting distance.
                this.initialDistance = this.spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touchMode == this.statePinch) {
                    double distance = this.spacing(event);
                    // Spacings of 10 pixels or less are skipped so the ratio cannot grow without
                    // bound as the fingers meet.
                    if (distance > 10.0F) {
                        this.scaleFactor = initialDistance / distance;

                        Log.i("8989", "onTouchEvent: " + this.scaleFactor);
                        previewZoom(scaleFactor, scalingx,
                                scalingy);
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    public final void setAxis(Axis axis) {
        this.axis = axis;
    }

    public final void setIshowwg(boolean b) {
        this.showGrid = b;
    }

    public final void setRect(Rect rect) {
        this.rect = rect;
    }

    public final void setScalingx(double scalingx) {
        this.scalingx = scalingx;
    }

    public final void setScalingy(double scalingy) {
        this.scalingy = scalingy;
    }

    public final void setScalnum(double scale) {
        this.scale = scale;
    }

    public final void setXtcx(int xTickCount) {
        this.xTickCount = xTickCount;
    }

    public final void setdata(ArrayList<Hsmodel> model) {
        this.models = model;
    }

    /**
     * Same effect as setIshowwg.
     */
    public final void setsiwhowg(boolean b) {
        this.showGrid = b;
    }

    /**
     * Same effect as setXtcx.
     */
    public final void setxtcx(int index) {
        this.xTickCount = index;
    }

    /**
     * Same value as getScalnum.
     */
    public final double getsacimg() {
        return this.scale;
    }

    public final double getsacimgx() {
        return this.scalingx;
    }

    public final double getsacimgy() {
        return this.scalingy;
    }

    public CustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);



        // The float literals widen to double. A scale of 1 shows the labels at their world values.
        this.scale = 1.0F;
        this.scalingx = 1.0F;
        this.scalingy = 1.0F;
        this.showGrid = true;
        this.xTickCount = 2;
        this.rect = new Rect();
        // getWidth and getHeight are still 0 here, so this axis starts with an empty rectangle
        // that onDraw replaces.
        this.axis = new Axis(new Rect(0, 0, this.getWidth(), this.getHeight()));
        this.initialDistance = (double) 0.0F;
    }

}
