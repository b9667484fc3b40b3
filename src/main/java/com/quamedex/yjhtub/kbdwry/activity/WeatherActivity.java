/*
 * Shows today's weather and a multi-day forecast for one city. init sets up the two lists and
 * loads the city stored in the "weather" preferences, defaulting to the first built-in city.
 * loadWeather fetches JSON on a background thread and parses it with Gson into ForecastDaily. Back
 * on the main thread, show fills today's views and rebuilds days5 and dates, or showFailure clears
 * everything. Tapping the title picks another city, which is posted as a CityEvent; onCityEvent
 * stores it and reloads.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quamedex.yjhtub.kbdwry.adapter.DateWeatherAdapter;
import com.quamedex.yjhtub.kbdwry.adapter.Time5Adapter;
import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.entity.CityEvent;
import com.quamedex.yjhtub.kbdwry.entity.ForecastDaily;
import com.quamedex.yjhtub.kbdwry.entity.JwtModel;
import com.quamedex.yjhtub.kbdwry.entity.JwxsModel;
import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jzfd.wbji.kbdwry.R;

// 天气页面：所选城市今天的天气和未来几天的预报，点标题换城市
public class WeatherActivity extends BaseActivity {

    /**
     * Paired by index with CITY_NUMS. The dialog's index picks the name and the id together, so
     * both arrays must keep the same order and length.
     */
    private static final String[] CITY_NAMES = {"北京", "上海", "广州", "深圳", "杭州", "成都"};
    private static final String[] CITY_NUMS = {"101010100", "101020100", "101280101", "101280601", "101210101", "101270101"};
    // Weather codes of the service: 0 晴, 1 多云, 2 阴, 3 雨, 4 雪.
    private static final String[] WEATHER_NAMES = {"晴", "多云", "阴", "雨", "雪"};
    /**
     * Indexed by the same code as WEATHER_NAMES, so the two arrays must stay in step.
     */
    private static final int[] WEATHER_ICONS = {R.mipmap.weather_qing, R.mipmap.weather_duoyun,
            R.mipmap.weather_yin, R.mipmap.weather_yu, R.mipmap.weather_xue};
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since SUNDAY is 1.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Eight 45-degree sectors, clockwise from north.
     */
    private static final String[] WIND = {"北风", "东北风", "东风", "东南风", "南风", "西南风", "西风", "西北风"};
    /**
     * Sent as the days parameter, but show lists as many days as the response returns.
     */
    private static final int DAYS = 7;

    QMUITopBarLayout topBar;
    TextView tvTitle;
    TextView tvTime;
    TextView tvTemp;
    TextView tvTq;
    TextView tvQy;
    TextView tvSd;
    TextView tvFk;
    TextView tv1;
    ImageView iv;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    RecyclerView day5;
    RecyclerView dateWeather;

    private PreferenceHelper preferences;
    /**
     * Backing lists shared with the adapters. They are cleared and refilled in place, then the
     * adapters are notified.
     */
    private final List<JwxsModel> days5 = new ArrayList<>();
    private final List<JwtModel> dates = new ArrayList<>();
    private Time5Adapter time5Adapter;
    private DateWeatherAdapter dateWeatherAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weather;
    }

    @Override
    protected void init() {
        topBar.setTitle("天气");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        preferences = new PreferenceHelper(this, "weather");

        time5Adapter = new Time5Adapter(days5);
        day5.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        day5.setAdapter(time5Adapter);
        dateWeatherAdapter = new DateWeatherAdapter(dates);
        dateWeather.setLayoutManager(new LinearLayoutManager(this));
        // Lets this list scroll with its parent instead of on its own.
        dateWeather.setNestedScrollingEnabled(false);
        dateWeather.setAdapter(dateWeatherAdapter);

        tvTitle.setText(preferences.getValue("city", CITY_NAMES[0]));
        loadWeather(preferences.getValue("city_num", CITY_NUMS[0]));
    }

    public void onClick(View view) {
        if (view.getId() == R.id.tv_title) {
            new QMUIDialog.MenuDialogBuilder(this)
                    .addItems(CITY_NAMES, (dialog, which) -> {
                        dialog.dismiss();
                        // Posts the pick instead of loading directly; onCityEvent is the
                        // @Subscribe handler that stores and loads it.
                        EventBus.getDefault().post(new CityEvent(CITY_NUMS[which], CITY_NAMES[which]));
                    })
                    .show();
        }
    }

    @Subscribe
    public void onCityEvent(CityEvent event) {
        // Stored so the next opening of this screen starts on this city.
        preferences.setValue("city_num", event.getCityNum());
        preferences.setValue("city", event.getCity());
        tvTitle.setText(event.getCity());
        loadWeather(event.getCityNum());
    }

    // 在子线程请求天气服务，结果回到主线程显示
    private void loadWeather(String cityNum) {
        showLoading("加载中...");
        // Captured once, so the request's start date and the dates listed by show agree even
        // across midnight.
        Calendar today = Calendar.getInstance();
        String start = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime());
        // A stored base_url overrides the string resource. The query asks for DAYS days from today
        // in the form start=yyyy-MM-dd&days=7.
        String address = preferences.getValue("base_url", getString(R.string.weather_base_url))
                + "forecast/daily?cityId=" + cityNum + "&start=" + start + "&days=" + DAYS;
        new Thread(() -> {
            try {
                // Network and parse errors land in the outer catch. A null result from an empty
                // body fails only later, inside show.
                ForecastDaily forecast = new Gson().fromJson(fetch(address), ForecastDaily.class);
                runOnUiThread(() -> {
                    hideLoading();
                    try {
                        // show throws on missing fields or short lists, so the error is caught
                        // here on the main thread and shown like a network failure.
                        show(forecast, today);
                    } catch (RuntimeException e) {
                        showFailure(e);
                    }
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    hideLoading();
                    showFailure(e);
                });
            }
        }).start();
    }

    // 加载失败：清掉上一个城市的数据，在页面上说明
    private void showFailure(Exception e) {
        e.printStackTrace();
        // Clears the previous city's values so they are not left under the new title.
        for (TextView view : new TextView[]{tvTemp, tvTq, tvQy, tvSd, tvFk, tv1}) {
            view.setText("");
        }
        iv.setImageDrawable(null);
        days5.clear();
        dates.clear();
        time5Adapter.notifyDataSetChanged();
        dateWeatherAdapter.notifyDataSetChanged();
        tvTime.setText("天气加载失败，请稍后重试");
        showError(tvTime, "天气加载失败");
    }

    private static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // Any status other than 200 becomes an IOException carrying the code.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and failure alike.
            connection.disconnect();
        }
    }

    private void show(ForecastDaily forecast, Calendar today) {
        List<ForecastDaily.SunRiseSetBean.ValueBean> temps = forecast.getTemperature().getValue();
        List<ForecastDaily.SunRiseSetBean.ValueBean> weathers = forecast.getWeather().getValue();
        List<ForecastDaily.SunRiseSetBean.ValueBean> speeds = forecast.getWind().getSpeed().getValue();
        List<String> rains = forecast.getPrecipitationProbability().getValue();
        String speedUnit = forecast.getWind().getSpeed().getUnit();

        // 今天
        String code = weathers.get(0).getFrom();
        // Keeping the first 16 characters after replacing T turns a timestamp of the form
        // yyyy-MM-ddTHH:mm... into yyyy-MM-dd HH:mm.
        tvTime.setText(forecast.getPubTime().replace('T', ' ').substring(0, 16) + " 发布");
        tvTemp.setText(temps.get(0).getFrom() + "°");
        tvTq.setText(weatherName(code) + " " + temps.get(0).getFrom() + "/" + temps.get(0).getTo() + "°C");
        iv.setImageResource(weatherIcon(code));
        tvQy.setText("空气质量 " + forecast.getAqi().getValue().get(0));
        tvSd.setText("降水概率 " + rains.get(0) + "%");
        // The direction is read as degrees and truncated, e.g. 22.9 becomes 22.
        int degree = (int) Double.parseDouble(forecast.getWind().getDirection().getValue().get(0).getFrom());
        // (degree*2+45)/90 rounds degree/45 to the nearest sector. 22 gives 89/90 = 0 (北风), 23
        // gives 91/90 = 1 (东北风), and 360 gives 8, which % 8 wraps back to 北风.
        tvFk.setText(WIND[(degree * 2 + 45) / 90 % 8] + " " + speeds.get(0).getFrom() + speedUnit);
        ForecastDaily.SunRiseSetBean.ValueBean sun = forecast.getSunRiseSet().getValue().get(0);
        // Characters 11 to 16 of an ISO timestamp are its HH:mm part.
        tv1.setText("日出日落 " + sun.getFrom().substring(11, 16) + "-" + sun.getTo().substring(11, 16));

        // 未来几天
        days5.clear();
        dates.clear();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
        // Cloned so that advancing the day does not move the caller's today.
        Calendar day = (Calendar) today.clone();
        // temps sets the day count. weathers, speeds and rains are read at the same index, so each
        // must be at least as long.
        for (int i = 0; i < temps.size(); i++) {
            String date = format.format(day.getTime());
            String dayCode = weathers.get(i).getFrom();
            // Only the first five days go to the horizontal strip; every day goes to the list.
            if (i < 5) {
                days5.add(new JwxsModel(weatherIcon(dayCode), date, temps.get(i).getFrom()));
            }
            dates.add(new JwtModel(weatherIcon(dayCode), i == 0 ? "今天" : WEEK[day.get(Calendar.DAY_OF_WEEK) - 1],
                    date, temps.get(i).getFrom(), temps.get(i).getTo(), speeds.get(i).getFrom() + speedUnit,
                    rains.get(i) + "%"));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        time5Adapter.notifyDataSetChanged();
        dateWeatherAdapter.notifyDataSetChanged();
    }

    private static String weatherName(String code) {
        // Only a single digit from 0 to 4 is a known code. Anything else, such as "7" or "", is
        // shown as it came.
        int index = code.matches("[0-4]") ? Integer.parseInt(code) : -1;
        return index < 0 ? code : WEATHER_NAMES[index];
    }

    private static int weatherIcon(String code) {
        // Unknown codes get the 阴 icon.
        return code.matches("[0-4]") ? WEATHER_ICONS[Integer.parseInt(code)] : R.mipmap.weather_yin;
    }
}
