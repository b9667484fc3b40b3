/*
 * Keeps a home-screen widget that shows a picture. onUpdate makes the widget's image open the
 * system image picker when tapped. onReceive handles "CLICK" broadcasts by loading the picture
 * from the "path" extra and setting it on every instance of this widget at once. The other
 * lifecycle callbacks only call the base class.
 */
package com.quamedex.yjhtub.kbdwry.view.widget.photoappwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.activity.HbActivity;

import jzfd.wbji.kbdwry.R;

/**
 * Implementation of App Widget functionality.
 */
public class TestWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }


    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        // "CLICK" broadcasts carry the picked image's file path or content URI in the "path" extra;
        // the picture is read at a size that a widget can take.
        if ("CLICK".equals(intent.getAction())) {
            String path = intent.getStringExtra("path");
            // A fresh RemoteViews for the same layout is built here, and only its image is set
            // before it is pushed to the widgets.
            RemoteViews contentView = new RemoteViews(context.getPackageName(),
                    R.layout.widget_layout);
            contentView.setImageViewBitmap(R.id.img, HbActivity.Companion.loadPicture(context, path, 512));

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Updating by ComponentName reaches every placed instance of this provider, so no
            // widget ids are needed here, unlike in onUpdate.
            ComponentName componentName = new ComponentName(context,TestWidget.class);
            appWidgetManager.updateAppWidget(componentName, contentView);

            Toast.makeText(context, "相册小组件已生成", Toast.LENGTH_SHORT).show();
            Log.d("89757", "onReceive: "+path);
        }
    }
    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
        Intent intent = new Intent("CLICK");//定义Intent对象

        // The pick intent opens an image chooser over external storage images. FLAG_IMMUTABLE
        // keeps the PendingIntent from being changed by the app that fires it, and Android 12 and
        // later require that flag or FLAG_MUTABLE to be set.
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_PICK, MediaStore.
               Images.Media.EXTERNAL_CONTENT_URI), PendingIntent.FLAG_IMMUTABLE);//定义PendingIntent对象并跳转对应activity
       remoteViews.setOnClickPendingIntent(R.id.img, pendingIntent2);

        // Every id the system passes in gets the same views with the same tap action.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
    }
}
