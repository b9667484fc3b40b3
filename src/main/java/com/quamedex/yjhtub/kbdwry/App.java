package com.quamedex.yjhtub.kbdwry;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.litepal.LitePal;

/**
 * The application: sets up the LitePal store. Screens reach it through {@link #e()} or
 * {@link #getInstance()}.
 */
public class App extends Application {

    private static App instance;

    public static App e() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
    }

    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getPackageName(), text));
    }
}
