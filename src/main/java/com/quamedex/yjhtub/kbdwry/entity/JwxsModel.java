/*
 * Holds an icon number with a date-time string and a temperature string, all mutable through
 * setters.
 */
package com.quamedex.yjhtub.kbdwry.entity;

public class JwxsModel {

    private int icnum;
    private String time;//日期时间
    private String wd;//温度


    public JwxsModel(int icnum, String time, String wd) {
        this.icnum = icnum;
        this.time = time;
        this.wd = wd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getTime() {
        return time;
    }

    public String getWd() {
        return wd;
    }

    public void setIcnum(int icnum) {
        this.icnum = icnum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }
}
