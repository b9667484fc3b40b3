/*
 * Computes a torus's surface area and volume from its major and minor radii, and stores both as
 * formatted text. reset clears only the radii.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class Torus extends Shape {
    private String surfaceArea = "";
    private String volume = "";
    private double majorRadius;
    private double minorRadius;

    @Override
    public boolean calculate() {
        try {
            // Surface is 4π²Rr and volume is 2π²Rr²; R=2 and r=1 give 8π² ≈ 78.96 and 4π² ≈ 39.48.
            surfaceArea = UnitConverter.formatSquareMeters(4 * Math.pow(Math.PI, 2) * majorRadius * minorRadius);
            volume = UnitConverter.formatCubicMeters(2 * Math.pow(Math.PI, 2) * majorRadius * Math.pow(minorRadius, 2));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isValid() {
        // Both radii must be positive; no check compares the two.
        return majorRadius > 0 && minorRadius > 0;
    }

    @Override
    public void reset() {
        majorRadius = 0;
        minorRadius = 0;
    }

    public final String getSurfaceArea() {
        return surfaceArea;
    }

    public final String getVolume() {
        return volume;
    }

    public final void setMajorRadius(double majorRadius) {
        this.majorRadius = majorRadius;
    }

    public final void setMinorRadius(double minorRadius) {
        this.minorRadius = minorRadius;
    }
}
