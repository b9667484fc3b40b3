/*
 * Computes the area, perimeter and both arc lengths of a ring sector from an outer radius, an
 * inner radius and an angle in degrees. Setters store the three inputs, calculate turns them into
 * formatted strings held in fields, and the getters return those strings, which stay empty until
 * calculate succeeds. reset zeroes only the inputs, so earlier results can still be read.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class AnnularSector extends Shape {
    private String area = "";
    private String perimeter = "";
    private String outerArc = "";
    private String innerArc = "";
    private double innerRadius;
    private double outerRadius;
    private double angle;

    @Override
    public boolean calculate() {
        try {
            // The full ring area π(R² − r²) is scaled by angle/360; R=2, r=1 and angle=90 give
            // 3π/4 ≈ 2.356.
            area = UnitConverter.formatSquareMeters(Math.PI * (Math.pow(outerRadius, 2) - Math.pow(innerRadius, 2)) / 360E0 * angle);
            // Two straight radial edges of length R − r are added to both arcs; R=2, r=1 and
            // angle=90 give 2 + 1.5π ≈ 6.712.
            perimeter = UnitConverter.formatMeters(2 * (outerRadius - innerRadius) + 2 * Math.PI * (outerRadius + innerRadius) / 360E0 * angle);
            outerArc = UnitConverter.formatMeters(2 * Math.PI * outerRadius / 360E0 * angle);
            innerArc = UnitConverter.formatMeters(2 * Math.PI * innerRadius / 360E0 * angle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        // All three inputs must be strictly positive, so the zeros left by reset fail the check.
        return outerRadius > 0 && innerRadius > 0 && angle > 0;
    }

    @Override
    public void reset() {
        outerRadius = 0;
        innerRadius = 0;
        angle = 0;
    }

    public final String getArea() {
        return area;
    }

    public final String getPerimeter() {
        return perimeter;
    }

    public final String getInnerArc() {
        return innerArc;
    }

    public final String getOuterArc() {
        return outerArc;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final void setInnerRadius(double innerRadius) {
        this.innerRadius = innerRadius;
    }

    public final void setOuterRadius(double outerRadius) {
        this.outerRadius = outerRadius;
    }
}
