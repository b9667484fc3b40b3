/*
 * Turns a saved birthday and retirement age into a countdown. calc(Context) reads the stored parts
 * and passes them, with the current time, to calc(int, ...). That method builds the retirement
 * moment on a clone of now. It counts whole months by stepping the calendar and the smaller units
 * from the elapsed milliseconds.
 */
package com.quamedex.yjhtub.kbdwry.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quamedex.yjhtub.kbdwry.entity.MyLifeModel;
import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;

import java.util.Calendar;

/**
 * Retirement countdown from the birthday and retirement age saved in "MyLife" preferences.
 */
public final class ThisUtils {

    private ThisUtils() {
    }

    /**
     * First-run setup. The figures are worked out from the preferences whenever they are shown,
     * so there is nothing else to prepare.
     */
    public static void initData() {
    }

    /**
     * Time left from now until retirement, or null while no birthday is saved.
     */
    public static MyLifeModel calc(Context context) {
        PreferenceHelper prefs = new PreferenceHelper(context, "MyLife");
        // The birthday string only shows that a birthday was saved. The date itself comes from the
        // separate year, month and day keys, and a missing part takes the default given here.
        if (TextUtils.isEmpty(prefs.getValue("birthday", ""))) {
            return null;
        }
        return calc(prefs.getIntValue("birthday_year", 0), prefs.getIntValue("birthday_month", 1),
                prefs.getIntValue("birthday_day", 1), prefs.getIntValue("forecast_age", 0),
                Calendar.getInstance());
    }

    /**
     * Retirement starts at midnight of the birthday in the year the age is reached (a 29 February
     * birthday falls on 28 February in other years). Each figure counts whole units from now to
     * then; all are 0 once that moment has passed. month counts from 1.
     */
    public static MyLifeModel calc(int year, int month, int day, int age, Calendar now) {
        // Cloning keeps now's time zone and calendar type, and clear drops the time of day, so
        // retirement starts at midnight.
        Calendar retire = (Calendar) now.clone();
        retire.clear();
        retire.set(year, month - 1, day);
        retire.add(Calendar.YEAR, age);
        if (!retire.after(now)) {
            return new MyLifeModel(0, 0, 0, 0, 0, 0);
        }
        // Example: birthday on 10 May of year Y−54, age 60, now noon on 15 March of year Y.
        // Retirement is 10 May of Y+6, so years is 6 and months is 72 + 4 − 2 = 74.
        int years = retire.get(Calendar.YEAR) - now.get(Calendar.YEAR);
        int months = years * 12 + retire.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        Calendar end = (Calendar) now.clone();
        end.add(Calendar.MONTH, months);
        // In the example, now plus 74 months is 15 May of Y+6 at noon, which is past retirement,
        // so months drops to 73 and months / 12 gives 6. One step back is enough because the
        // overshoot is always less than a month.
        if (end.after(retire)) {
            months--;
        }
        // Integer division keeps only whole units, so hours, days and weeks are all truncated from
        // the same minute count.
        long minutes = (retire.getTimeInMillis() - now.getTimeInMillis()) / 60000;
        long days = minutes / (24 * 60);
        return new MyLifeModel(months / 12, months, days / 7, days, minutes / 60, minutes);
    }
}
