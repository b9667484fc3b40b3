/*
 * Maps a fixed world square of -10 to 10 on each axis onto a pixel rectangle and draws a chart
 * frame on a Canvas. The frame is an optional light grey 20 by 20 grid, black axes through the
 * origin, an origin mark, and labels tilted 15 degrees at the even positions and at the edges. The
 * owning view sets the rectangle with setBounds and the zoom factors with setScaling before
 * calling draw. The factors change only the label text; toScreenX and toScreenY always map the
 * same world range.
 */
package com.quamedex.yjhtub.kbdwry.view.ploatboard;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.text.DecimalFormat;

public class Axis {

    // The physical boundaries of the axis
    private Rect bounds;
    /**
     * The visible world range. Nothing in the class changes it, so each grid step (range / 20) is
     * exactly one unit.
     */
    private int xMin = -10;
    private int xMax = 10;
    private int yMin = -10;
    private int yMax = 10;
    /**
     * Every label gets exactly four decimals, so a value of 2.5 prints as 2.5000.
     */
    DecimalFormat formatter = new DecimalFormat("0.0000");
    /**
     * These three factors only multiply label values in draw. The world-to-pixel mapping ignores
     * them, so zooming relabels the same grid.
     */
    private double globalScale = 1;
    private double scaleX = 1;
    private double scaleY = 1;
    /**
     * When false, draw skips the grey grid but still draws the axes and labels.
     */
    private boolean showTicks = true;

    public Axis(Rect bounds){
        this.bounds = bounds;
    }

    // Pixels per unit is computed with integer division.
    public int toScreenX(double x)
    {
        // Example: bounds starting at 0 with width 1000 give 1000 / 20 = 50 pixels per unit, so x
        // = 2 maps to (2 + 10) * 50 = 600. A width of 1010 still gives 50, leaving the last 10
        // pixels unused, and a width under 20 gives 0, which puts every x on bounds.left.
        return bounds.left + (int)((x - xMin) * (bounds.width() / (xMax - xMin)));
    }

    public int toScreenY(double y)
    {
        // Measured up from bounds.bottom because canvas y grows downward, and divided as doubles
        // so fractional pixels per unit survive. With height 1000 and bottom 1000, y = 0 maps to
        // 1000 - 10 * 50 = 500, the vertical middle.
        return bounds.bottom - (int)((y - xMin) * (bounds.height() / (double)(yMax - yMin)));
    }

    /**
     * Paints three layers in order so later ones sit on top: grid, then axes, then labels. The
     * canvas rotation is undone after every label, so the canvas ends with no net rotation.
     */
    public void draw(Canvas g) {
        Log.i("8989", "com.draw: " + globalScale);
        // pen draws the axes and the origin mark, pen2 draws the numeric labels at its default
        // text size, and pc draws the grey grid.
        Paint pen = new Paint();
        pen.setAntiAlias(true);
        pen.setColor(Color.BLACK);
        pen.setStyle(Paint.Style.FILL);
        pen.setStrokeWidth(5);
        Paint pen2 = new Paint();

        pen2.setAntiAlias(true);
        pen2.setColor(Color.BLACK);
        pen2.setStyle(Paint.Style.FILL);
        pen2.setStrokeWidth(4);
        Paint pc = new Paint();
        pc.setAntiAlias(true);
        pc.setColor(Color.parseColor("#cccccc"));
        pc.setStyle(Paint.Style.FILL);
        pc.setStrokeWidth(2);
        // With the fixed range this is 20 / 20 = 1 world unit per grid step. The step is used both
        // for the grid lines and to inset labels one step from the edges.
        double colSp = (double) (xMax - xMin) / (double) 20;
        double rowSp = (double) (yMax - yMin) / (double) 20;
        int i;
        if (showTicks) {
            // Both loops run 21 times so the lines at both edges are drawn, giving 20 cells each
            // way.
            for (i = 0; i <= 20; i++)
                g.drawLine(toScreenX(xMin), toScreenY(yMin + i * rowSp), toScreenX(xMax), toScreenY(yMin + i * rowSp), pc);
            for (i = 0; i <= 20; i++)
                g.drawLine(toScreenX(xMin + i * colSp), toScreenY(yMin), toScreenX(xMin + i * colSp), toScreenY(yMax), pc);
        }

        g.drawLine(toScreenX(0), toScreenY(yMax), toScreenX(0), toScreenY(yMin), pc);

        // The black axes are drawn after the grid so they cover the grey lines through the origin.
        g.drawLine(toScreenX(xMin), toScreenY(0), toScreenX(xMax), toScreenY(0), pen);
        g.drawLine(toScreenX(0), toScreenY(yMax), toScreenX(0), toScreenY(yMin), pen);

        // Only pen gets size 40, and it is set after the axes are drawn, so the size affects the
        // origin mark only.
        pen.setTextSize(40);
        // The origin mark sits one grid step right of the origin and one step below it.
        g.drawText("O", toScreenX(0 + colSp), toScreenY(0 - rowSp), pen);
        // Each label is drawn between a -15 and a +15 degree rotation about its own anchor, so the
        // text tilts while the next drawing starts unrotated. Removing either half of a pair
        // leaves every later label skewed.
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(yMin + rowSp));
        // Edge labels are placed one step inside the frame but show the edge value. The text is
        // the world value times globalScale and scaleX, so with globalScale 0.5 this edge reads
        // -5.0000.
        g.drawText("" + formatter.format(xMin * globalScale * scaleX), toScreenX(xMin + colSp), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(yMin + rowSp));
        g.rotate(-15, toScreenX(xMax - colSp), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(xMax * globalScale * scaleX), toScreenX(xMax - colSp), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(xMax - colSp), toScreenY(yMin + rowSp));
        // The x labels at the even positions ±2 to ±8 sit one row above the bottom edge. Their
        // order here does not matter, since each one restores the rotation.
        g.rotate(-15, toScreenX(-4), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(-4 * globalScale * scaleX), toScreenX(-4), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(-4), toScreenY(yMin + rowSp));
        g.rotate(-15, toScreenX(-2), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(-2 * globalScale * scaleX), toScreenX(-2), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(-2), toScreenY(yMin + rowSp));
        g.rotate(-15, toScreenX(-8), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(-8 * globalScale * scaleX), toScreenX(-8), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(-8), toScreenY(yMin + rowSp));
        g.rotate(-15, toScreenX(-6), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(-6 * globalScale * scaleX), toScreenX(-6), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(-6), toScreenY(yMin + rowSp));

        g.rotate(-15, toScreenX(2), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(2 * globalScale * scaleX), toScreenX(2), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(2), toScreenY(yMin + rowSp));
        g.rotate(-15, toScreenX(4), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(4 * globalScale * scaleX), toScreenX(4), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(4), toScreenY(yMin + rowSp));
        g.rotate(-15, toScreenX(8), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(8 * globalScale * scaleX), toScreenX(8), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(8), toScreenY(yMin + rowSp));
        g.rotate(-15, toScreenX(6), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(6 * globalScale * scaleX), toScreenX(6), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(6), toScreenY(yMin + rowSp));
        // The y labels run down the column one step in from the left edge, and are multiplied by
        // scaleY instead of scaleX.
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(yMin + rowSp));
        g.drawText("" + formatter.format(yMin * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(yMin + rowSp), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(yMin + rowSp));

        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(yMax - rowSp));
        g.drawText("" + formatter.format(yMax * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(yMax - rowSp), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(yMax - rowSp));
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(+2));
        g.drawText("" + formatter.format(2 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(+2), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(+2));
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(+6));
        g.drawText("" + formatter.format(6 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(+6), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(+6));
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(+4));
        g.drawText("" + formatter.format(4 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(+4), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(+4));
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(+8));
        g.drawText("" + formatter.format(8 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(+8), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(+8));


        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(-2));
        g.drawText("" + formatter.format(-2 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(-2), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(-2));
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(-4));
        g.drawText("" + formatter.format(-4 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(-4), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(-4));
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(-6));
        g.drawText("" + formatter.format(-6 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(-6), pen2);

        g.rotate(15, toScreenX(xMin + colSp), toScreenY(-6));
        g.rotate(-15, toScreenX(xMin + colSp), toScreenY(-8));
        g.drawText("" + formatter.format(-8 * globalScale * scaleY), toScreenX(xMin + colSp), toScreenY(-8), pen2);
        g.rotate(15, toScreenX(xMin + colSp), toScreenY(-8));


    }



    public void setShowTicks(boolean showTicks){
        this.showTicks = showTicks;
    }

    /**
     * The rectangle is kept by reference, so the pixel mapping follows whatever values it holds
     * when draw runs.
     */
    public void setBounds(Rect r){
        this.bounds = r;
    }

    /**
     * Stores the factors for the label text only; nothing here requests a redraw.
     */
    public void setScaling(double globalScale, double x,double y) {
        this.globalScale = globalScale;
        this.scaleX = x;
        this.scaleY = y;
        Log.i("8989", "setscaling: " + globalScale);
    }


}
