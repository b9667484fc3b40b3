/*
 * Computes an ellipse's area, approximate perimeter and focal distance from its two semi-axes. The
 * results are kept as formatted strings that the getters return after calculate, and reset clears
 * only the two inputs.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class Ellipse extends Shape {
    private String area = "";
    private String perimeter = "";
    private String focalDistance = "";
    private double semiAxisA;
    private double semiAxisB;

    @Override
    public boolean calculate() {
        try {
            area = UnitConverter.formatSquareMeters(semiAxisA * semiAxisB * Math.PI);
            // Perimeter uses the approximation π(1.5(a+b) − √(ab)); a=b=1 gives π(3 − 1) = 2π,
            // which matches a unit circle.
            perimeter = UnitConverter.formatMeters(Math.PI * (1.5 * (semiAxisA + semiAxisB) - Math.sqrt(semiAxisA * semiAxisB)));
            // abs lets either semi-axis be the larger one; a=5 and b=3 give 2·√16 = 8 between the
            // foci.
            focalDistance = UnitConverter.formatMeters(2 * Math.sqrt(Math.abs(Math.pow(semiAxisB, 2) - Math.pow(semiAxisA, 2))));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isValid() {
        boolean isValid = false;
        if (semiAxisA > 0 && semiAxisB > 0) {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void reset() {
        semiAxisA = 0;
        semiAxisB = 0;
    }

    public final String getArea() {
        return area;
    }

    public final String getPerimeter() {
        return perimeter;
    }

    public final String getFocalDistance() {
        return focalDistance;
    }

    public final void setSemiAxisA(double semiAxisA) {
        this.semiAxisA = semiAxisA;
    }

    public final void setSemiAxisB(double semiAxisB) {
        this.semiAxisB = semiAxisB;
    }
}
