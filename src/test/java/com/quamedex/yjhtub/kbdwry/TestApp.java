/*
 * Forces ButterKnife's static click gate open before the app starts, so each test's fresh
 * application begins with clicks allowed.
 */
package com.quamedex.yjhtub.kbdwry;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric (robolectric.properties). ButterKnife blocks a second click until a
 * task posted on the main thread runs; Robolectric drops that task when a test ends, so each test
 * starts with clicks allowed again.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }
}
