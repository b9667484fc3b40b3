/*
 * Holds six remaining-time totals, set once in the constructor. Each total is a whole count in its
 * own unit, not a remainder after the larger units. Nothing checks that the six agree, so the
 * caller must compute all of them from one moment. For example, one week is also 7 days, 168 hours
 * and 10080 minutes.
 */
package com.quamedex.yjhtub.kbdwry.entity;

/**
 * Time left until retirement, each figure counted whole in its own unit (for example 2 years is
 * also 24 months).
 */
public class MyLifeModel {
    private long surplusYear;
    private long surplusMonth;
    private long surplusWeek;
    private long surplusDay;
    private long surplusHour;
    private long surplusMinute;

    public MyLifeModel(long surplusYear, long surplusMonth, long surplusWeek, long surplusDay,
                       long surplusHour, long surplusMinute) {
        this.surplusYear = surplusYear;
        this.surplusMonth = surplusMonth;
        this.surplusWeek = surplusWeek;
        this.surplusDay = surplusDay;
        this.surplusHour = surplusHour;
        this.surplusMinute = surplusMinute;
    }

    public long getSurplusYear() {
        return surplusYear;
    }

    public long getSurplusMonth() {
        return surplusMonth;
    }

    public long getSurplusWeek() {
        return surplusWeek;
    }

    public long getSurplusDay() {
        return surplusDay;
    }

    public long getSurplusHour() {
        return surplusHour;
    }

    public long getSurplusMinute() {
        return surplusMinute;
    }
}
