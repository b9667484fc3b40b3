/*
 * Formats the current time as year-month-day hour:minute text, building a fresh SimpleDateFormat
 * on each call.
 */
package com.quamedex.yjhtub.kbdwry.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Gives the date text stored with a saved calculator result.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
