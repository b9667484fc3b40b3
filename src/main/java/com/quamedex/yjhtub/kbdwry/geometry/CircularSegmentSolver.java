/*
 * Solves a circular arc from any two of radius, arc length, angle in degrees, chord and sagitta,
 * and then derives the sector and segment area and perimeter as text. The caller sets two inputs,
 * checks isValid, and calls calculate. calculate runs solve to fill the other three fields and
 * then formats the four results. solve tries the pairs in a fixed order, and the first pair whose
 * two values are both positive decides which formulas run. reset zeroes the five inputs but leaves
 * the result strings as they were.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * 圆形计算类（包含两部分：扇形和弓形）
 * angle 是扇形的角度
 * chord：扇形的弦、弓形的弦
 * sagitta: 弓高，弧中点到弦的距离
 * 已知其中任意两个参数，求其余参数
 */
public final class CircularSegmentSolver extends Shape {
    //弧角度。角度的计算有可能有小数点，保留两位小数
    private double angle;
    /**
     * This is the arc length in the radius's unit. The angle is in degrees, and the two relate as
     * arc = angle·PI·radius/180.
     */
    private double arc;
    private double radius;
    private double chord;
    private double sagitta;
    /**
     * These four result strings stay empty until calculate succeeds.
     */
    private String sectorArea = ""; // 扇形面积
    private String segmentArea = ""; // 弓形面积
    private String segmentPerimeter = ""; // 弓形周长
    private String sectorPerimeter = ""; // 扇形周长


    /**
     * The angle is rounded to two decimals before it is used in later steps, so the arc, chord and
     * sagitta derived from it carry that rounding. For example, radius 10 with angle 60 gives arc
     * = 60·PI·10/180 ≈ 10.472, chord = 2·10·sin 30° = 10, and sagitta = 10 − 10·cos 30° ≈ 1.3397.
     */
    private void solve() {

        if (radius > 0 && arc > 0) {
            // The angle in degrees is arc·180/(radius·PI). For example, arc 10.472 with radius 10
            // gives about 60.
            this.angle = UnitConverter.roundToTwoDecimals(this.arc * 180 / (this.radius * PI));
            this.chord = UnitConverter.roundToFourDecimals(2 * this.radius * sin(Math.toRadians(this.angle / 2)));
            this.sagitta = UnitConverter.roundToFourDecimals(this.radius - this.radius *
                    cos(Math.toRadians(this.angle / 2)));
        } else if (radius > 0 && this.angle > 0) {
            this.arc = UnitConverter.roundToFourDecimals(this.angle * PI * this.radius / 180);
            this.chord = UnitConverter.roundToFourDecimals(2 * this.radius * sin(Math.toRadians(this.angle / 2)));
            this.sagitta = UnitConverter.roundToFourDecimals(this.radius - this.radius *
                    cos(Math.toRadians(this.angle / 2)));

        } else if (radius > 0 && chord > 0) {
            // This inverts chord = 2r·sin(angle/2). Math.asin returns NaN when the chord is longer
            // than 2r.
            this.angle = UnitConverter.roundToTwoDecimals(Math.toDegrees(Math.asin(this.chord /
                    (2 * this.radius))) * 2);
            this.arc = UnitConverter.roundToFourDecimals(this.angle * PI * this.radius / 180);
            this.sagitta = UnitConverter.roundToFourDecimals(this.radius - this.radius *
                    cos(Math.toRadians(this.angle / 2)));
        } else if (radius > 0 && sagitta > 0) {
            // By Pythagoras, the half-chord squared equals r² − (r − s)², which is 2rs − s².
            this.chord = UnitConverter.roundToFourDecimals(2 *
                    sqrt(2 * this.radius * this.sagitta - pow(this.sagitta, 2)));
            this.angle = UnitConverter.roundToTwoDecimals(
                    Math.toDegrees(Math.acos((this.radius - this.sagitta) / this.radius)) * 2);
            this.arc = UnitConverter.roundToFourDecimals(this.angle * PI * this.radius / 180);
        } else if (arc > 0 && angle > 0) {
            this.radius = UnitConverter.roundToFourDecimals(this.arc * 180 / (this.angle * PI));
            this.chord = UnitConverter.roundToFourDecimals(2 * this.radius * sin(Math.toRadians(this.angle / 2)));
            this.sagitta = UnitConverter.roundToFourDecimals(this.radius - this.radius *
                    cos(Math.toRadians(this.angle / 2)));
        } else if (arc > 0 && chord > 0) {
            // Arc and chord give no closed form for the radius, so it is found iteratively before
            // the angle is computed.
            solveRadiusFromArcChord();
            this.angle = UnitConverter.roundToTwoDecimals(this.arc * 180 / (this.radius * PI));
            this.sagitta = UnitConverter.roundToFourDecimals(this.radius - this.radius *
                    cos(Math.toRadians(this.angle / 2)));

        } else if (arc > 0 && sagitta > 0) {
            solveRadiusFromArcSagitta();
            this.angle = UnitConverter.roundToTwoDecimals(this.arc * 180 / (this.radius * PI));
            this.chord = UnitConverter.roundToFourDecimals(2 * this.radius * sin(Math.toRadians(this.angle / 2)));
        } else if (angle > 0 && chord > 0) { //角度和弦求弧长等
            this.radius = UnitConverter.roundToFourDecimals(
                    this.chord / 2 / sin(Math.toRadians(this.angle / 2)));
            this.arc = UnitConverter.roundToFourDecimals(this.angle * PI * this.radius / 180);
            this.sagitta = UnitConverter.roundToFourDecimals(this.radius - this.radius *
                    cos(Math.toRadians(this.angle / 2)));
        } else if (angle > 0 && sagitta > 0) {
            // s(1 + cos)/(1 − cos²) reduces to s/(1 − cos(angle/2)). For example, sagitta 1.3397
            // with angle 60 gives 1.3397/0.1340 ≈ 10.
            this.radius = UnitConverter.roundToFourDecimals(
                    (this.sagitta * cos(Math.toRadians(this.angle / 2)) + this.sagitta) / (1.0 -
                            pow(cos(Math.toRadians(this.angle / 2)), 2)));
            this.arc = UnitConverter.roundToFourDecimals(this.angle * PI * this.radius / 180);
            this.chord = UnitConverter.roundToFourDecimals(2 * this.radius * sin(Math.toRadians(this.angle / 2)));
        } else if (chord > 0 && sagitta > 0) {
            // The radius is (s² + (c/2)²)/(2s). For example, chord 10 with sagitta 1.3397 gives
            // (1.795 + 25)/2.679 ≈ 10.
            this.radius = UnitConverter.roundToFourDecimals((pow(this.sagitta, 2) +
                    pow(this.chord / 2, 2)) / (2 * sagitta));
            this.angle = UnitConverter.roundToTwoDecimals(
                    Math.toDegrees(Math.acos((this.radius - this.sagitta) / this.radius)) * 2);
            this.arc = UnitConverter.roundToFourDecimals(this.angle * PI * this.radius / 180);
        }
    }

    /**
     * Uses Newton-style steps to solve chord = 2r·sin(arc/(2r)) for r. The start value
     * sqrt(arc³/(24·(arc − chord))) comes from the series 2r·sin(arc/(2r)) ≈ arc − arc³/(24r²). It
     * is a real number only when the chord is shorter than the arc.
     */
    private void solveRadiusFromArcChord() {
        double radius = 0;
        double tempRadius = Math.pow(Math.pow(this.arc, 3) / (48 * (this.arc / 2 - this.chord / 2)), 0.5);

        // The loop stops when two successive estimates differ by at most 0.00001. A NaN estimate
        // also stops it, because the comparison with NaN is false.
        while(Math.abs(tempRadius - radius) > 0.00001) {
            radius = tempRadius;
            tempRadius = (1 + (this.chord - 2 * radius * Math.sin(this.arc / (2 * radius))) /
                    (this.chord - this.arc * Math.cos(this.arc / (2 * radius)))) * radius;
        }

        this.radius = UnitConverter.roundToFourDecimals(tempRadius);
    }

    /**
     * Uses Newton-style steps to solve sagitta = r − r·cos(arc/(2r)) for r. It starts from
     * arc²/(8·sagitta), the small-angle estimate of the radius, and uses the same stop rule as the
     * arc-and-chord solver.
     */
    private void solveRadiusFromArcSagitta()
    {
        double originalRadius = 0;
        double tempRadius = Math.pow(this.arc, 2) / (8 * this.sagitta);

        while(Math.abs(tempRadius - originalRadius) > 0.00001) {
            originalRadius = tempRadius;
            tempRadius = (1 - (originalRadius * Math.cos(this.arc / (2 * originalRadius)) - originalRadius +
                    this.sagitta) / (this.arc / 2 * Math.sin(this.arc / (2 * originalRadius)) -
                    this.sagitta)) * originalRadius;
        }
        this.radius = UnitConverter.roundToFourDecimals(tempRadius);
    }

    /**
     * The sector area is angle/360 of PI·r², and the segment area is the sector area minus the
     * triangle chord·(r − s)/2. For example, radius 10 with angle 60 gives a sector area of about
     * 52.36, a triangle of 10·8.660/2 ≈ 43.30 and a segment area of about 9.06. The sector
     * perimeter is 10.472 + 20 = 30.472 and the segment perimeter is 10.472 + 10 = 20.472.
     */
    public boolean calculate() {
        // 弓形和扇形放到一起计算
        try {
            solve();
            //扇形
            sectorArea = UnitConverter.formatSquareMeters(this.angle * PI * pow(this.radius, 2) / 360);
            sectorPerimeter = UnitConverter.formatMeters(this.arc + 2 * this.radius);
            //弓形
            segmentArea = UnitConverter.formatSquareMeters(
                    (this.arc * this.radius - this.chord * (this.radius - this.sagitta)) / 2);
            segmentPerimeter = UnitConverter.formatMeters(this.arc + this.chord);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * This returns true only when exactly two of the five values are positive. solve fills in the
     * other three, so after calculate this returns false until reset.
     */
    public boolean isValid() {
        Double list[] = {this.radius, this.arc, this.angle, this.chord, this.sagitta};
        //count 两个数有效，不做判断
        int count = 0;
        for (int i = 0; i < list.length; i++) {
            if (list[i] > 0) {
                count++;
            }
        }
        return count == 2;
    }

    public void reset() {
        this.radius = 0.0;
        this.arc = 0.0;
        this.angle = 0.0;
        this.chord = 0.0;
        this.sagitta = 0.0;
    }

    public final double getAngle() {
        return this.angle;
    }

    public final double getArc() {
        return this.arc;
    }

    public final double getChord() {
        return this.chord;
    }

    public final double getRadius() {
        return this.radius;
    }

    public final double getSagitta() {
        return this.sagitta;
    }

    public final String getSectorArea() {
        return this.sectorArea;
    }

    public final String getSegmentArea() {
        return this.segmentArea;
    }

    public final String getSectorPerimeter() {
        return this.sectorPerimeter;
    }

    public final String getSegmentPerimeter() {
        return this.segmentPerimeter;
    }

    public final void setChord(double chord) {
        this.chord = chord;
    }


    public final void setAngle(double angle) {
        this.angle = angle;
    }

    public final void setSagitta(double sagitta) {
        this.sagitta = sagitta;
    }


    public final void setArc(double arc) {
        this.arc = arc;
    }


    public final void setRadius(double r) {
        this.radius = r;
    }
}
