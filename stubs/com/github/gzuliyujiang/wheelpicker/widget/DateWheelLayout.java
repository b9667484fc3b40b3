/*
 * Stand-in for AndroidPicker's DateWheelLayout (com.github.gzuliyujiang.wheelpicker), which no
 * registry here serves: the platform date picker, limited to a range.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

public class DateWheelLayout extends FrameLayout {

    private final DatePicker datePicker;

    public DateWheelLayout(Context context) {
        super(context);
        datePicker = new DatePicker(context);
        addView(datePicker);
    }

    /**
     * A null start or end throws here, while the library's setRange puts defaults in their place.
     */
    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        datePicker.setMinDate(millis(startValue));
        datePicker.setMaxDate(millis(endValue));
        datePicker.updateDate(defaultValue.getYear(), defaultValue.getMonth() - 1, defaultValue.getDay());
    }

    public int getSelectedYear() {
        return datePicker.getYear();
    }

    public int getSelectedMonth() {
        return datePicker.getMonth() + 1;
    }

    public int getSelectedDay() {
        return datePicker.getDayOfMonth();
    }

    private static long millis(DateEntity date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        return calendar.getTimeInMillis();
    }
}
