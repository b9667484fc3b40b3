/*
 * Reads and writes the personalised-ads switch under "personalized" in the "ad_setting"
 * preferences, defaulting to on. Each call opens a new PreferenceHelper on App.getInstance(), so
 * this class holds no value itself and needs the App instance to exist.
 */
package com.quamedex.yjhtub.kbdwry.ad;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;

/**
 * The user's choice of personalised ads, stored in the "ad_setting" preferences; on until turned
 * off. Ads are not part of this build, so the choice is only stored and shown.
 */
public final class PersonalizedAdSetting {

    private static final String PREFS = "ad_setting";
    private static final String KEY_PERSONALIZED = "personalized";

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private PersonalizedAdSetting() {
    }

    public static boolean isEnabled() {
        return new PreferenceHelper(App.getInstance(), PREFS).getBoolean(KEY_PERSONALIZED, true);
    }

    public static void setEnabled(boolean enabled) {
        new PreferenceHelper(App.getInstance(), PREFS).putBoolean(KEY_PERSONALIZED, enabled);
    }
}
