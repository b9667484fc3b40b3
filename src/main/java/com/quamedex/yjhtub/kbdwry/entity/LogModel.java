/*
 * A LitePal row for one check-in: text, an optional image path, a date and a type flag. Saving and
 * querying come from LitePalSupport.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.Date;

/**
 * One habit check-in event, stored through LitePal. type 0 is open (未打卡), 1 is done (已打卡).
 */
public class LogModel extends LitePalSupport implements Serializable {

    /**
     * LitePal fills this with the row id; the class never sets it.
     */
    private long id;
    private String content;
    private String img;//图片路径，可为空
    private Date date;
    /**
     * An int defaults to 0, so a new entry that never gets setType counts as open.
     */
    private int type;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
