/*
 * Holds one day's forecast row: an icon number plus weekday, date, high and low temperature, wind
 * speed and humidity. Every value except the icon number is kept as a display string, with no
 * parsing or checks.
 */
package com.quamedex.yjhtub.kbdwry.entity;

public class JwtModel {

    /**
     * An int passed in by callers; this class gives it no meaning.
     */
    private int icnum;
    private String timeweek;//星期
    private String timedate;//日期
    private String zgwd;//最高温度
    private String zdwd;//最低温度
    private String speed;//风速
    private String sd;//湿度

    /**
     * Parameter order matters, since the six trailing values are all strings and a swapped pair
     * still compiles.
     */
    public JwtModel(int icnum, String timeweek, String timedate, String zgwd, String zdwd, String speed, String sd) {
        this.icnum = icnum;
        this.timeweek = timeweek;
        this.timedate = timedate;
        this.zgwd = zgwd;
        this.zdwd = zdwd;
        this.speed = speed;
        this.sd = sd;
    }

    public int getIcnum() {
        return icnum;
    }

    public String getSd() {
        return sd;
    }

    public String getSpeed() {
        return speed;
    }

    public String getTimedate() {
        return timedate;
    }

    public String getTimeweek() {
        return timeweek;
    }

    public String getZdwd() {
        return zdwd;
    }

    public String getZgwd() {
        return zgwd;
    }

    public void setIcnum(int icnum) {
        this.icnum = icnum;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public void setTimeweek(String timeweek) {
        this.timeweek = timeweek;
    }

    public void setZdwd(String zdwd) {
        this.zdwd = zdwd;
    }

    public void setZgwd(String zgwd) {
        this.zgwd = zgwd;
    }
}
