/*
 * Solves a regular polygon from its side count plus exactly one of side length, circumradius or
 * apothem, then formats area, perimeter and the central and interior angles. calculate writes the
 * two missing lengths back into numeric fields, which the double getters expose, so the solved
 * values persist until reset. Because a successful solve leaves all three lengths positive,
 * isValid fails again until reset zeroes them.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class RegularPolygon extends Shape {
    private String area = "";
    private String centralAngle = "";
    private String perimeter = "";
    private String interiorAngle = "";
    private int sideCount;
    private double apothem;
    private double circumradius;
    private double sideLength;

    @Override
    public boolean calculate() {
        try {
            // The central angle 360/n is rounded to two decimals, and every later formula uses
            // this rounded value or its half; n=6 gives 60.
            double lb = UnitConverter.roundToTwoDecimals(360 / (double) sideCount);

            // Branches are tried in order, so side length wins over circumradius, and circumradius
            // wins over apothem, when several are set.
            if (sideLength > 0) {
                // Circumradius is R = s / (2 sin(θ/2)); a hexagon with s=2 has θ/2 = 30°, so R =
                // 2.
                circumradius = UnitConverter.roundToFourDecimals(sideLength / (2 * Math.sin(Math.toRadians(lb / 2))));
                // Apothem is R·cos(θ/2); the hexagon with R=2 gives about 1.7321.
                apothem = UnitConverter.roundToFourDecimals(Math.cos(Math.toRadians(lb / 2)) * circumradius);
            } else if (circumradius > 0) {
                sideLength = UnitConverter.roundToFourDecimals(2 * circumradius * Math.sin(Math.toRadians(lb / 2)));
                apothem = UnitConverter.roundToFourDecimals(Math.cos(Math.toRadians(lb / 2)) * circumradius);
            } else if (apothem > 0) {
                // Inverts apothem = R·cos(θ/2) to recover R before deriving the side.
                circumradius = UnitConverter.roundToFourDecimals(apothem / Math.cos(Math.toRadians(lb / 2)));
                sideLength = UnitConverter.roundToFourDecimals(2 * circumradius * Math.sin(Math.toRadians(lb / 2)));
            }

            // Area is n triangles of R²·sin θ / 2 each; the hexagon with R=2 gives 6·4·0.866/2 ≈
            // 10.392.
            area = UnitConverter.formatSquareMeters(circumradius * circumradius * Math.sin(Math.toRadians(lb)) * sideCount / 2);
            perimeter = UnitConverter.formatMeters(sideLength * sideCount);
            centralAngle = UnitConverter.formatDegrees(lb);
            // Interior angle is 180 minus the central angle; a hexagon gives 120.
            interiorAngle = UnitConverter.formatDegrees(180 - lb);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        boolean valid = false;
        int loseNum = 0;

        Double[] doubles = new Double[]{sideLength, circumradius, apothem};

        for (Double aDouble : doubles) {
            if (aDouble > 0) {
                loseNum++;
            }
        }

        if (sideCount > 0 && loseNum == 1) {
            valid = true;
        }

        return valid;
    }

    @Override
    public void reset() {
        sideCount = 0;
        sideLength = 0;
        circumradius = 0;
        apothem = 0;
    }

    public final double getSideLength() {
        return sideLength;
    }

    public final String getArea() {
        return area;
    }

    public final String getCentralAngle() {
        return centralAngle;
    }

    public final String getPerimeter() {
        return perimeter;
    }

    public final String getInteriorAngle() {
        return interiorAngle;
    }

    public final double getApothem() {
        return apothem;
    }

    public final double getCircumradius() {
        return circumradius;
    }

    public final void setSideLength(double sideLength) {
        this.sideLength = sideLength;
    }

    public final void setSideCount(int sideCount) {
        this.sideCount = sideCount;
    }

    public final void setApothem(double apothem) {
        this.apothem = apothem;
    }

    public final void setCircumradius(double circumradius) {
        this.circumradius = circumradius;
    }
}
