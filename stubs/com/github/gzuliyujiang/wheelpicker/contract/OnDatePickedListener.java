/*
 * Stand-in for AndroidPicker's OnDatePickedListener (com.github.gzuliyujiang.wheelpicker), which
 * no registry here serves. The month counts from 1.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnDatePickedListener {

    void onDatePicked(int year, int month, int day);
}
