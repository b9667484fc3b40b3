/*
 * Holds a theme's name and picture bitmap, both final and set by the constructor; the class only
 * returns them.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.graphics.Bitmap;

/**
 * A theme tile: its picture and name.
 */
public class ThemeModel {
    private final String name;
    private final Bitmap icon;

    public ThemeModel(String name, Bitmap icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
