/*
 * Derives a cylinder's lateral area, total surface area and volume from a radius and a height, and
 * stores each as formatted text for the getters. Setters fill the inputs, calculate fills the text
 * fields, and reset clears only the inputs.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class Cylinder extends Shape {
    private String lateralArea = "";
    private String surfaceArea = "";
    private String volume = "";
    private double radius;
    private double height;

    @Override
    public boolean calculate() {
        try {
            lateralArea = UnitConverter.formatSquareMeters(2 * Math.PI * radius * height);
            // Total surface adds the two end discs, 2πr², to the lateral area 2πrh; r=1 and h=2
            // give 4π + 2π ≈ 18.85.
            surfaceArea = UnitConverter.formatSquareMeters(2 * Math.PI * radius * height + 2 * Math.PI * Math.pow(radius, 2));
            volume = UnitConverter.formatCubicMeters(Math.PI * Math.pow(radius, 2) * height);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isValid() {
        return radius > 0 && height > 0;
    }

    @Override
    public void reset() {
        radius = 0;
        height = 0;
    }

    public final String getLateralArea() {
        return lateralArea;
    }

    public final String getSurfaceArea() {
        return surfaceArea;
    }

    public final String getVolume() {
        return volume;
    }

    public final void setHeight(double height) {
        this.height = height;
    }

    public final void setRadius(double radius) {
        this.radius = radius;
    }
}
