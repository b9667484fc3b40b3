/*
 * Checks the share tab's two home-screen widgets: a photo widget that shows a picked picture, and
 * a timer widget that drives an ongoing notification through alarms. ProviderUpdates replaces the
 * AppWidgetManager shadow so that provider-wide updates reach each placed widget. placed()
 * imitates the launcher's first update broadcast, and widgetView() renders a provider's first
 * widget. Dialogs, pickers and alarms are handled by walking view trees and the shadows' queues.
 * The timer test depends on the wall clock: it lines up with second boundaries and retries when a
 * run spills into a second it did not expect.
 */
package com.quamedex.yjhtub.kbdwry.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.fragment.ShareFragment;
import com.quamedex.yjhtub.kbdwry.view.widget.photoappwidget.TestWidget;
import com.quamedex.yjhtub.kbdwry.view.widget.timerappwidget.NotificationReceiver;
import com.quamedex.yjhtub.kbdwry.view.widget.timerappwidget.TimerAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetsTest.ProviderUpdates.class)
public class WidgetsTest {

    /** Robolectric leaves updates by provider undone: apply them to each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Fans the provider-wide update out to every id bound to that provider, so getViewFor
            // returns the new views.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The widget manager whose shadow records pinned widget ids and the views last applied to
     * them.
     */
    private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

    private int[] ids(Class<?> provider) {
        return widgets.getAppWidgetIds(new ComponentName(app, provider));
    }

    /**
     * What the launcher does for a newly placed widget: an update broadcast with its ids. (Robolectric
     * also hands it to the other provider; the timer, later in the manifest, draws last.)
     */
    private View placed(Class<?> provider) {
        // The broadcast carries the provider's current ids, as the launcher's first update would.
        // Draining the looper lets the receivers run before the view is read.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(new ComponentName(app, provider))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids(provider)));
        ShadowLooper.idleMainLooper();
        return widgetView(provider);
    }

    private View widgetView(Class<?> provider) {
        // Renders the first widget's current views. This throws when the provider has no widget
        // placed.
        return shadowOf(widgets).getViewFor(ids(provider)[0]);
    }

    private View shareTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareFragment) return f.getView();
        }
        // Fails the test when the main screen holds no ShareFragment.
        throw new AssertionError("no ShareFragment tab");
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void textViews(View v, List<TextView> out) {
        // Pre-order walk. Buttons are collected too, since they are TextViews.
        if (v instanceof TextView) out.add((TextView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            textViews(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Clicks the action of the latest dialog that reads text, and returns the dialog's texts. */
    private static String answerDialog(String text) {
        ArrayList<TextView> found = new ArrayList<>();
        textViews(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found);
        StringBuilder texts = new StringBuilder();
        View action = null;
        for (TextView v : found) {
            // Every text is appended with a '|' separator so callers can check the dialog's
            // wording. The last TextView that reads text becomes the action; if none does, action
            // stays null and the click throws.
            texts.append(v.getText()).append('|');
            if (text.contentEquals(v.getText())) action = v;
        }
        click(action);
        return texts.toString();
    }

    @Test
    public void tabButtonsAskTheLauncherToPinEachWidget() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tabs 3 to 5 are checked by label, which fixes the order of the main tabs.
        assertEquals("图片", tabs.getTabAt(3).getText().toString());
        assertEquals("组件", tabs.getTabAt(4).getText().toString());
        assertEquals("媒体", tabs.getTabAt(5).getText().toString());
        View tab = shareTab(main);

        // A launcher without pin support is not asked.
        click(tab.findViewById(R.id.qib_start));
        click(tab.findViewById(R.id.qib1));
        assertEquals(0, ids(TestWidget.class).length + ids(TimerAppWidget.class).length);

        // With support on, qib_start pins one photo widget. After qib1 and then widget_rl_main
        // there are two timer widgets and still only one photo widget.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        click(tab.findViewById(R.id.qib_start));
        assertEquals(1, ids(TestWidget.class).length);
        // Once pinned, the launcher's callback opens the app again.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        click(tab.findViewById(R.id.qib1));
        click(tab.findViewById(R.id.widget_rl_main));
        assertEquals(2, ids(TimerAppWidget.class).length);
        assertEquals(1, ids(TestWidget.class).length);
    }

    /** The picker started since the last look, or null; Robolectric lists other starts here too. */
    private static ShadowActivity.IntentForResult picker(Activity main) {
        // Drains the whole started-for-result queue and keeps the last GET_CONTENT request, so a
        // later call sees only starts made after this one.
        ShadowActivity.IntentForResult found = null;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction())) found = next;
        }
        return found;
    }

    @Test
    public void photoWidgetShowsThePhotoPickedFromTheTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        View tab = shareTab(main);
        click(tab.findViewById(R.id.qib_start));
        ImageView img = placed(TestWidget.class).findViewById(R.id.img);
        // Tapping the widget opens the system picker of images.
        shadowOf(app).clearNextStartedActivities();
        // Earlier starts were cleared just above, so the next started activity is the one this tap
        // causes.
        click(img);
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The widget's tap opens ACTION_PICK on the external images collection.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());

        // First hint: the widget was made, one button only; it records the confirmation.
        String first = answerDialog("是");
        // The first hint has no second button, and answering it starts no picker.
        assertTrue(first, first.contains("小组件已生成") && !first.contains("否"));
        assertEquals(null, picker(main));
        // From then on the tab asks whether the widget is placed; 是 picks its photo.
        click(tab.findViewById(R.id.qib_start));
        answerDialog("否");
        assertEquals(null, picker(main));
        click(tab.findViewById(R.id.qib_start));
        String second = answerDialog("是");
        assertTrue(second, second.contains("是否已将相册小组件"));
        ShadowActivity.IntentForResult picker = picker(main);
        assertEquals("image/*", picker.intent.getType());

        // A gallery picture comes as a content URI; the widget gets it scaled down by halves.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Halving 1200 x 900 twice gives 600 x 450 and then 300 x 225, the size the widget's
        // bitmap must have.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        // The supplier makes a new stream for each open, so every read of the URI starts at the
        // first byte.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        ShadowLooper.idleMainLooper();
        assertEquals("相册小组件已生成", ShadowToast.getTextOfLatestToast());
        img = widgetView(TestWidget.class).findViewById(R.id.img);
        BitmapDrawable shown = (BitmapDrawable) img.getDrawable();
        assertEquals(300, shown.getBitmap().getWidth());
        assertEquals(225, shown.getBitmap().getHeight());
    }

    private View notificationView() {
        // Exactly one notification must exist, on the timer channel and flagged ongoing. Its
        // RemoteViews are inflated so their texts can be read.
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, all.size());
        assertEquals("timer", all.get(0).getChannelId());
        assertTrue((all.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Inflates the notification's RemoteViews without a parent.
        return all.get(0).contentView.apply(app, null);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Fires the scheduled alarm whose broadcast has the given action; false if none is set. */
    private boolean fire(String action) {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are matched by the action of the intent saved in their PendingIntent, and
            // only the first match fires.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
                ShadowLooper.idleMainLooper();
                return true;
            }
        }
        return false;
    }

    @Test
    public void timerWidgetStartsTheTickingNotificationAndStopEndsBoth() throws Exception {
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        // The timer widget is pinned directly through the manager rather than from the tab.
        widgets.requestPinAppWidget(new ComponentName(app, TimerAppWidget.class), null, null);
        View widget = placed(TimerAppWidget.class);
        assertEquals("开始", text(widget, R.id.widget_b_control));

        click(widget.findViewById(R.id.widget_b_control));
        assertEquals("停止", text(widgetView(TimerAppWidget.class), R.id.widget_b_control));
        assertEquals("停止", text(notificationView(), R.id.widget_b_control));
        // Every tick, the notification's and the widget's, is an exact alarm that arms the next:
        // a repeating alarm waits a minute or more on current platforms.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // An interval of 0 and a window of 0 mark a one-shot exact alarm.
            assertEquals(Arrays.asList(0L, 0L), Arrays.asList(alarm.getIntervalMs(), alarm.getWindowLengthMs()));
        }

        // From a fresh process: ticks in one second of the clock each move to the next name, and a
        // tick a second later keeps the name and picture. A run that crossed into another second
        // than meant is tried again.
        for (int attempt = 0; ; attempt++) {
            // Setting the receiver's static lastUpdateSeconds to 0 makes it behave as in a fresh
            // process.
            ReflectionHelpers.setStaticField(NotificationReceiver.class, "lastUpdateSeconds", 0L);
            while (System.currentTimeMillis() % 1000 > 100) Thread.sleep(10);
            // The loop above waits until the first 100 ms of a second, and second records which
            // second that is.
            long second = System.currentTimeMillis() / 1000;
            long meant = second;
            try {
                // Five ticks in the same second must each move to the next name. Starting at index
                // 1, they show 1, 2, 3, 0, 1.
                int last = checkTicks(-1, 5, true);
                // From here on a failure is only worth retrying if the clock has left second + 1,
                // the second the next phase depends on.
                meant = second + 1;
                while (System.currentTimeMillis() / 1000 == second) Thread.sleep(10);
                // Once the clock has moved on, one tick must keep the last name.
                checkTicks(last, 1, false);
                break;
            } catch (AssertionError e) {
                // A failure raised while the clock is still in the meant second is a genuine
                // failure and is rethrown. Otherwise the run is retried, up to the fifth attempt,
                // which rethrows whatever it gets.
                if (System.currentTimeMillis() / 1000 == meant || attempt == 4) throw e;
            }
        }
        // The widget's own update tick arrives with its ids and schedules the next one.
        assertTrue(fire(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        assertTrue(fire(AppWidgetManager.ACTION_APPWIDGET_UPDATE));

        // Stop from the notification ends the ticking of both.
        click(notificationView().findViewById(R.id.widget_b_control));
        assertEquals("开始", text(widgetView(TimerAppWidget.class), R.id.widget_b_control));
        assertEquals("开始", text(notificationView(), R.id.widget_b_control));
        // After stop, no alarm of either kind remains scheduled.
        assertTrue(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        // Android 8+ hands manifest receivers only broadcasts addressed to the app.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Every broadcast the app sent names a package or a component.
            assertTrue(sent.toString(), sent.getPackage() != null || sent.getComponent() != null);
        }
    }

    /** Fires ticks, each showing the date and a name with its picture, moved on or kept; returns the last name's index. */
    private int checkTicks(int last, int ticks, boolean moves) {
        // Parallel arrays in rotation order. The name shown selects the picture expected next to
        // it.
        String[] names = {"Tiffany", "Jessica", "Sooyoung", "Yoona"};
        int[] pictures = {R.drawable.avatar_tiffany, R.drawable.avatar_jessica,
                R.drawable.avatar_soo_young, R.drawable.avatar_yoo_na};
        for (int tick = 0; tick < ticks; tick++) {
            assertTrue(fire("org.example.timerappwidget.action.NOTIFICATION_STATE"));
            View shown = notificationView();
            // The date line must equal the wall clock formatted to the second, which is why the
            // ticks must stay within the second they meant.
            String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            assertEquals(now, text(shown, R.id.widget_tv_date));
            int k = Arrays.asList(names).indexOf(text(shown, R.id.widget_tv_time));
            assertTrue(text(shown, R.id.widget_tv_time), k >= 0);
            assertEquals(pictures[k], shadowOf(((ImageView) shown.findViewById(R.id.widget_tv_image)).getDrawable()).getCreatedFromResId());
            // When moving, the index advances by one and wraps, so 3 goes to 0. Otherwise it must
            // stay the same.
            if (last >= 0) assertEquals(moves ? (last + 1) % 4 : last, k);
            last = k;
        }
        return last;
    }
}
