/*
 * Stand-in for AndroidPicker's DateEntity (com.github.gzuliyujiang.wheelpicker), which no registry
 * here serves: a year, month (from 1) and day.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DateEntity {

    private int year;
    private int month;
    private int day;

    public static DateEntity today() {
        Calendar calendar = Calendar.getInstance();
        DateEntity entity = new DateEntity();
        entity.year = calendar.get(Calendar.YEAR);
        entity.month = calendar.get(Calendar.MONTH) + 1;
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        return entity;
    }

    public int getYear() {
        return year;
    }

    /**
     * Only the year can be set here; the library also has setMonth and setDay.
     */
    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
