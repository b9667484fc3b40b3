/*
 * Computes a right regular pyramid's volume, and in the side-based mode also its slant height,
 * lateral edge, lateral area, base area and total surface. mode 1 is the default and takes a base
 * area and height directly, yielding only a volume. Any other mode takes side count, side length
 * and height, and derives the base area before the shared volume step. isValid checks the inputs
 * of the current mode, and reset clears the numbers but leaves mode as it was.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class RegularPyramid extends Shape {
    private String volume = "";
    private String slantHeight = "";
    private String lateralEdge = "";
    private String lateralArea = "";
    private String baseAreaText = "";
    private String surfaceArea = "";
    private int mode = 1;
    private double sideLength;
    private double baseArea;
    private int sideCount;
    private double height;

    @Override
    public boolean calculate() {
        try {
            if (mode != 1) {
                // Slant height is √(h² + a²), where a = s / (2 tan(180°/n)) is the base apothem; a
                // square with s=2 has a=1, so h=√3 gives a slant of 2.
                double slant = Math.sqrt(Math.pow(height, 2) + Math.pow(sideLength / (2 * Math.tan(Math.toRadians(180.0 / sideCount))), 2));
                this.slantHeight = UnitConverter.formatMeters(slant);
                // Lateral edge combines half a base side with the slant height; a square with s=2
                // and slant 2 gives √5 ≈ 2.236.
                this.lateralEdge = UnitConverter.formatMeters(Math.sqrt(Math.pow(sideLength / 2, 2) + Math.pow(slant, 2)));
                double lat = sideCount * sideLength / 2 * slant;
                this.lateralArea = UnitConverter.formatSquareMeters(lat);
                // This overwrites the numeric baseArea field, so the volume line below uses the
                // derived value; a square with s=2 gives 4·4 / (4·tan 45°) = 4.
                this.baseArea = sideCount * sideLength * sideLength / (4 * Math.tan(Math.toRadians(180.0 / sideCount)));
                this.baseAreaText = UnitConverter.formatSquareMeters(baseArea);
                this.surfaceArea = UnitConverter.formatSquareMeters(lat + baseArea);
            }

            // In mode 1 only volume is rewritten, and the other text fields keep whatever they
            // held before.
            volume = UnitConverter.formatCubicMeters(baseArea * height / 3);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        boolean valid = false;
        if (mode == 1) {
            if (baseArea > 0 && height > 0) {
                valid = true;
            }
        } else if (sideCount > 0 && sideLength > 0 && height > 0) {
            valid = true;
        }
        return valid;
    }

    @Override
    public void reset() {
        baseArea = 0;
        height = 0;
        sideCount = 0;
        sideLength = 0;
    }

    public final String getSurfaceArea() {
        return surfaceArea;
    }

    public final String getBaseAreaText() {
        return baseAreaText;
    }

    public final String getLateralEdge() {
        return lateralEdge;
    }

    public final String getLateralArea() {
        return lateralArea;
    }

    public final String getSlantHeight() {
        return slantHeight;
    }

    public final int getMode() {
        return mode;
    }

    public final String getVolume() {
        return volume;
    }

    public final void setSideLength(double sideLength) {
        this.sideLength = sideLength;
    }

    public final void setBaseArea(double baseArea) {
        this.baseArea = baseArea;
    }

    public final void setSideCount(int sideCount) {
        this.sideCount = sideCount;
    }

    public final void setHeight(double height) {
        this.height = height;
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
