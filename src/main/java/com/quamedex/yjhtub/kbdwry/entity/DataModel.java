/*
 * Holds four strings that only the constructor sets, with getters and no setters. The class is
 * Serializable and all its fields are Strings, so the whole object can travel as an Intent or
 * Bundle extra.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import java.io.Serializable;

/**
 * One picture or article: img is the thumbnail, content the full picture (search results) or the
 * article's HTML (detail screen), type its category.
 */
public class DataModel implements Serializable {
    private String img;
    private String title;
    private String type;
    private String content;

    public DataModel(String img, String title, String type, String content) {
        this.img = img;
        this.title = title;
        this.type = type;
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
