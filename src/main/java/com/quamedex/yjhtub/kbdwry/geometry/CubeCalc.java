package com.quamedex.yjhtub.kbdwry.geometry;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

/**
 * 正方体计算，
 * 给出正方体边长和所要计算的数值，即可以求得体积，表面积等
 * 需要三个基本计算公式：正方体对角线、全面积和体积
 * 面积 = edge ^2 * 6 (2ab + 2bc +2ac = 6a^2, 是长方体的边长)
 * 体积 = edge ^ 3
 * 对角线(dialogs) langth ^2 = a^2 + b^2 + c^2 (长方体对角线)，将 a b c 分别置为边长edge就可以了
 *               = edge ^2 * 3
 */

public final class CubeCalc extends Shape {
    //边长
    private double edge;
    //表面积
    private String surfaceAreaText = "";
    //所在体积
    private String volumeText = "";
    //所在对角线长度
    private String diagonalText = "";


    /**
     * Edge 2 gives diagonal √12 ≈ 3.4641, surface 24 and volume 8.
     */
    public boolean calculate() {
        try {
            //正方体对角线 = sqrt(edge^2 * 3)

            diagonalText = UnitConverter.formatMeters(
                    sqrt(pow(this.edge,2)*3));
            surfaceAreaText = UnitConverter.formatSquareMeters(6 * pow(this.edge, 2));
            volumeText = UnitConverter.formatCubicMeters(pow(this.edge, 3));
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only the edge is required; nothing else is derived.
     */
    public boolean isValid() {
        return (this.edge>0);
    }

    public void reset() {
        this.edge = 0;
    }

    public final String getSurfaceAreaText() {
        return this.surfaceAreaText;
    }
    public final String getDiagonal() {
        return this.diagonalText;
    }
    public final String getVolume() {
        return this.volumeText;
    }

    public final void setEdge(double e) {
        this.edge = e;
    }

}
