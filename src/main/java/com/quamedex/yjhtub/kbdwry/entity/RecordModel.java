/*
 * Stores seven Strings, all final and set by the constructor, so a record never changes after it
 * is created. The constructor takes them in the order title, place, dateLunar, timeToday, man,
 * time, content. Because all of them are Strings, a swapped argument still compiles and shows up
 * in the wrong field.
 */
package com.quamedex.yjhtub.kbdwry.entity;

/**
 * A meeting record: title, place, lunar date, the day, attendees, time and content.
 */
public class RecordModel {
    private final String title;
    private final String place;
    private final String dateLunar;
    private final String timeToday;
    private final String man;
    private final String time;
    private final String content;

    public RecordModel(String title, String place, String dateLunar, String timeToday, String man, String time, String content) {
        this.title = title;
        this.place = place;
        this.dateLunar = dateLunar;
        this.timeToday = timeToday;
        this.man = man;
        this.time = time;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getPlace() {
        return place;
    }

    public String getDateLunar() {
        return dateLunar;
    }

    public String getTimeToday() {
        return timeToday;
    }

    public String getMan() {
        return man;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
