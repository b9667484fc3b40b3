/*
 * Solves a triangle from three known values, then derives its area, perimeter, inradius and
 * circumradius as formatted text. Sides a, b, c and angles A, B, C in degrees pair up so that each
 * angle is opposite its same-letter side, as the acos formulas show. Callers set values, may check
 * isValid, then call calculate; calculate does not call isValid. calculate runs solveTriangle,
 * which writes the missing sides and angles back into the same fields, and then reads those fields
 * for the outputs. Afterwards the getters return the solved values, not only what was set.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

/**
 * 三角形边角互解
 */
public final class TriangleSolver extends Shape {
    /**
     * A side counts as known only when it is above zero; solveTriangle fills in the missing ones
     * here.
     */
    private double sideA;
    private double sideB;
    private double sideC;
    /**
     * Angles are held in degrees and converted with Math.toRadians before each trig call; zero
     * means unknown, as for the sides.
     */
    private double angleA;
    private double angleB;
    private double angleC;
    /**
     * The result strings stay empty until calculate runs, and reset does not clear them.
     */
    private String areaText = "";
    private String perimeterText = "";
    private String inradiusText = "";
    private String circumradiusText = "";

    public void setSideA(double v) { sideA = v; }
    public void setSideB(double v) { sideB = v; }
    public void setSideC(double v) { sideC = v; }
    public void setAngleA(double v) { angleA = v; }
    public void setAngleB(double v) { angleB = v; }
    public void setAngleC(double v) { angleC = v; }
    public String getAreaText() { return areaText; }
    public String getPerimeterText() { return perimeterText; }
    public double getSideA() { return sideA; }
    public double getSideB() { return sideB; }
    public double getSideC() { return sideC; }
    public double getAngleA() { return angleA; }
    public double getAngleB() { return angleB; }
    public double getAngleC() { return angleC; }
    public String getInradiusText() { return inradiusText; }
    public String getCircumradiusText() { return circumradiusText; }

    @Override
    public boolean calculate() {
        try {
            solveTriangle();
            // The area comes from ½·a·b·sin C, so it depends on solveTriangle having filled sideA,
            // sideB and angleC, whichever three inputs were given. Example with sides 3, 4 and 5:
            // A ≈ 36.87°, B ≈ 53.13°, C ≈ 90°, area 6, perimeter 12, inradius 2·6/12 = 1 and
            // circumradius 60/24 = 2.5.
            double area = 0.5 * sideA * sideB * Math.sin(Math.toRadians(angleC));
            areaText = UnitConverter.formatSquareMeters(area);
            double perimeter = sideA + sideB + sideC;
            perimeterText = UnitConverter.formatMeters(perimeter);
            // 内切圆半径 r = 2S / (a+b+c)
            inradiusText = UnitConverter.formatMeters(2 * area / perimeter);
            // 外接圆半径 R = abc / (4S)
            circumradiusText = UnitConverter.formatMeters(sideA * sideB * sideC / (4 * area));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Sides are counted first, and the method returns false if none is positive, since angles
     * alone fix the shape but not the size. Otherwise exactly three positive values are needed in
     * total. Example: a = 3, B = 40 and C = 60 give a count of 3 and pass. Three angles alone fail
     * at the side check. Four positive values give 4 and fail.
     */
    public boolean isValid() {
        int known = 0;
        Double[] sides = {sideA, sideB, sideC};
        for (Double s : sides) if (s > 0) known++;
        if (known == 0) return false;
        Double[] angles = {angleA, angleB, angleC};
        for (Double a : angles) if (a > 0) known++;
        return known == 3;
    }

    /**
     * Only the six inputs are zeroed; the four result strings keep their last values until the
     * next calculate.
     */
    public void reset() {
        sideA = 0;
        sideB = 0;
        sideC = 0;
        angleA = 0;
        angleB = 0;
        angleC = 0;
    }

    /**
     * 解三角形
     */
    private void solveTriangle() {
        // Branches are tried in order and the first one whose required values are all positive
        // wins. With more than three known values the extra ones are ignored and may be
        // overwritten. If no branch matches, as with angles only, nothing changes.
        if (sideA > 0 && sideB > 0 && sideC > 0) {
            // 三边已知，求角度
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.acos(
                    (Math.pow(sideB, 2) + Math.pow(sideC, 2) - Math.pow(sideA, 2)) / (2 * sideB * sideC))));
            angleB = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.acos(
                    (Math.pow(sideA, 2) + Math.pow(sideC, 2) - Math.pow(sideB, 2)) / (2 * sideA * sideC))));
            // C is taken as what remains of 180° rather than from a third acos, so the three
            // angles add up to 180°.
            angleC = 180 - angleA - angleB;
        } else if (sideA > 0 && sideB > 0 && angleA > 0) {
            // 已知两边和其中一边的对角，求解三角形
            angleB = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(sideB / (sideA / Math.sin(Math.toRadians(angleA))))));
            angleC = UnitConverter.roundToTwoDecimals(180 - angleA - angleB);
            // The third side then comes from the law of cosines, using the C just derived as the
            // angle between a and b.
            sideC = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideB, 2) - 2 * sideA * sideB * Math.cos(Math.toRadians(angleC))));
        } else if (sideA > 0 && sideB > 0 && angleB > 0) {
            // 已知两边和其中一边的对角，求解三角形
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(sideA / (sideB / Math.sin(Math.toRadians(angleB))))));
            angleC = UnitConverter.roundToTwoDecimals(180 - angleA - angleB);
            sideC = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideB, 2) - 2 * sideA * sideB * Math.cos(Math.toRadians(angleC))));
        } else if (sideA > 0 && sideB > 0 && angleC > 0) {
            // 已知两边及其夹角，余弦定理求第三边
            sideC = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideB, 2) - 2 * sideA * sideB * Math.cos(Math.toRadians(angleC))));
            // With c now known, A comes from the law of cosines, and B is the remainder, so B
            // absorbs the rounding of A.
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.acos((Math.pow(sideB, 2) + Math.pow(sideC, 2) - Math.pow(sideA, 2)) / (2 * sideB * sideC))));
            angleB = UnitConverter.roundToTwoDecimals(180 - angleA - angleC);
        } else if (sideA > 0 && sideC > 0 && angleA > 0) {
            // Sides a and c with A opposite a: the same law-of-sines step gives C from c·sin A /
            // a, then B is the remainder and b comes from the law of cosines around B.
            angleC = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(sideC / (sideA / Math.sin(Math.toRadians(angleA))))));
            angleB = UnitConverter.roundToTwoDecimals(180 - angleA - angleC);
            sideB = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideC, 2) - 2 * sideA * sideC * Math.cos(Math.toRadians(angleB))));
        } else if (sideA > 0 && sideC > 0 && angleB > 0) {
            // 已知两边及其夹角，余弦定理求第三边
            sideB = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideC, 2) - 2 * sideA * sideC * Math.cos(Math.toRadians(angleB))));
            // With b now known, A comes from the law of cosines and C is the remainder.
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.acos((Math.pow(sideB, 2) + Math.pow(sideC, 2) - Math.pow(sideA, 2)) / (2 * sideB * sideC))));
            angleC = UnitConverter.roundToTwoDecimals(180 - angleA - angleB);
        } else if (sideA > 0 && sideC > 0 && angleC > 0) {
            // Sides a and c with C opposite c: A comes from a·sin C / c, then B and b follow as in
            // the branch above.
            angleA = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(sideA / (sideC / Math.sin(Math.toRadians(angleC))))));
            angleB = UnitConverter.roundToTwoDecimals(180 - angleA - angleC);
            sideB = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideA, 2) + Math.pow(sideC, 2) - 2 * sideA * sideC * Math.cos(Math.toRadians(angleB))));
        } else if (sideB > 0 && sideC > 0 && angleA > 0) {
            // 已知两边及其夹角，余弦定理求第三边
            sideA = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideB, 2) + Math.pow(sideC, 2) - 2 * sideB * sideC * Math.cos(Math.toRadians(angleA))));
            // With a now known, B comes from the law of cosines using the new a, and C is the
            // remainder.
            angleB = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.acos((Math.pow(sideA, 2) + Math.pow(sideC, 2) - Math.pow(sideB, 2)) / (2 * sideA * sideC))));
            angleC = UnitConverter.roundToTwoDecimals(180 - angleA - angleB);
        } else if (sideB > 0 && sideC > 0 && angleB > 0) {
            // Sides b and c with B opposite b: C comes from c·sin B / b, A is the remainder, and a
            // comes from the law of cosines around A.
            angleC = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(sideC / (sideB / Math.sin(Math.toRadians(angleB))))));
            angleA = UnitConverter.roundToTwoDecimals(180 - angleB - angleC);
            sideA = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideB, 2) + Math.pow(sideC, 2) - 2 * sideB * sideC * Math.cos(Math.toRadians(angleA))));
        } else if (sideB > 0 && sideC > 0 && angleC > 0) {
            // Sides b and c with C opposite c: B comes from b·sin C / c, A is the remainder, and a
            // comes from the law of cosines.
            angleB = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(sideB / (sideC / Math.sin(Math.toRadians(angleC))))));
            angleA = UnitConverter.roundToTwoDecimals(180 - angleB - angleC);
            sideA = UnitConverter.roundToFourDecimals(Math.sqrt(Math.pow(sideB, 2) + Math.pow(sideC, 2) - 2 * sideB * sideC * Math.cos(Math.toRadians(angleA))));
        } else if (sideA > 0 && angleA > 0 && angleB > 0) {
            // One side and two angles: the third angle is what remains of 180°, and each other
            // side is sideA / sin A times the sine of its opposite angle. Example: a = 5, A = 30°
            // and B = 60° give C = 90° and a ratio of 10, so b ≈ 8.66 and c = 10.
            angleC = UnitConverter.roundToTwoDecimals(180 - angleA - angleB);
            // 使用正弦定理计算b、c
            sideB = UnitConverter.roundToFourDecimals(sideA / Math.sin(Math.toRadians(angleA)) * Math.sin(Math.toRadians(angleB)));
            sideC = UnitConverter.roundToFourDecimals(sideA / Math.sin(Math.toRadians(angleA)) * Math.sin(Math.toRadians(angleC)));
        } else if (sideA > 0 && angleA > 0 && angleC > 0) {
            // This works as above with B as the remainder; the ratio still comes from side a and
            // the given A.
            angleB = UnitConverter.roundToTwoDecimals(180 - angleA - angleC);
            // 使用正弦定理
            sideB = UnitConverter.roundToFourDecimals(sideA / Math.sin(Math.toRadians(angleA)) * Math.sin(Math.toRadians(angleB)));
            sideC = UnitConverter.roundToFourDecimals(sideA / Math.sin(Math.toRadians(angleA)) * Math.sin(Math.toRadians(angleC)));
        } else if (sideA > 0 && angleB > 0 && angleC > 0) {
            // Here A, the angle opposite the known side, is the remainder, so it must be set
            // before the ratio sideA / sin A is formed.
            angleA = UnitConverter.roundToTwoDecimals(180 - angleB - angleC);
            // 使用正弦定理
            sideB = UnitConverter.roundToFourDecimals(sideA / Math.sin(Math.toRadians(angleA)) * Math.sin(Math.toRadians(angleB)));
            sideC = UnitConverter.roundToFourDecimals(sideA / Math.sin(Math.toRadians(angleA)) * Math.sin(Math.toRadians(angleC)));
        } else if (sideB > 0 && angleA > 0 && angleB > 0) {
            angleC = UnitConverter.roundToTwoDecimals(180 - angleA - angleB);
            // 使用正弦定理
            sideA = UnitConverter.roundToFourDecimals(sideB / Math.sin(Math.toRadians(angleB)) * Math.sin(Math.toRadians(angleA)));
            sideC = UnitConverter.roundToFourDecimals(sideB / Math.sin(Math.toRadians(angleB)) * Math.sin(Math.toRadians(angleC)));
        } else if (sideB > 0 && angleA > 0 && angleC > 0) {
            angleB = UnitConverter.roundToTwoDecimals(180 - angleA - angleC);
            // 使用正弦定理
            sideA = UnitConverter.roundToFourDecimals(sideB / Math.sin(Math.toRadians(angleB)) * Math.sin(Math.toRadians(angleA)));
            sideC = UnitConverter.roundToFourDecimals(sideB / Math.sin(Math.toRadians(angleB)) * Math.sin(Math.toRadians(angleC)));
        } else if (sideB > 0 && angleB > 0 && angleC > 0) {
            angleA = UnitConverter.roundToTwoDecimals(180 - angleB - angleC);
            // 使用正弦定理
            sideA = UnitConverter.roundToFourDecimals(sideB / Math.sin(Math.toRadians(angleB)) * Math.sin(Math.toRadians(angleA)));
            sideC = UnitConverter.roundToFourDecimals(sideB / Math.sin(Math.toRadians(angleB)) * Math.sin(Math.toRadians(angleC)));
        } else if (sideC > 0 && angleA > 0 && angleB > 0) {
            angleC = UnitConverter.roundToTwoDecimals(180 - angleA - angleB);
            // 使用正弦定理
            sideA = UnitConverter.roundToFourDecimals(sideC / Math.sin(Math.toRadians(angleC)) * Math.sin(Math.toRadians(angleA)));
            sideB = UnitConverter.roundToFourDecimals(sideC / Math.sin(Math.toRadians(angleC)) * Math.sin(Math.toRadians(angleB)));
        } else if (sideC > 0 && angleA > 0 && angleC > 0) {
            angleB = UnitConverter.roundToTwoDecimals(180 - angleA - angleC);
            // 使用正弦定理解三角形
            sideA = UnitConverter.roundToFourDecimals(sideC / Math.sin(Math.toRadians(angleC)) * Math.sin(Math.toRadians(angleA)));
            sideB = UnitConverter.roundToFourDecimals(sideC / Math.sin(Math.toRadians(angleC)) * Math.sin(Math.toRadians(angleB)));
        } else if (sideC > 0 && angleB > 0 && angleC > 0) {
            angleA = UnitConverter.roundToTwoDecimals(180 - angleB - angleC);
            // 使用正弦定理
            sideA = UnitConverter.roundToFourDecimals(sideC / Math.sin(Math.toRadians(angleC)) * Math.sin(Math.toRadians(angleA)));
            sideB = UnitConverter.roundToFourDecimals(sideC / Math.sin(Math.toRadians(angleC)) * Math.sin(Math.toRadians(angleB)));
        }
    }
}
