/*
 * Holds an app's display name and icon drawable, set once in the constructor and only read
 * afterwards; nothing here loads or checks them.
 */
package com.quamedex.yjhtub.kbdwry.entity;

import android.graphics.drawable.Drawable;

/**
 * An app with its icon and name.
 */
public class AppModel {
    private final String name;
    private final Drawable icon;

    public AppModel(String name, Drawable icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }
}
