/*
 * Converts entered lengths, areas, volumes and angles into metres, square metres, cubic metres and
 * decimal degrees, and turns metric values back into text that switches to a kilo unit above a
 * threshold. The unit label arrays are also the keys the convert methods compare against, so
 * callers must pass one of these exact strings. Index 0 of each array is the base unit and passes
 * through unchanged. Every result is rounded half up with BigDecimal: four places for metric
 * values and two for angles.
 */
package com.quamedex.yjhtub.kbdwry.geometry

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow

object UnitConverter {

    @JvmField
    val lengthUnits = arrayOf("(米)", "(千米)", "(分米)", "(厘米)", "(毫米)")
    @JvmField
    val areaUnits = arrayOf("(平方米)", "(平方千米)", "(平方分米)", "(平方厘米)")
    @JvmField
    val volumeUnits = arrayOf("(立方米)", "(立方千米)", "(立方分米)", "(立方厘米)")
    @JvmField
    val angleUnits = arrayOf("(°)", "(弧度)", "(°'\")")

    @JvmStatic
    fun formatMeters(value: Double): String {
        // The test is strictly greater than, so 1000.0 stays "1000米" while 1500.0 becomes "1.5千米".
        return if (value > 1000.0) {
            "${formatTrimmed(value / 1000.0)}千米"
        } else {
            "${formatTrimmed(value)}米"
        }
    }

    @JvmStatic
    fun formatSquareMeters(value: Double): String {
        // The threshold is 1000², so 2500000.0 becomes "2.5平方千米".
        return if (value > 1000.0.pow(2)) {
            "${formatTrimmed(value / 1000.0.pow(2))}平方千米"
        } else {
            "${formatTrimmed(value)}平方米"
        }
    }

    @JvmStatic
    fun formatCubicMeters(value: Double): String {
        return if (value > 1000.0.pow(3)) {
            "${formatTrimmed(value / 1000.0.pow(3))}立方千米"
        } else {
            "${formatTrimmed(value)}立方米"
        }
    }

    @JvmStatic
    @JvmOverloads
    fun formatTrimmed(value: Double, scale: Int = 4): String {
        // Rounds half up to the scale before trimming, so 2.50004 at scale 4 gives "2.5000" and
        // then "2.5".
        var str = BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString()
        // Zeros are stripped only while a decimal point remains, and once the point itself is
        // exposed it is dropped and the loop stops. So "3.0000" yields "3", and integer strings
        // such as "100" keep their zeros.
        while (str.contains(".") && str.endsWith("0")) {
            str = str.substring(0, str.length - 1)
            if (str.endsWith(".")) {
                str = str.substring(0, str.length - 1)
                break
            }
        }
        return str
    }

    @JvmStatic
    fun formatDegrees(value: Double): String {
        return "${formatTrimmed(value, 2)}°"
    }

    @JvmStatic
    fun convertLength(unit: String, value: Double): Double {
        var result = value
        // Any unlisted unit, including metres at index 0, keeps the value unchanged. For example,
        // (厘米) with 250.0 gives 2.5.
        if (unit == lengthUnits[1]) {
            result *= 1000.0
        } else if (unit == lengthUnits[2]) {
            result /= 10.0
        } else if (unit == lengthUnits[3]) {
            result /= 100.0
        } else if (unit == lengthUnits[4]) {
            result /= 1000.0
        }
        return roundToFourDecimals(result)
    }

    @JvmStatic
    fun convertArea(unit: String, value: Double): Double {
        var result = value
        if (unit == areaUnits[1]) {
            result *= 1000.0.pow(2)
        } else if (unit == areaUnits[2]) {
            result /= 100.0
        } else if (unit == areaUnits[3]) {
            result /= 10000.0
        }
        return roundToFourDecimals(result)
    }

    @JvmStatic
    fun convertVolume(unit: String, value: Double): Double {
        var result = value
        if (unit == volumeUnits[1]) {
            result *= 1000.0.pow(3)
        } else if (unit == volumeUnits[2]) {
            result /= 1000.0
        } else if (unit == volumeUnits[3]) {
            result /= 1000000.0
        }
        return roundToFourDecimals(result)
    }

    // value is used for degrees and radians; degrees, minutes and seconds for the (°'") unit
    @JvmStatic
    fun convertAngle(unit: String, value: Double, degrees: Double, minutes: Double, seconds: Double): Double {
        var result = value
        if (unit == angleUnits[1]) {
            // Multiplies radians by about 180/π, so 1.0 gives 57.29578, which is rounded to 57.3.
            result = value * 57.29578
        } else if (unit == angleUnits[2]) {
            // For degrees, minutes and seconds, 30°15'36" gives 30 + (15 + 36/60)/60 = 30.26.
            result = degrees + (minutes + seconds / 60.0) / 60.0
        }
        return roundToTwoDecimals(result)
    }

    @JvmStatic
    fun roundToFourDecimals(value: Double): Double {
        return BigDecimal(value).setScale(4, RoundingMode.HALF_UP).toDouble()
    }

    @JvmStatic
    fun roundToTwoDecimals(value: Double): Double {
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}
