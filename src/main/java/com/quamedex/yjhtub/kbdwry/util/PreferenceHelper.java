/*
 * Wraps one private SharedPreferences file, opened once in the constructor. Typed getters return
 * the given default when a key is absent, and each setter applies a one-key edit.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file by name.
 */
public class PreferenceHelper {

    private final SharedPreferences prefs;

    public PreferenceHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
