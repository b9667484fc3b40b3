/*
 * From two side lengths, calculate formats the product as area, twice their sum as perimeter and
 * √(a²+b²) as hypotenuse. It also stores the two acute angles of the matching right triangle as
 * rounded numbers. Setters fill legA and legB, getters read the results, and reset zeroes only the
 * legs, so earlier results stay in place.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

/**
 * The rectangle calculator's model (RectangleActivity): legs A and B are the rectangle's length
 * and width, so area and perimeter are the rectangle's and the hypotenuse is its diagonal.
 */
public final class RightTriangle extends Shape {
    private String area = "";
    private String perimeter = "";
    private String hypotenuse = "";
    private double legA;
    private double legB;
    private double angleA;
    private double angleB;

    @Override
    public boolean calculate() {
        try {
            area = UnitConverter.formatSquareMeters(legA * legB);
            perimeter = UnitConverter.formatMeters((legA + legB) * 2);
            // Legs 3 and 4 give 5.
            hypotenuse = UnitConverter.formatMeters(Math.sqrt(Math.pow(legA, 2) + Math.pow(legB, 2)));
            // angleA is the angle whose tangent is legB/legA, in degrees; legs 3 and 4 give
            // atan(4/3) ≈ 53.13.
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.atan(legB / legA)));
            // The other acute angle is 90 − angleA, taken from the already rounded angleA; legs 3
            // and 4 give 36.87.
            angleB = UnitConverter.roundToTwoDecimals(180 - angleA - 90);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isValid() {
        return legA > 0 && legB > 0;
    }

    @Override
    public void reset() {
        legA = 0;
        legB = 0;
    }

    public final String getArea() {
        return area;
    }

    public final String getPerimeter() {
        return perimeter;
    }

    public final double getAngleA() {
        return angleA;
    }

    public final double getAngleB() {
        return angleB;
    }

    public final String getHypotenuse() {
        return hypotenuse;
    }

    public final void setLegA(double legA) {
        this.legA = legA;
    }

    public final void setLegB(double legB) {
        this.legB = legB;
    }
}
