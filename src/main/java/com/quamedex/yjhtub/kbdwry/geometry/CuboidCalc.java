/*
 * Computes the space diagonal, surface area and volume of a box from its length, width and height,
 * all set through setters. isValid requires all three to be positive. calculate stores the three
 * results as formatted text, and reset zeroes the inputs but not the text.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * 长方体
 * 面积 = 2ab + 2bc + 2ac
 *     = 2(ab + bc + ac)
 * 长(length)宽(width)高(height)对角线(dialogin)length ^2 = a^2 + b^2 + c^2
 *
 */
public final class CuboidCalc extends Shape {
    private double length;
    private double width;
    private double height;

    //所在体积
    private String volumeText = "";
    // 表面积
    private String surfaceAreaText = "";
    //所在对角线
    private String diagonalText = "";

    /**
     * For example, 2 × 3 × 4 gives a diagonal of sqrt(4 + 9 + 16) = sqrt(29) ≈ 5.385, a surface
     * area of 2·(6 + 12 + 8) = 52 and a volume of 24. Any exception is printed and reported as
     * false.
     */
    public boolean calculate() {
        try {
            // 长方体对角线 = sqrt(a^2 + b^2 + c^2)
            diagonalText = UnitConverter.formatMeters(
                    sqrt(pow(this.length, 2)+pow(this.width, 2)+pow(this.height, 2)));
             //面积 = 2ab + 2bc + 2ac
            surfaceAreaText = UnitConverter.formatSquareMeters(
                    (this.length * this.width + this.width * this.height + this.height * this.length) * 2);
            //体积 = 长*宽*高
            volumeText = UnitConverter.formatCubicMeters(this.length * this.width * this.height);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * All three sides must be strictly positive. A zero side would make the volume 0.
     */
    public boolean isValid() {
        return (this.length>0) && (this.width>0) && (this.height>0);
    }

    public void reset() {
        this.length = 0;
        this.width = 0;
        this.height = 0;
    }

    public final String getSurfaceAreaText() {
        return this.surfaceAreaText;
    }
    public final String getDiagonal() {
        return this.diagonalText;
    }
    public final String getVolume() {
        return this.volumeText;
    }

    public final void setLength(double l) {
        this.length = l;
    }

    public final void setWidth(double w) {
        this.width = w;
    }

    public final void setHeight(double h) {
        this.height = h;
    }

}
