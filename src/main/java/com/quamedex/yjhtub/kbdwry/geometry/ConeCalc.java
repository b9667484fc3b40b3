/*
 * Solves a right circular cone from any two of base radius, height and slant height, and formats
 * the lateral area, total area and volume. The caller sets two values, checks isValid, and then
 * calls calculate. calculate first runs solve to fill in the missing value and then computes the
 * three results from the radius and height. reset zeroes the three inputs but leaves the result
 * strings unchanged.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

import static java.lang.Math.PI;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * 圆锥体计算
 * 侧面积 = PI * r * 斜高
 * 全面积 
 * 体积
 */
public final class ConeCalc extends Shape {
    // 底面半径
    private double radius;
    //斜高
    private double slantHeight;
    //高
    private double height;
    private String lateralAreaText = "";
    private String totalAreaText = "";
    private String volumeText = "";


    /**
     * The pairs are tried in a fixed order: radius with height, then radius with slant height,
     * then height with slant height. Only the first pair whose two values are both positive is
     * used.
     */
    private void solve() {
        if (this.radius > 0 && this.height > 0) {
            //斜高是从 底面半径 和高计算出来的
            this.slantHeight = UnitConverter.roundToFourDecimals(sqrt(pow(this.radius, 2) + pow(this.height, 2)));
        } else if (this.radius > 0 && this.slantHeight > 0) {
            // The slant height must exceed the radius, because otherwise sqrt of a negative number
            // gives NaN.
            this.height = UnitConverter.roundToFourDecimals(sqrt(pow(this.slantHeight, 2) - pow(this.radius, 2)));
        } else if (this.height > 0 && this.slantHeight > 0) {
            this.radius = UnitConverter.roundToFourDecimals(sqrt(pow(this.slantHeight, 2) - pow(this.height, 2)));
        }

    }

    public boolean calculate() {
        try {
            // The lateral area uses sqrt(r² + h²) recomputed from the radius and height, not the
            // stored slant height. So when the slant height was the input, the result goes through
            // the rounded derived value. For example, r 3 with h 4 gives slant 5, a lateral area
            // of 3·PI·5 ≈ 47.12, a total area of 47.12 + 9·PI ≈ 75.40, and a volume of 9·PI·4/3 ≈
            // 37.70. Exceptions are printed and reported as false.
            this.solve();
            //侧面积 = PI * radius * slantHeight
            double lateralArea = radius * PI *
                    sqrt(pow(this.radius, 2) + pow(this.height, 2));
            //全面积=侧面积+底面积
            double totalArea = this.radius * PI *
                    sqrt(pow(this.radius, 2) + pow(this.height, 2)) + Math.pow(this.radius, 2) * PI;

            //锥体体积 = PI * radius * radius * height / 3
            double volume = Math.pow(this.radius, 2) * PI * this.height / 3;

            lateralAreaText = UnitConverter.formatSquareMeters(lateralArea);
            totalAreaText = UnitConverter.formatSquareMeters(totalArea);
            volumeText = UnitConverter.formatCubicMeters(volume);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This returns true only when exactly two of the three values are positive. After calculate
     * all three are set, so it must be checked before calculate.
     */
    public boolean isValid() {
        Double[] list = new Double[]{this.radius, this.height, this.slantHeight};
        //count 两个数有效，不做判断
        int count = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i] > 0) {
                count++;
            }
        }
        return count == 2;
    }

    public void reset() {
        this.radius = 0.0;
        this.height = 0.0;
        this.slantHeight = 0.0;
    }

    public final double getHeight() {
        return this.height;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final double getSlantHeight() {
        return this.slantHeight;
    }

    public final String getLateralArea() {
        return this.lateralAreaText;
    }

    public final String getTotalArea() {
        return this.totalAreaText;
    }

    public final String getVolume() {
        return this.volumeText;
    }
    public final void setHeight(double height) {
        this.height = height;
    }

    public final void setSlantHeight(double s) {
        this.slantHeight = s;
    }

    public final void setRadius(double radius) {
        this.radius = radius;
    }

}
