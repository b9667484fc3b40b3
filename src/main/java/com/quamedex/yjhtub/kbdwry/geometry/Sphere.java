/*
 * Solves a sphere from exactly one of diameter, surface area or volume, derives the other two, and
 * formats all three as text. calculate writes the derived numbers back into the input fields
 * exposed by the double getters. After a success all three are positive, so isValid, which accepts
 * exactly one positive input, fails until reset.
 */
package com.quamedex.yjhtub.kbdwry.geometry;

public final class Sphere extends Shape {
    private String volumeText = "";
    private String surfaceAreaText = "";
    private String diameterText = "";
    private double surfaceArea;
    private double diameter;
    private double volume;

    @Override
    public boolean calculate() {
        try {
            // Diameter is tried first, then surface area, then volume, so the first positive one
            // drives the result.
            if (diameter > 0) {
                // d=2 gives a surface of 4π ≈ 12.5664 and a volume of 4π/3 ≈ 4.1888.
                surfaceArea = UnitConverter.roundToFourDecimals(4 * Math.PI * Math.pow(diameter / 2, 2));
                volume = UnitConverter.roundToFourDecimals(4.0 / 3 * Math.PI * Math.pow(diameter / 2, 3));
            } else if (surfaceArea > 0) {
                // Inverts S = 4π(d/2)²; S = 4π gives d = 2.
                diameter = UnitConverter.roundToFourDecimals(2 * Math.sqrt(surfaceArea / (4 * Math.PI)));
                volume = UnitConverter.roundToFourDecimals(4.0 / 3 * Math.PI * Math.pow(diameter / 2, 3));
            } else if (volume > 0) {
                diameter = UnitConverter.roundToFourDecimals(2 * Math.cbrt(volume / (4.0 / 3 * Math.PI)));
                // Surface is taken from the input volume through S = ∛(36πV²), not from the
                // rounded diameter; V = 4π/3 gives ∛(64π³) = 4π.
                surfaceArea = UnitConverter.roundToFourDecimals(Math.cbrt(36 * Math.PI * volume * volume));
            }

            // All three text fields are formatted from the numeric fields whichever branch ran.
            diameterText = UnitConverter.formatMeters(diameter);
            surfaceAreaText = UnitConverter.formatSquareMeters(surfaceArea);
            volumeText = UnitConverter.formatCubicMeters(volume);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean isValid() {
        int loseNum = 0;

        Double[] doubles = new Double[]{diameter, surfaceArea, volume};

        for (Double aDouble : doubles) {
            if (aDouble > 0) {
                loseNum++;
            }
        }

        return loseNum == 1;
    }

    @Override
    public void reset() {
        diameter = 0;
        surfaceArea = 0;
        volume = 0;
    }

    public final double getSurfaceArea() {
        return surfaceArea;
    }

    public final String getSurfaceAreaText() {
        return surfaceAreaText;
    }

    public final double getDiameter() {
        return diameter;
    }

    public final String getDiameterText() {
        return diameterText;
    }

    public final double getVolume() {
        return volume;
    }

    public final String getVolumeText() {
        return volumeText;
    }

    public final void setSurfaceArea(double surfaceArea) {
        this.surfaceArea = surfaceArea;
    }

    public final void setDiameter(double diameter) {
        this.diameter = diameter;
    }

    public final void setVolume(double volume) {
        this.volume = volume;
    }
}
