/*
 * Derives a rhombus's two diagonals, area and perimeter from a side length and an angle in
 * degrees, and stores each as formatted text read through the getters.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class Rhombus extends Shape {
    private String area = "";
    private String perimeter = "";
    private String diagonal1 = "";
    private String diagonal2 = "";
    private double side;
    private double angle;

    @Override
    public boolean calculate() {
        try {
            // The diagonals are 2s·cos(α/2) and 2s·sin(α/2); s=1 and α=90 give √2 ≈ 1.414 for
            // both, which is a square.
            diagonal1 = UnitConverter.formatMeters(2 * side * Math.cos(Math.toRadians(angle / 2)));
            diagonal2 = UnitConverter.formatMeters(2 * side * Math.sin(Math.toRadians(angle / 2)));
            // Area s²·sin α equals half the product of the two diagonals; s=1 and α=90 give 1.
            area = UnitConverter.formatSquareMeters(side * side * Math.sin(Math.toRadians(angle)));
            perimeter = UnitConverter.formatMeters(4 * side);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isValid() {
        return side > 0 && angle > 0;
    }

    @Override
    public void reset() {
        side = 0;
        angle = 0;
    }

    public final String getArea() {
        return area;
    }

    public final String getPerimeter() {
        return perimeter;
    }

    public final String getDiagonal1() {
        return diagonal1;
    }

    public final String getDiagonal2() {
        return diagonal2;
    }

    public final void setSide(double side) {
        this.side = side;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }
}
