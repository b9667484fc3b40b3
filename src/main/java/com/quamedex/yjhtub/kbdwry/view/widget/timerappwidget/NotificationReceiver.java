/*
 * Keeps an ongoing notification that, while running, redraws once a second with the current time
 * and a picture and name that change every five seconds. A CHANGE_STATE broadcast flips the static
 * running flag. It then either posts the notification with a Stop label and fires the first tick
 * at once, or posts it with Start and cancels the tick. Each NOTIFICATION_STATE tick rebuilds the
 * views and, while still running, arms the next tick a second later. The pictures and names come
 * from the arrays in TimerAppWidget, which also gets CHANGE_STATE but keeps its own running flag.
 */
package com.quamedex.yjhtub.kbdwry.view.widget.timerappwidget;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.quamedex.yjhtub.kbdwry.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import jzfd.wbji.kbdwry.R;

/**
 * Drives the ongoing timer notification. CHANGE_STATE starts or stops a one-second alarm, and
 * NOTIFICATION_STATE, which that alarm fires, redraws the notification and arms the next tick.
 */
public class NotificationReceiver extends BroadcastReceiver
{
    /**
     * Static because the system creates a new receiver for each broadcast. The state lasts as long
     * as the process does.
     */
    private static boolean running = false;
    /**
     * Epoch seconds of the last picture change; 0 means there has been none yet.
     */
    private static long lastUpdateSeconds = 0;
    private static int imageIndex = 0;

    /**
     * Evaluates to 1 once, at class load, so every notify call replaces the same notification.
     */
    public static int notificationId =  new AtomicInteger(0).incrementAndGet();

    /**
     * Sets the small icon and the ongoing flag. Tapping the image opens MainActivity, and tapping
     * the control sends CHANGE_STATE back to this receiver and the timer widget.
     */
    public static NotificationCompat.Builder buildNotification(Context paramContext)
    {
        // The "timer" channel is created at low importance on every build, before the builder
        // refers to it.
        NotificationManagerCompat.from(paramContext).createNotificationChannel(new NotificationChannelCompat.Builder("timer", NotificationManagerCompat.IMPORTANCE_LOW).setName(paramContext.getString(R.string.timer_channel)).build());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(paramContext, "timer");
        builder.setSmallIcon(R.drawable.avatar_jessica);
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(true);
        RemoteViews remoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.notification_timer);
        // Addressed with setPackage rather than a component, so any receiver in this app that
        // listens for the action gets it.
        Intent intent = new Intent("org.example.timerappwidget.action.CHANGE_STATE").setPackage(paramContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(paramContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent intent2 = new Intent(paramContext, MainActivity.class);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(paramContext, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widget_tv_image, pendingIntent2);
        remoteViews.setOnClickPendingIntent(R.id.widget_b_control, pendingIntent);
        builder.setCustomContentView(remoteViews);
        return builder;
    }

    /**
     * Posts the notification with Stop when paramBoolean is true and Start otherwise, then returns
     * the broadcast that drives the ticks. FLAG_CANCEL_CURRENT drops any earlier PendingIntent for
     * the same intent before making this one.
     */
    private PendingIntent postNotification(Context paramContext, boolean paramBoolean)
    {
        NotificationCompat.Builder builder = buildNotification(paramContext);
        RemoteViews remoteViews = builder.getContentView();
        remoteViews.setTextViewText(R.id.widget_b_control, paramContext.getString(paramBoolean ? R.string.stop :  R.string.start));
        builder.setCustomContentView(remoteViews);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
        Intent intent = new Intent(paramContext, NotificationReceiver.class).setAction("org.example.timerappwidget.action.NOTIFICATION_STATE");
        return PendingIntent.getBroadcast(paramContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void toggleState(Context paramContext)
    {
        // Flipped before the branch, so the first broadcast starts the timer and the next one
        // stops it.
        running = !running;
        if (running)
        {
            startAlarm(paramContext);
        } else
        {
            stopAlarm(paramContext);
        }
    }

    private void updateNotification(Context paramContext)
    {
        NotificationCompat.Builder builder = buildNotification(paramContext);
        RemoteViews remoteViews = builder.getContentView();
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);
        String format = simpleDateFormat.format(date);
        remoteViews.setTextViewText(R.id.widget_tv_date, format);
        long nowSeconds = TimeUnit.MILLISECONDS.toSeconds(date.getTime());
        // The picture moves on the first tick, then whenever a whole multiple of five seconds has
        // passed since the last change. Starting from 100, ticks at 105 and 110 advance it. If the
        // ticks skip 105 and land on 106, nothing changes until a tick lands on 110 or a later
        // multiple.
        if (lastUpdateSeconds == 0L || (nowSeconds - lastUpdateSeconds) % 5L == 0L)
        {
            imageIndex++;
            lastUpdateSeconds = nowSeconds;
        }
        // Each tick builds fresh views, so the current image and name are set on every one.
        remoteViews.setImageViewResource(R.id.widget_tv_image, TimerAppWidget.imageResIds[imageIndex % TimerAppWidget.imageCount]);
        // The index wraps by imageCount, so with four images index 5 shows entry 1. Both arrays
        // use the same index, so the picture and the name match.
        remoteViews.setTextViewText(R.id.widget_tv_time, paramContext.getString(TimerAppWidget.nameResIds[imageIndex % TimerAppWidget.imageCount]));
        builder.setCustomContentView(remoteViews);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notification);
        // Ticks re-arm only while running, so after a stop the current tick is the last.
        if (running)
        {
            Intent intent = new Intent(paramContext, NotificationReceiver.class).setAction("org.example.timerappwidget.action.NOTIFICATION_STATE");
            PendingIntent next = PendingIntent.getBroadcast(paramContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) paramContext.getSystemService(Context.ALARM_SERVICE)).setExact(AlarmManager.RTC, System.currentTimeMillis() + 1000L, next);
        }
    }


    public void startAlarm(Context paramContext)
    {
        AlarmManager alarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = postNotification(paramContext, true);
        // RTC does not wake the device. The first tick is now; each tick arms the next a second on,
        // since a repeating alarm waits a minute or more on current platforms.
        alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis(), pendingIntent);
    }

    public void stopAlarm(Context paramContext)
    {
        AlarmManager alarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
        // postNotification is called here both for its Start label and to get the tick intent to
        // cancel.
        PendingIntent pendingIntent = postNotification(paramContext, false);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        // A null intent is ignored.
        if (paramIntent == null)
        {
            return;
        }
        String action = paramIntent.getAction();
        switch (action)
        {
            case "org.example.timerappwidget.action.CHANGE_STATE":
                toggleState(paramContext);
                break;
            case "org.example.timerappwidget.action.NOTIFICATION_STATE":
                updateNotification(paramContext);
        }
    }
}
