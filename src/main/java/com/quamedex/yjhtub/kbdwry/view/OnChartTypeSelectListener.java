/*
 * One int callback: it carries a menu index from one dialog and an action type from the other.
 */
package com.quamedex.yjhtub.kbdwry.view;

/**
 * Receives the entry picked in ChartTypeDialog or the action confirmed in DialogUtil.
 */
public interface OnChartTypeSelectListener {
    void onSelected(int position);
}
