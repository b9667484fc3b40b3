/*
 * Solves a circle from exactly one known value: diameter, area or circumference. The caller sets
 * that one value, checks isValid, and then calls calculate. calculate fills in the other two
 * values, rounded through roundToFourDecimals, and stores all three as display text through
 * UnitConverter. reset zeroes the three numbers, but the text fields keep their last values.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

import static java.lang.Math.PI;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * 圆
 * area = PI * radius * radius
 *      = PI * radius ^ 2
 *      = PI * (diameter / 2) ^ 2
 * circumference = PI * diameter
 *              = 2 * PI * radius
 */
public final class CircleCalc extends Shape {
    //直径
    private double diameter;
    //圆面积
    private double area;
    //圆周长Pi*d 、2πr
    private double circumference;

    /**
     * These text fields stay empty strings until calculate runs successfully.
     */
    private String diameterText = "";
    private String areaText = "";
    private String circumferenceText = "";

    public final double getArea() {
        return this.area;
    }
    public final String getAreaText() {
        return this.areaText;
    }
    public final double getCircumference() {
        return this.circumference;
    }
    public final String getCircumferenceText() {
        return this.circumferenceText;
    }
    public final double getDiameter() {
        return this.diameter;
    }
    public final String getDiameterText() {
        return this.diameterText;
    }
    public final void setArea(double area) {
        this.area = area;
    }
    public final void setCircumference(double c) {
        this.circumference = c;
    }
    public final void setDiameter(double d) {
        this.diameter = d;
    }


    /**
     * Diameter is checked first, then area, then circumference, so if several values are set the
     * first positive one decides the result. For example, diameter 2 gives an area of PI·1² ≈
     * 3.1416 and a circumference of 2·PI ≈ 6.2832 before rounding. An area of about 12.5664 gives
     * 2·sqrt(12.5664/PI) ≈ 4 as the diameter. Any exception during the steps is printed and
     * reported as false.
     */
    public boolean calculate() {
        try {
            if (this.diameter > 0) {
                this.area = UnitConverter.roundToFourDecimals(PI * pow(this.diameter / 2, 2));
                this.circumference = UnitConverter.roundToFourDecimals(PI * this.diameter);
            } else if (this.area > 0) {
                // The circumference is computed from the diameter after it has been rounded, so
                // the rounding carries into it.
                this.diameter = UnitConverter.roundToFourDecimals(sqrt(this.area / PI) * 2);
                this.circumference = UnitConverter.roundToFourDecimals(PI * this.diameter) ;
            } else if (this.circumference > 0) {
                this.diameter = UnitConverter.roundToFourDecimals(this.circumference / PI);
                this.area = UnitConverter.roundToFourDecimals(PI * pow(this.diameter / 2, 2)) ;
            }
            // This formatting runs even when no branch matched, in which case it formats the
            // current values, all of them zero or below.
            diameterText = UnitConverter.formatMeters(diameter);
            areaText = UnitConverter.formatSquareMeters(area);
            circumferenceText = UnitConverter.formatMeters(circumference);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * This returns true only when exactly one of the three values is positive. calculate fills in
     * the other two, so after calculate this returns false until reset, which means it must be
     * checked before calculate.
     */
    public boolean isValid() {
        Double[] list = new Double[]{this.diameter, this.area, this.circumference};
        //count 只有一个数有效
        int count = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i] > 0) {
                count++;
            }
        }
        return count == 1;
    }

    public void reset() {
        this.diameter = 0;
        this.area = 0;
        this.circumference = 0;
    }

}
