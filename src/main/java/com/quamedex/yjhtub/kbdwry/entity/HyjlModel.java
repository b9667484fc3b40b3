/*
 * A LitePal entity whose saving and querying come from LitePalSupport; the class itself only
 * stores title, time and content, all as free text.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One meeting memo (会议记录), stored through LitePal and passed to LogActivity as a Serializable
 * extra.
 */
public class HyjlModel extends LitePalSupport implements Serializable {

    /**
     * LitePal maps a long field named id to the row id. This class has no setter for it and never
     * assigns it.
     */
    private long id;
    private String title;//会议主题
    private String time;//会议进行时间
    private String content;//会议内容

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
