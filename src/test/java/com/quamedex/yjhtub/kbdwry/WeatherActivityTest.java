/*
 * Runs WeatherActivity against a local WeatherService HTTP server, whose address is written into
 * the "weather" preferences before each activity starts. Expected figures are rebuilt by parsing
 * WeatherService.forecast with Gson for today and 7 days, so the test relies on that output being
 * the same for a city on a given day. Loads finish on another thread and are posted back, so every
 * check goes through waitFor. The activity under test is kept in controller so that it is
 * destroyed before the server stops.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quamedex.yjhtub.kbdwry.activity.WeatherActivity;
import com.quamedex.yjhtub.kbdwry.entity.ForecastDaily;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.List;
import java.util.function.BooleanSupplier;

import jzfd.wbji.kbdwry.R;
import weatherservice.WeatherService;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {

    private HttpServer server;
    private ActivityController<?> controller;

    @Before
    public void startService() throws Exception {
        // Port 0 lets the system pick a free port, and the real port is read back from the
        // server's address.
        server = WeatherService.start(0);
        setBaseUrl(server.getAddress().getPort());
    }

    @After
    public void stop() {
        if (controller != null) {
            // The activity is destroyed before its server stops. stop(0) does not wait for
            // exchanges still open.
            controller.destroy();
        }
        server.stop(0);
    }

    @Test
    public void menuOpensWeatherFilledFromService() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.top_bar_right_image).performClick();
        // Picks the weather entry from the top-bar menu dialog.
        clickItem("天气");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        WeatherActivity activity = start(intent);

        TextView temp = activity.findViewById(R.id.tv_temp);
        // The temperature view stays empty until a forecast is shown, so its first text marks the
        // end of loading.
        waitFor(() -> temp.length() > 0);
        // The forecast for id 101010100 is the one the default title 北京 is checked against.
        List<ForecastDaily.SunRiseSetBean.ValueBean> temps = expected("101010100").getTemperature().getValue();
        assertEquals("北京", text(activity, R.id.tv_title));
        assertEquals(temps.get(0).getFrom() + "°", temp.getText().toString());
        // The weather and wind lines carry a prefix, so only their endings are compared: today's
        // low/high followed by °C, and the first wind-speed value followed by km/h.
        assertTrue(text(activity, R.id.tv_tq).endsWith(temps.get(0).getFrom() + "/" + temps.get(0).getTo() + "°C"));
        assertTrue(text(activity, R.id.tv_fk).endsWith(expected("101010100").getWind().getSpeed().getValue().get(0).getFrom() + "km/h"));
        // Only the hours of sunrise and sunset, 06 and 18, are fixed; the minutes may vary.
        assertTrue(text(activity, R.id.tv1).matches("日出日落 06:\\d\\d-18:\\d\\d"));

        RecyclerView day5 = activity.findViewById(R.id.day_5);
        RecyclerView dates = activity.findViewById(R.id.date_weather);
        // One list has five entries and the date list has seven, matching the 7 days used in
        // expected. Row 1 shows the second day's range and row 0 is labelled 今天.
        assertEquals(5, day5.getAdapter().getItemCount());
        assertEquals(7, dates.getAdapter().getItemCount());
        View second = dates.getLayoutManager().findViewByPosition(1);
        assertEquals(temps.get(1).getFrom() + "/" + temps.get(1).getTo() + "°C",
                ((TextView) second.findViewById(R.id.tv_wd)).getText().toString());
        assertEquals("今天", ((TextView) dates.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_week)).getText().toString());
    }

    @Test
    public void titleChoosesCityAndReloads() {
        WeatherActivity activity = start(null);
        TextView temp = activity.findViewById(R.id.tv_temp);
        waitFor(() -> temp.length() > 0);

        // Tapping the title opens a city menu.
        activity.findViewById(R.id.tv_title).performClick();
        clickItem("上海");
        String shanghai = expected("101020100").getTemperature().getValue().get(0).getFrom() + "°";
        // Waiting for both the new temperature and a dismissed dialog makes sure the reload, not
        // the first load, has finished.
        waitFor(() -> temp.getText().toString().equals(shanghai) && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("上海", text(activity, R.id.tv_title));

        // The choice is kept for the next visit.
        controller.destroy();
        WeatherActivity again = start(null);
        // The new instance takes its title from the stored city before any load, and its load then
        // fetches that same city.
        assertEquals("上海", text(again, R.id.tv_title));
        TextView againTemp = again.findViewById(R.id.tv_temp);
        waitFor(() -> againTemp.getText().toString().equals(shanghai));
    }

    @Test
    public void failedLoadSaysSoOnScreen() throws Exception {
        int port;
        // Binding and closing a socket on port 0 gives a port with nothing listening, so the
        // activity's request is refused. The server from startService is still stopped in stop.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        setBaseUrl(port);
        WeatherActivity activity = start(null);
        TextView time = activity.findViewById(R.id.tv_time);
        waitFor(() -> time.length() > 0);
        // A failed load writes the message into tv_time, leaves the temperature and the date list
        // empty, and shows a tip.
        assertEquals("天气加载失败，请稍后重试", time.getText().toString());
        assertEquals("", text(activity, R.id.tv_temp));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.date_weather)).getAdapter().getItemCount());
        assertEquals("天气加载失败", Tips.lastTip());
    }

    private static void setBaseUrl(int port) {
        // commit writes synchronously, so the address is stored before the next activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather", Context.MODE_PRIVATE)
                .edit().putString("base_url", "http://127.0.0.1:" + port + "/").commit();
    }

    private WeatherActivity start(Intent intent) {
        // Kept in the field so that stop can destroy whichever instance is current.
        controller = Robolectric.buildActivity(WeatherActivity.class, intent).setup();
        return (WeatherActivity) controller.get();
    }

    private static ForecastDaily expected(String cityId) {
        return new Gson().fromJson(WeatherService.forecast(cityId, LocalDate.now(), 7), ForecastDaily.class);
    }

    private static String text(WeatherActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks the menu item of the latest dialog that shows the given text. */
    private static void clickItem(String text) {
        ShadowLooper.idleMainLooper();
        // The clickable menu row is the parent of the matched text. A text that is not found makes
        // find return null and the click throw.
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        ((View) item.getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the load posted back from the worker thread has been shown. */
    private static void waitFor(BooleanSupplier done) {
        // Polls up to 600 rounds of 50 ms, about 30 seconds. The final drain and assertion report
        // a timeout rather than letting a later check fail.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }
}
