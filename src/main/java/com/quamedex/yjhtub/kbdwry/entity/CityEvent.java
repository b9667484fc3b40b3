/*
 * Carries a city code and an optional city name; the one-argument constructor leaves city null
 * until setCity is called.
 */
package com.quamedex.yjhtub.kbdwry.entity;

public class CityEvent {
    private String cityNum;
    private String city;

    public CityEvent(String cityNum) {
        this.cityNum = cityNum;
    }

    public CityEvent(String cityNum,String city) {
        this.cityNum = cityNum;
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public String getCityNum() {
        return cityNum;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityNum(String cityNum) {
        this.cityNum = cityNum;
    }
}
