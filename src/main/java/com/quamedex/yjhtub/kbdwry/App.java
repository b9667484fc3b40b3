/*
 * Keeps the running Application in a static field for code that has no Context, such as
 * RecordRepository, and at start-up initialises LitePal and sets RxHttp's default domain.
 */
package com.quamedex.yjhtub.kbdwry;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;

import org.litepal.LitePal;

import jzfd.wbji.kbdwry.R;
import rxhttp.wrapper.param.RxHttp;

/**
 * The application: sets up the LitePal store. Screens reach it through {@link #getInstance()}.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate so later code can call getInstance; it returns null
        // before onCreate runs.
        instance = this;
        LitePal.initialize(this);
        // The policy service's base address: the "policy_service_url" setting, else
        // R.string.policy_service_url.
        RxHttp.setDefaultDomain(() -> new PreferenceHelper(this, "settings").getValue("policy_service_url", getString(R.string.policy_service_url)));
    }

    /**
     * Puts the text on the system clipboard, labelled with the package name, replacing whatever
     * was there.
     */
    public void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(getPackageName(), text));
    }
}
