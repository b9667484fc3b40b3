/*
 * Solves a right triangle from exactly two known values among leg A, leg B, hypotenuse and angle
 * A. It then formats area, perimeter, inradius, circumradius and the altitude to the hypotenuse.
 * solveSides writes the missing values back into the input fields, so after calculate the numeric
 * getters return a complete triangle. isValid accepts exactly two positive inputs, and a solved
 * triangle has all four positive, so reset is needed before solving a new one.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class RightTriangleSolver extends Shape {
    private String area = "";
    private String perimeter = "";
    private String inradius = "";
    private String circumradius = "";
    private String altitude = "";
    private double sideA;
    private double sideB;
    private double hypotenuse;
    private double angleA;

    /**
     * Tries the pairs in a fixed order and fills in the other two values; in every branch angleA
     * is the angle opposite sideB, with tan(angleA) = sideB/sideA.
     */
    private void solveSides() {
        if (sideB > 0 && sideA > 0) {
            // Legs 3 and 4 give hypotenuse 5 and angleA = atan(4/3) ≈ 53.13.
            hypotenuse = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideB, 2)));
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.atan(sideB / sideA)));
        } else if (sideB > 0 && hypotenuse > 0) {
            // The other leg comes from Pythagoras; sideB=4 with hypotenuse 5 gives sideA = 3.
            sideA = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(hypotenuse, 2) - Math.pow(sideB, 2)));
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.atan(sideB / sideA)));
        } else if (sideB > 0 && angleA > 0) {
            // The adjacent leg is the opposite leg over tan(angleA); sideB=4 at 53.13° gives about
            // 3.
            sideA = UnitConverter.roundToFourDecimals(sideB / Math.tan(Math.toRadians(angleA)));
            hypotenuse = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideB, 2)));
        } else if (sideA > 0 && hypotenuse > 0) {
            sideB = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(hypotenuse, 2) - Math.pow(sideA, 2)));
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.atan(sideB / sideA)));
        } else if (sideA > 0 && angleA > 0) {
            sideB = UnitConverter.roundToFourDecimals(sideA * Math.tan(Math.toRadians(angleA)));
            hypotenuse = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideB, 2)));
        } else if (hypotenuse > 0 && angleA > 0) {
            // sideB, being opposite angleA, is hypotenuse·sin(angleA); hypotenuse 5 at 30° gives
            // sideB=2.5 and then sideA ≈ 4.3301.
            sideB = UnitConverter.roundToFourDecimals(Math.sin(Math.toRadians(angleA)) * hypotenuse);
            sideA = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(hypotenuse, 2) - Math.pow(sideB, 2)));
        }
    }

    @Override
    public boolean calculate() {
        try {
            solveSides();
            area = UnitConverter.formatSquareMeters(sideA * sideB / 2);
            perimeter = UnitConverter.formatMeters(sideA + sideB + hypotenuse);
            // Inradius of a right triangle is (a + b − c)/2; a 3-4-5 triangle gives 1.
            inradius = UnitConverter.formatMeters((sideA + sideB - hypotenuse) / 2);
            // Circumradius is half the hypotenuse, because the hypotenuse is a diameter of the
            // circumcircle; 3-4-5 gives 2.5.
            circumradius = UnitConverter.formatMeters(hypotenuse / 2);
            // Altitude to the hypotenuse is ab/c, since area is both ab/2 and c·h/2; 3-4-5 gives
            // 2.4.
            altitude = UnitConverter.formatMeters((sideA * sideB) / hypotenuse);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        int loseNum = 0;

        Double[] doubles = new Double[]{sideA, sideB, hypotenuse, angleA};

        for (Double aDouble : doubles) {
            if (aDouble > 0) {
                loseNum++;
            }
        }

        // One positive input, or three or more, fails; only exactly two pass.
        return loseNum == 2;
    }

    @Override
    public void reset() {
        sideA = 0;
        sideB = 0;
        hypotenuse = 0;
        angleA = 0;
    }

    public final double getSideA() {
        return sideA;
    }

    public final String getArea() {
        return area;
    }

    public final double getSideB() {
        return sideB;
    }

    public final double getHypotenuse() {
        return hypotenuse;
    }

    public final String getPerimeter() {
        return perimeter;
    }

    public final double getAngleA() {
        return angleA;
    }

    public final String getAltitude() {
        return altitude;
    }

    public final String getInradius() {
        return inradius;
    }

    public final String getCircumradius() {
        return circumradius;
    }

    public final void setSideA(double sideA) {
        this.sideA = sideA;
    }

    public final void setSideB(double sideB) {
        this.sideB = sideB;
    }

    public final void setHypotenuse(double hypotenuse) {
        this.hypotenuse = hypotenuse;
    }

    public final void setAngleA(double angleA) {
        this.angleA = angleA;
    }
}
