/*
 * Computes a wedge volume from its top length, bottom length, width and height, and keeps it as
 * formatted text. Callers set the four dimensions, may check isValid, then call calculate to fill
 * volumeText; calculate does not call isValid itself.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

/**
 * 楔形体积
 */
public final class WedgeVolumeCalculator extends Shape {
    private double topLength;
    private double width;
    private double bottomLength;
    private double height;
    private String volumeText = "";

    public void setTopLength(double v) { topLength = v; }
    public void setWidth(double v) { width = v; }
    public void setBottomLength(double v) { bottomLength = v; }
    public void setHeight(double v) { height = v; }
    public String getVolumeText() { return volumeText; }

    @Override
    public boolean calculate() {
        try {
            // Example: top 3, bottom 4, width 2, height 6 gives (3 + 8) × 2 × 6 / 6 = 22.
            double v = (topLength + 2 * bottomLength) * width * height / 6;
            volumeText = UnitConverter.formatCubicMeters(v);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Every dimension must be above zero, so a field left unset or cleared by reset fails the
     * check.
     */
    public boolean isValid() {
        return topLength > 0 && width > 0 && bottomLength > 0 && height > 0;
    }

    /**
     * volumeText keeps the last result after this call.
     */
    public void reset() {
        topLength = 0;
        width = 0;
        bottomLength = 0;
        height = 0;
    }
}
