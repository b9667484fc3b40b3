/*
 * A LitePal-backed, Serializable record of a life event: an id, an icon string, the event text, a
 * flag, a frequency and a frequency flag. It has no constructor with arguments, so each field
 * holds its default (0 or null) until a setter or a LitePal load fills it.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class MyLifeEventModel extends LitePalSupport implements Serializable {
    /**
     * Declared as long and exposed through getId and setId.
     */
    private long id;
    private String icon;
    private String event;
    /**
     * An int with no meaning given in this class; its values are set by callers.
     */
    private int flag;
    private int frequency;
    private int frequencyFlag;

    public String getEvent() {
        return event;
    }

    public int getFlag() {
        return flag;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getFrequencyFlag() {
        return frequencyFlag;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setFrequencyFlag(int frequencyFlag) {
        this.frequencyFlag = frequencyFlag;
    }

    /**
     * The parameter is named img, but it is stored in the icon field.
     */
    public void setIcon(String img) {
        this.icon = img;
    }

    public void setId(long id) {
        this.id = id;
    }
}
