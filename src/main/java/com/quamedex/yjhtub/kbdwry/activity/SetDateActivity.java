/*
 * Collects a birth date from a wheel picker and a retirement age from a text field, and keeps them
 * in the "MyLife" preferences. initPicker restores earlier values before the picker callback
 * overwrites the birthday fields. The confirm button runs validateInput and then saveAndFinish,
 * which writes all five keys and then branches on the "flag" extra. Flag 0 runs ThisUtils.initData
 * on a background thread, then opens MainActivity. Any other value posts a RefreshMyLife event and
 * closes.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.entity.MyLifeModel;
import com.quamedex.yjhtub.kbdwry.entity.RefreshMyLife;
import com.quamedex.yjhtub.kbdwry.guide.GuideActivity;
import com.quamedex.yjhtub.kbdwry.util.PreferenceHelper;
import com.quamedex.yjhtub.kbdwry.utils.ThisUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import jzfd.wbji.kbdwry.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class SetDateActivity extends AdActivity {
    /**
     * Raw map from view id to view, created on the first lookup.
     */
    private HashMap viewCache;
    private DatePicker picker;
    private PreferenceHelper spUtils;
    /**
     * Empty means no date has been chosen or stored yet, and validateInput rejects it.
     */
    private String birthday = "";
    /**
     * These three are restored in initPicker, defaulting to today's year, month and day, and
     * written back only by saveAndFinish.
     */
    private int birthdayYear;
    private int birthdayMonth;
    private int birthdayDay;
    /**
     * Stays 0 until a stored or entered age replaces it; 0 leaves et_age empty in initPicker and
     * fails the positive check in validateInput.
     */
    private int forecastAge;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_date;
    }

    /**
     * Checks, in order, the birthday, empty age text, unparsable age and age above zero, showing a
     * toast and returning false at the first failure. On success forecastAge holds the parsed age.
     */
    private final boolean validateInput() {
        if (TextUtils.isEmpty(birthday)) {
            Toast.makeText(this, "请选择你的出生日期！", Toast.LENGTH_LONG).show();
            return false;
        }
        EditText editText = (EditText) _$_findCachedViewById(R.id.et_age);
        String value = editText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            Toast.makeText(this, "请设置你的退休年龄！", Toast.LENGTH_LONG).show();
            return false;
        }
        // Text that does not parse as an int, such as a number above 2147483647, asks for the
        // age again.
        try {
            forecastAge = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请设置你的退休年龄！", Toast.LENGTH_LONG).show();
            return false;
        }
        // Ages that parse but are 0 or negative, such as -5, are refused here.
        if (forecastAge > 0) {
            return true;
        }
        Toast.makeText(this, "退休年龄必须大于0", Toast.LENGTH_LONG).show();
        return false;
    }

    private final void initPicker() {
        // Today serves as the picker's upper bound and its initial selection.
        DateEntity defaultDate = DateEntity.today();
        DateEntity startDate = DateEntity.today();
        // The earliest selectable year is 200 before the current one; for a current year Y the
        // range starts at Y - 200.
        int startYear = startDate.getYear() - 200;
        startDate.setYear(startYear);
        spUtils = new PreferenceHelper(this, "MyLife");
        // The current empty birthday is the default, so a missing key leaves it empty.
        birthday = spUtils.getValue("birthday", birthday);
        birthdayYear = spUtils.getIntValue("birthday_year", defaultDate.getYear());
        birthdayMonth = spUtils.getIntValue("birthday_month", defaultDate.getMonth());
        birthdayDay = spUtils.getIntValue("birthday_day", defaultDate.getDay());
        forecastAge = spUtils.getIntValue("forecast_age", forecastAge);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_birthday);
        textView.setText(birthday);
        // A stored age of 0 or less leaves the field blank.
        if (forecastAge > 0) {
            ((EditText) _$_findCachedViewById(R.id.et_age)).setText(String.valueOf(forecastAge));
        }
        picker = new DatePicker(this);
        DatePicker datePicker = picker;
        // Dates after today cannot be chosen; the restored birthday fields do not move the wheel's
        // starting position.
        datePicker.getWheelLayout().setRange(startDate, defaultDate, defaultDate);
        DatePicker datePicker2 = picker;
        datePicker2.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public final void onDatePicked(int year, int month, int day) {
                // Numbers are joined with "-" and no zero padding, so month 3 and day 7 become
                // "-3-7" after the year.
                StringBuilder sb = new StringBuilder();
                sb.append(String.valueOf(year));
                sb.append("-");
                sb.append(String.valueOf(month));
                sb.append("-");
                sb.append(String.valueOf(day));
                SetDateActivity.this.birthday = sb.toString();
                SetDateActivity.this.birthdayYear = year;
                SetDateActivity.this.birthdayMonth = month;
                SetDateActivity.this.birthdayDay = day;
                TextView textView = (TextView) SetDateActivity.this._$_findCachedViewById(R.id.tv_birthday);
                textView.setText(SetDateActivity.this.birthday);
            }
        });
    }

    /**
     * All five values are stored before branching, so both paths run with the new values already
     * persisted.
     */
    private final void saveAndFinish(int flag) {
        spUtils.setValue("birthday", birthday);
        spUtils.setIntValue("birthday_year", birthdayYear);
        spUtils.setIntValue("birthday_month", birthdayMonth);
        spUtils.setIntValue("birthday_day", birthdayDay);
        spUtils.setIntValue("forecast_age", forecastAge);
        if (flag == 0) {
            // The indicator stays up until the background task hands control back through
            // runOnUiThread.
            showLoading("初始化中...");
            // Wraps the work as a Kotlin Function0 so ThreadsKt.thread can run it; invoke calls
            // execute and returns Unit.
            final class InitTask extends Lambda implements Function0 {
                InitTask() {
                    super(0);
                }

                public final void execute() {
                    // Runs on the background thread; the view and navigation work below is posted
                    // to the main thread because views may only be touched there.
                    ThisUtils.initData();
                    SetDateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            SetDateActivity.this.hideLoading();
                            SetDateActivity setDateActivity = SetDateActivity.this;
                            setDateActivity.showToast("设置成功！");
                            // MainActivity is started before this screen finishes, so setup ends
                            // on the main screen.
                            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(setDateActivity, MainActivity.class, new Pair[0]);
                            SetDateActivity.this.finish();
                        }
                    });
                }

                @Override
                public Object invoke() {
                    execute();
                    return Unit.INSTANCE;
                }
            }

            // Runs the initialization on a new, started background thread
            ThreadsKt.thread(true, false, null, null, -1, new InitTask());
        } else {
            // Any non-zero flag, as sent by RetirementCalculationActivity's settings button, takes
            // this path without starting a thread.
            EventBus eventBus = EventBus.getDefault();
            MyLifeModel model = ThisUtils.calc(this);
            // Posted to the RetirementCalculationActivity this screen was opened from, which
            // redraws its figures.
            eventBus.post(new RefreshMyLife(model));
            finish();
        }
    }

    // Looks a view up once and caches it by id
    public View _$_findCachedViewById(int id) {
        // Every view access in this class must go through this method, since the map is created
        // lazily.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setTitle("退休时间设置");
        ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // One second after init this recomputes the model, posts it only if it is not
                // null, and hides any loading indicator.
                MyLifeModel model = ThisUtils.calc(activity);
                if (model != null) {
                    EventBus.getDefault().post(new RefreshMyLife(model));
                }
                hideLoading();
                org.jetbrains.anko.internals.AnkoInternals.createIntent(SetDateActivity.this, GuideActivity.class, new Pair[0]);
            }
        }, 1000L);
        QMUITopBarLayout topBarLayout = (QMUITopBarLayout) _$_findCachedViewById(R.id.topBar);
        topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SetDateActivity.this.finish();
            }
        });
        // Must run before the tv_birthday click listener can fire, because it creates picker.
        initPicker();
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_birthday);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                picker.show();
            }
        });
        // Read once and captured by the confirm listener; a missing extra gives 0, the first-time
        // setup path.
        final int flag = getIntent().getIntExtra("flag", 0);
        QMUIAlphaTextView textView2 = (QMUIAlphaTextView) _$_findCachedViewById(R.id.btn_confirm);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (SetDateActivity.this.validateInput()) {
                    SetDateActivity.this.saveAndFinish(flag);
                }
            }
        });
        // Hands both banner containers to AdActivity's loadBanner.
        loadBanner((FrameLayout) _$_findCachedViewById(R.id.bannerView), (ViewGroup) findViewById(R.id.bannerView2));
    }
}
