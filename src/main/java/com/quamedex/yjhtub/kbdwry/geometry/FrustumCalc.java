/*
 * Computes a conical frustum from its bottom radius, top radius and height. calculate derives the
 * slant height first and then builds the lateral area, total area and volume from it, storing each
 * as formatted text. isValid requires all three inputs to be positive, and reset zeroes them
 * without touching the stored text.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

import static java.lang.Math.PI;
import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * 圆台
 * 体积 = PI* height * (上底*上底+上底*下底+下底*下底)/ 3
 *     = PI * height * (下底^2 + 下底*上底 + 上底^2)/3
 * 斜高 = Math.sqrt ( (下底-上底)^2+高度^2)
 * 侧面积 = PI * (下底+上底)*斜高
 * 全面积 = PI* (斜高*(上底+下底) + (下底^2+上底^2))
 *       =  侧面积 +  (PI*(下底^2+上底^2))
 */
public final class FrustumCalc extends Shape {
    //底面半径
    private double bottomRadius;
    //上面半径
    private double topRadius;
    //高度
    private double height;
    private String slantHeightText = "";
    private String lateralAreaText = "";
    private String totalAreaText = "";
    private String volumeText = "";


    public boolean calculate() {

        try {
            // The slant height is the hypotenuse of the radius difference and the height. For
            // example, R 4, r 1 and h 4 give sqrt(9 + 16) = 5. The lateral area is then (1 +
            // 4)·5·PI ≈ 78.54, the total area is 78.54 + (16 + 1)·PI ≈ 131.95, and the volume is
            // (16 + 4 + 1)·PI·4/3 ≈ 87.96.
            double slantHeight = sqrt( (bottomRadius-topRadius)*(bottomRadius-topRadius)
                    +pow(height,2));

            //斜高
            this.slantHeightText = UnitConverter.formatMeters(slantHeight);
            //侧面积 π(r+R)l
            double lateralArea = (this.topRadius + this.bottomRadius) * (slantHeight
                    * PI);
            //全面积= PI*(上底+下底)*斜高 +  (PI*(下底平方+上底平方)
            double totalArea = slantHeight * PI * (this.topRadius + this.bottomRadius)
                    + (pow(this.bottomRadius,2)+pow(this.topRadius,2)) * PI;
            //体积 = Π * h / 3 * (R2 + Rr + r2)
            double volume = (pow(this.bottomRadius,2)
                    + this.bottomRadius*this.topRadius +  pow(this.topRadius,2)) * PI * height / 3;

            lateralAreaText = UnitConverter.formatSquareMeters(lateralArea);
            totalAreaText = UnitConverter.formatSquareMeters(totalArea);
            volumeText = UnitConverter.formatCubicMeters(volume);

            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both radii must be positive, so a full cone with a top radius of 0 is rejected here.
     */
    public boolean isValid() {
        return (this.topRadius>0) && (this.bottomRadius>0) && (this.height>0);
    }

    public void reset() {
        this.topRadius = 0.0;
        this.bottomRadius = 0.0;
        this.height = 0.0;
    }


    public final String getLateralArea() {
        return this.lateralAreaText;
    }
    
    public final String getTotalArea() {
        return this.totalAreaText;
    }
    
    public final String getSlantHeight() {
        return this.slantHeightText;
    }
    
    public final String getVolume() {
        return this.volumeText;
    }
    public final void setHeight(double height) {
        this.height = height;
    }

    
    public final void setTopRadius(double r) {
        this.topRadius = r;
    }


    public final void setBottomRadius(double R) {
        this.bottomRadius = R;
    }
}
