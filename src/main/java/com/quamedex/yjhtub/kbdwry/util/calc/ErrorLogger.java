/*
 * Sends a message to Android's log at warning level under one fixed tag.
 */
package com.quamedex.yjhtub.kbdwry.util.calc;

import android.util.Log;

/**
 * Writes calculator errors (invalid expressions, stopped evaluations) to the log.
 */
public final class ErrorLogger {

    private static final String TAG = "CalcError";

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
