/*
 * Computes a trapezoid's area and, when shapeType is anything but 1, a leg length, keeping both as
 * formatted text. Callers set the two bases and the height, may check isValid, then call
 * calculate, which writes areaText and possibly sideText; calculate does not call isValid itself.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

/**
 * 梯形面积与腰长
 */
public final class TrapezoidCalculator extends Shape {
    private double shortBase;
    private double longBase;
    private double height;
    private int shapeType = 1;
    private String areaText = "";
    private String sideText = "";

    public void setShortBase(double v) { shortBase = v; }
    public void setLongBase(double v) { longBase = v; }
    public void setHeight(double v) { height = v; }
    public void setShapeType(int k) { shapeType = k; }
    public String getAreaText() { return areaText; }
    public String getSideText() { return sideText; }
    public int getShapeType() { return shapeType; }

    @Override
    public boolean calculate() {
        try {
            // With shapeType 1, the default, sideText is not touched and keeps any earlier value.
            // Example: short base 2, long base 8 and height 4 give ((8 - 2) / 2)² + 4² = 25, so
            // the leg is 5.
            if (shapeType != 1) {
                // 腰长 = √(((下底 - 上底) / 2)² + 高²)
                double s = Math.sqrt(Math.pow((longBase - shortBase) / 2, 2) + Math.pow(height, 2));
                sideText = UnitConverter.formatMeters(s);
            }
            // Continuing the example, (2 + 8) × 4 / 2 = 20.
            double area = (shortBase + longBase) * height / 2;
            areaText = UnitConverter.formatSquareMeters(area);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public boolean isValid() {
        return shortBase > 0 && longBase > 0 && height > 0;
    }

    /**
     * Only the three dimensions are cleared; shapeType, areaText and sideText keep their last
     * values.
     */
    public void reset() {
        shortBase = 0;
        longBase = 0;
        height = 0;
    }
}
