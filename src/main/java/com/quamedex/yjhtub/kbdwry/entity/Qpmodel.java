/*
 * Wraps one drawable id for each theme picture; icon is a public field that callers can change.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import java.util.ArrayList;
import java.util.List;

import jzfd.wbji.kbdwry.R;

/**
 * A theme picture (a drawable id) of the theme list.
 */
public class Qpmodel {
    public int icon;

    public Qpmodel(int icon) {
        this.icon = icon;
    }

    /**
     * Builds a new list on each call, always holding the four pictures qp_1 to qp_4 in that order.
     */
    public static List<Qpmodel> getlist() {
        List<Qpmodel> list = new ArrayList<>();
        list.add(new Qpmodel(R.drawable.qp_1));
        list.add(new Qpmodel(R.drawable.qp_2));
        list.add(new Qpmodel(R.drawable.qp_3));
        list.add(new Qpmodel(R.drawable.qp_4));
        return list;
    }
}
