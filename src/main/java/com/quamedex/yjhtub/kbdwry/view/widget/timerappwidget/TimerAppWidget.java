/*
 * Drives a home-screen widget whose control button toggles a once-a-second update loop.
 * CHANGE_STATE flips the static running flag, starts or cancels an exact alarm and redraws the
 * widget at once. The alarm sends the standard update broadcast, super.onReceive routes it to
 * onUpdate, and onUpdate arms the alarm again a second later while running. The widget shows Start
 * or Stop and links its image to MainActivity. imageResIds and nameResIds are public so
 * NotificationReceiver can use them.
 */
package com.quamedex.yjhtub.kbdwry.view.widget.timerappwidget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.quamedex.yjhtub.kbdwry.MainActivity;

import jzfd.wbji.kbdwry.R;

public class TimerAppWidget extends AppWidgetProvider
{
    private static boolean running = false;

    /**
     * Parallel to nameResIds: entry i here pairs with entry i there, so both arrays must keep the
     * same length and order.
     */
    @DrawableRes
    public static final int[] imageResIds = new int[] {
            R.drawable.avatar_tiffany,
            R.drawable.avatar_jessica,
            R.drawable.avatar_soo_young,
            R.drawable.avatar_yoo_na
    };

    @StringRes
    public static final int[] nameResIds = new int[] {
            R.string.tiffany,
            R.string.jessica,
            R.string.soo_young,
            R.string.yoo_na
    };

    /**
     * 4 with the arrays as listed. Callers wrap their index with it.
     */
    public static int imageCount = imageResIds.length;

    /**
     * Targets this provider with every current widget id, so one broadcast refreshes all placed
     * widgets. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same intent.
     */
    private PendingIntent createUpdateIntent(Context paramContext)
    {
        Intent intent = new Intent(paramContext, TimerAppWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(paramContext).getAppWidgetIds(new ComponentName(paramContext, TimerAppWidget.class)));
        return PendingIntent.getBroadcast(paramContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Calls onUpdate directly, so the Start/Stop label changes without waiting for the alarm.
     */
    private void refreshWidget(Context paramContext)
    {
        AppWidgetManager instance = AppWidgetManager.getInstance(paramContext);
        ComponentName componentName = new ComponentName(paramContext, TimerAppWidget.class);
        int[] awaywId = instance.getAppWidgetIds(componentName);
        instance.notifyAppWidgetViewDataChanged(awaywId, R.id.widget_b_control);
        onUpdate(paramContext, instance, awaywId);
    }

    public void startAlarm(Context paramContext)
    {
        AlarmManager alarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createUpdateIntent(paramContext);
        // RTC_WAKEUP fires even while the device sleeps. The first update is due now, and onUpdate
        // schedules the rest.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
    }

    public void stopAlarm(Context paramContext)
    {
        AlarmManager alarmManager = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createUpdateIntent(paramContext);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent)
    {
        // Runs first so the standard update action reaches onUpdate before the check below.
        super.onReceive(paramContext, paramIntent);
        String action = paramIntent.getAction();
        if (action.equals("org.example.timerappwidget.action.CHANGE_STATE"))
        {
            running = !running;
            if (running)
            {
                startAlarm(paramContext);
            } else
            {
                stopAlarm(paramContext);
            }
            refreshWidget(paramContext);
        }
    }

    @Override
    public void onUpdate(Context paramContext, AppWidgetManager paramAppWidgetManager, int[] paramArrayOfInt)
    {
        super.onUpdate(paramContext, paramAppWidgetManager, paramArrayOfInt);
        String packageName = paramContext.getPackageName();
        RemoteViews remoteViews = new RemoteViews(packageName, R.layout.app_widget_timer);
        ComponentName componentName = new ComponentName(paramContext, TimerAppWidget.class);
        // Reads the shared running flag, so every instance shows the same label.
        remoteViews.setTextViewText(R.id.widget_b_control, paramContext.getString(running ? R.string.stop :  R.string.start));
        Intent intent = new Intent("org.example.timerappwidget.action.CHANGE_STATE").setPackage(packageName);
        Intent intent2 = new Intent(paramContext, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(paramContext, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widget_tv_image, pendingIntent);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(paramContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widget_b_control, pendingIntent2);
        // Updates by component rather than by paramArrayOfInt, so all instances of the provider
        // get the same views.
        paramAppWidgetManager.updateAppWidget(componentName, remoteViews);
        // This keeps the loop going. Once running is false, no further alarm is set.
        if (running)
        {
            AlarmManager am = (AlarmManager)paramContext.getSystemService(Context.ALARM_SERVICE);
            PendingIntent intent3 = createUpdateIntent(paramContext);
            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000L, intent3);
        }
    }
}
