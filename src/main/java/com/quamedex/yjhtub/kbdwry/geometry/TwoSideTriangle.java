/*
 * Solves a parallelogram from two adjacent sides A and B plus exactly one of four values: the
 * angle between them, the height sideC over side A, or either diagonal sideD or sideE. calculate
 * first fills in the missing values among these four and writes them back into the fields read by
 * the double getters. It then formats area A·C, perimeter 2(A+B), the supplementary angle and an
 * angle between the diagonals. isValid needs A and B positive and exactly one of the four, so
 * after a solve it fails until reset.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class TwoSideTriangle extends Shape {
    private String area = "";
    private String perimeter = "";
    private String angleOne = "";
    private String angleTwo = "";
    private double sideA;
    private double sideB;
    private double angle;
    private double sideC;
    private double sideD;
    private double sideE;

    @Override
    public boolean calculate() {
        try {
            // angleValue holds 180 − angle, the other interior angle, and stays 0 if no branch
            // runs.
            double angleValue = 0;

            if (sideC > 0) {
                // sideC equals sin(angle)·sideB, so asin recovers the angle. A sideC larger than
                // sideB gives NaN here, not an exception, and calculate then reports failure.
                angle = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(sideC / sideB)));
                // sideD is the diagonal across the supplementary angle, by the law of cosines;
                // A=B=1 at 60° gives √3 ≈ 1.7321.
                sideD = UnitConverter.roundToFourDecimals((Math.sqrt((Math.pow(sideB, 2) + Math.pow(sideA, 2)) - 2 * sideA * sideB * Math.cos(Math.toRadians(180 - angle)))));
                // sideE is the diagonal across angle itself; the same inputs give 1.
                sideE = UnitConverter.roundToFourDecimals((Math.sqrt((Math.pow(sideB, 2) + Math.pow(sideA, 2)) - 2 * sideA * sideB * Math.cos(Math.toRadians(angle)))));
                angleValue = 180 - angle;
            } else if (sideD > 0) {
                // The law of cosines, solved for the angle opposite sideD, yields the
                // supplementary angle; A=B=1 with sideD=√3 gives 120, so angle becomes 60.
                angleValue = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.acos((Math.pow(sideB, 2) + Math.pow(sideA, 2) - Math.pow(sideD, 2)) / (2 * sideB * sideA))));
                angle = UnitConverter.roundToTwoDecimals(180 - angleValue);
                sideE = UnitConverter.roundToFourDecimals(Math.sqrt((Math.pow(sideB, 2) + Math.pow(sideA, 2)) - 2 * sideA * sideB * Math.cos(Math.toRadians(angle))));
                // Height onto side A is B·sin(angle).
                sideC = UnitConverter.roundToFourDecimals(Math.sin(Math.toRadians(angle)) * sideB);
            } else if (sideE > 0) {
                // The angle opposite sideE is angle itself; A=B=1 with sideE=1 gives 60.
                angle = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.acos((Math.pow(sideB, 2) + Math.pow(sideA, 2) - Math.pow(sideE, 2)) / (2 * sideB * sideA))));
                angleValue = UnitConverter.roundToTwoDecimals(180 - angle);
                sideD = UnitConverter.roundToFourDecimals(Math.sqrt((Math.pow(sideB, 2) + Math.pow(sideA, 2)) - 2 * sideA * sideB * Math.cos(Math.toRadians(angleValue))));
                sideC = UnitConverter.roundToFourDecimals(Math.sin(Math.toRadians(angle)) * sideB);
            } else if (angle > 0) {
                // With only the angle known, both diagonals and the height follow directly.
                angleValue = UnitConverter.roundToTwoDecimals(180 - angle);
                sideD = UnitConverter.roundToFourDecimals(Math.sqrt((Math.pow(sideB, 2) + Math.pow(sideA, 2)) - 2 * sideA * sideB * Math.cos(Math.toRadians(angleValue))));
                sideE = UnitConverter.roundToFourDecimals(Math.sqrt((Math.pow(sideB, 2) + Math.pow(sideA, 2)) - 2 * sideA * sideB * Math.cos(Math.toRadians(angle))));
                sideC = UnitConverter.roundToFourDecimals(Math.sin(Math.toRadians(angle)) * sideB);
            }

            // Area is base A times height C; A=B=1 at 60° gives about 0.866.
            area = UnitConverter.formatSquareMeters(sideA * sideC);
            perimeter = UnitConverter.formatMeters((2 * sideA) + (2 * sideB));
            angleOne = UnitConverter.formatDegrees(angleValue);
            // The two half-diagonals and side B form a triangle, and the law of cosines gives the
            // angle opposite B; angleTwo is its supplement. A=B=1 at 60° gives halves 0.5 and
            // 0.866, so the cosine is (0.25 + 0.75 − 1)/(2·0.5·0.866) = 0, giving 90.
            angleTwo = UnitConverter.formatDegrees(180 - Math.toDegrees(Math.acos((Math.pow(sideE / 2, 2) + Math.pow(sideD / 2, 2) - Math.pow(sideB, 2)) / (2 * (sideE / 2) * (sideD / 2)))));
            // This also covers the acos branches: a diagonal too long or too short for sides A and
            // B makes angle NaN, so false is returned.
            return !Double.isNaN(angle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        int flag = 0;
        Double[] list = new Double[]{angle, sideC, sideD, sideE};

        for (Double aDouble : list) {
            if (aDouble > 0) {
                flag++;
            }
        }

        // Both sides must be positive, and exactly one of angle, sideC, sideD and sideE.
        return sideA > 0 && sideB > 0 && flag == 1;
    }

    @Override
    public void reset() {
        sideA = 0;
        sideB = 0;
        angle = 0;
        sideC = 0;
        sideD = 0;
        sideE = 0;
    }

    public final String getArea() {
        return area;
    }

    public final String getPerimeter() {
        return perimeter;
    }

    public final double getSideD() {
        return sideD;
    }

    public final double getSideE() {
        return sideE;
    }

    public final double getAngle() {
        return angle;
    }

    public final String getAngleOne() {
        return angleOne;
    }

    public final String getAngleTwo() {
        return angleTwo;
    }

    public final double getSideC() {
        return sideC;
    }

    public final void setSideA(double sideA) {
        this.sideA = sideA;
    }

    public final void setSideB(double sideB) {
        this.sideB = sideB;
    }

    public final void setSideD(double sideD) {
        this.sideD = sideD;
    }

    public final void setSideE(double sideE) {
        this.sideE = sideE;
    }

    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final void setSideC(double sideC) {
        this.sideC = sideC;
    }
}
