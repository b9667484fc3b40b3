/*
 * Turns an APK path into a provider content URI and starts a chooser with an ACTION_SEND intent
 * that carries it, so the receiving app reads the file through the provider.
 */
package com.quamedex.yjhtub.kbdwry.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shares an installed app's APK file through the system share sheet. The file is handed out
 * through the app's FileProvider (authority: package name + ".fileprovider").
 */
public class ShareUtils {

    public static void share(Context context, String apkPath) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the roots the
        // provider is configured to serve.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(apkPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiver cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
