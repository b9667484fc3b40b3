/*
 * A LitePal row with three public String fields that LitePal maps to columns; there are no
 * getters.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One saved calculator result: when it was saved, the calculator's title and the result lines.
 */
public class TxjsModel extends LitePalSupport {
    public String data;
    public String title;
    public String result;
}
