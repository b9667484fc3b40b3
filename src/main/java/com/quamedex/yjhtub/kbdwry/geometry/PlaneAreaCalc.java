/*
 * Computes one plane area chosen by mode. Mode 1 is a trapezoid, with sideA used as its height.
 * Any other mode is a triangle from two sides and the included angle in degrees. isValid checks
 * the inputs the current mode needs, and calculate writes the area as formatted text into result.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

/**
 * 平面计算
 * 只有两个模式，直接用 if else
 * mode ===1 梯形，
 *     s = 1/2 * h * (u + b)
 * 其他 mode：已知两边及夹角
 *     s = 1/2 * a * b * sin(A)
 */
public final class PlaneAreaCalc extends Shape {
    /**
     * The default is 1, the trapezoid. reset leaves the mode unchanged.
     */
    private int mode = 1;
    private double sideA;
    private double sideB;
    private double upperBase;
    private double lowerBase;
    private double angle;

    private String result = "";


    public boolean calculate() {
        try {
            // For example, in mode 1 sideA 4 with bases 3 and 5 gives 4·8/2 = 16. In any other
            // mode, sides 3 and 4 with angle 30 give 3·4·0.5/2 = 3.
            if (mode == 1) {
                double area = sideA * (upperBase + lowerBase) / 2;
                result = UnitConverter.formatSquareMeters(area);
            }else{
                //mode != 1
                double area = sideA * sideB * sin(toRadians(this.angle)) / 2;
                result = UnitConverter.formatSquareMeters(area);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the fields of the active mode are checked. For example, sideB is ignored in mode 1.
     */
    public boolean isValid() {
        if (mode == 1) {
            return sideA > 0 && upperBase > 0 && lowerBase > 0;
        } else {
            return sideA > 0 && sideB > 0 && angle > 0;
        }
    }

    /**
     * This zeroes every input but keeps the mode and the last result.
     */
    public void reset() {
        sideA = 0.0;
        sideB = 0.0;
        upperBase = 0.0;
        lowerBase = 0.0;
        angle = 0.0;
    }

    public final String getResult() {
        return this.result;
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final void setSideA(double sideA) {
        this.sideA = sideA;
    }

    public final void setSideB(double b) {
        this.sideB = b;
    }

    public final void setUpperBase(double upperBase) {
        this.upperBase = upperBase;
    }

    public final void setLowerBase(double lowerBase) {
        this.lowerBase = lowerBase;
    }

    public final void setMode(int m) {
        this.mode = m;
    }
}
