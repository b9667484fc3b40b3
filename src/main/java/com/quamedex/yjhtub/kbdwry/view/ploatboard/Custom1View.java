/*
 * Plots one function string over a new default Axis that fills the whole view, through
 * FunctionPlotter with x as the variable. Nothing is drawn while the string is null or empty.
 * Touch handling only tracks whether one or two fingers are down, and records the finger spacing
 * when the second finger lands.
 */
package com.quamedex.yjhtub.kbdwry.view.ploatboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Custom1View   extends View {

    /**
     * 0 when no finger is down, 1 for a single finger, 2 once a second finger lands.
     */
    private int touchState;
    private double startDistance;


    String strFunction;

    public Custom1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PointF();
        new Matrix();
        new Matrix();
        touchState = 0;
    }

    // 计算双指距离
    public double spacing(MotionEvent event)
    {
        // 用 勾股定理 计算距离
        float x = event.getX(1) - event.getX(0);
        // Reads pointer index 1, so it needs two fingers down. onTouchEvent calls it only after
        // ACTION_POINTER_DOWN.
        float y = event.getY(1) - event.getY(0);
        return Math.sqrt(x * x + y * y);
    }

    public String getStrFunction() {
        return strFunction;
    }

    /**
     * Only stores the string; call invalidate afterwards to redraw with it.
     */
    public void setStrFunction(String strFunction) {
        this.strFunction = strFunction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strFunction == null || strFunction.length() == 0)
            return;

        // A new Axis is built on every draw, so it always uses the default range and a scale of 1,
        // and it matches the current view size.
        Rect r = new Rect();
        r.left = 0;
        r.top = 0;
        r.right = getWidth();
        r.bottom = getHeight();
        Axis axis = new Axis(r);
        axis.draw(canvas);
        FunctionPlotter fp = new FunctionPlotter(axis, strFunction, "x");
        fp.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so a second finger's down or up event matches the
        // POINTER cases.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchState = 2;
                startDistance = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 2) {
                    double newDistance = spacing(event);
                    if (newDistance > 10f) {
                        double scale = 2;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                touchState = 0;
                break;
        }
        // Returning true claims the gesture, so later move and up events keep arriving.
        return true;
    }

}
