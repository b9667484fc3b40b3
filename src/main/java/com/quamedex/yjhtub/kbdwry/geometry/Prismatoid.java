/*
 * Computes one volume from four base-area inputs and a height, and stores it as formatted text
 * returned by getVolume. isValid passes only when all five inputs are positive, and reset returns
 * all five to zero.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class Prismatoid extends Shape {
    private String volume = "";
    private double baseAreaA;
    private double baseAreaB;
    private double baseAreaC;
    private double baseAreaD;
    private double height;

    @Override
    public boolean calculate() {
        try {
            // Sums A·C, B·D and (A+B)(C+D), then multiplies by height/6; A=B=C=D=1 with height 6
            // gives (1 + 1 + 4)·1 = 6.
            volume = UnitConverter.formatCubicMeters((baseAreaA * baseAreaC + baseAreaB * baseAreaD + (baseAreaA + baseAreaB) * (baseAreaC + baseAreaD)) * (height / 6));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        return baseAreaA > 0 && baseAreaB > 0 && baseAreaC > 0 && baseAreaD > 0 && height > 0;
    }

    @Override
    public void reset() {
        baseAreaA = 0;
        baseAreaB = 0;
        baseAreaC = 0;
        baseAreaD = 0;
        height = 0;
    }

    public final String getVolume() {
        return volume;
    }

    public final void setBaseAreaA(double baseAreaA) {
        this.baseAreaA = baseAreaA;
    }

    public final void setBaseAreaB(double baseAreaB) {
        this.baseAreaB = baseAreaB;
    }

    public final void setBaseAreaC(double baseAreaC) {
        this.baseAreaC = baseAreaC;
    }

    public final void setBaseAreaD(double baseAreaD) {
        this.baseAreaD = baseAreaD;
    }

    public final void setHeight(double height) {
        this.height = height;
    }
}
