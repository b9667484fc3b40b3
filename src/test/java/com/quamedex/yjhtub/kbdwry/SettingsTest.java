/*
 * Covers the rows of MainActivity's settings tab: feedback, about, share and the personalised-ad
 * switch. Each row is reached through tapSettingsRow, and the test then checks the started screen
 * or intent. Clicks pass through ButterKnife's debounce, so the looper is drained between clicks
 * within a test and once more after each test.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamedex.yjhtub.kbdwry.activity.AboutActivity;
import com.quamedex.yjhtub.kbdwry.activity.FeedbackActivity;
import com.quamedex.yjhtub.kbdwry.activity.SetPersonalizedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** ButterKnife's click debounce is re-armed by a posted task: run it before the test ends. */
    @After
    public void rearmClicks() {
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row of the 设置 tab and returns what it started. */
    static Intent tapSettingsRow(int id) {
        // The looper is drained after setup so that work posted during creation has run before the
        // row is clicked. The returned intent is null if the row started nothing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static int iconOf(ImageView view) {
        // Robolectric records the resource each drawable was created from, so icons are compared
        // by resource id rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedbackNeedsTextThenThanksAndCloses() {
        Intent intent = tapSettingsRow(R.id.qib_feedback);
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        // The optional picture: the picker is asked for one image.
        feedback.findViewById(R.id.qiv_choice).performClick();
        // The picker request asks for a single image of any image subtype.
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getType().startsWith("image/"));
        assertFalse(pick.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        // Drained so the debounce lets the next submit click through.
        ShadowLooper.idleMainLooper();

        ((EditText) feedback.findViewById(R.id.edit_des)).setText("  ");
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ShadowLooper.idleMainLooper();
        ((EditText) feedback.findViewById(R.id.edit_des)).setText("希望增加深色模式");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // Non-blank text is accepted, the thank-you toast appears and the screen closes.
        assertEquals("反馈成功，根据您提出的问题，我们会尽快给您解决，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Intent intent = tapSettingsRow(R.id.qib_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("百宝工具箱", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本 V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void shareOpensSystemSheetWithAppText() {
        Intent chooser = tapSettingsRow(R.id.qib_share);
        // Sharing goes through the system chooser, whose wrapped ACTION_SEND intent carries the
        // plain-text message.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("这么有趣的APP,赶快搜索百宝工具箱来下载体验下吧!", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void personalisedAdSwitchKeptAcrossRestart() {
        Intent intent = tapSettingsRow(R.id.qib_ad_set);
        ActivityController<SetPersonalizedActivity> first = Robolectric.buildActivity(SetPersonalizedActivity.class, intent).setup();
        ImageView toggle = first.get().findViewById(R.id.qib_personalized_ad);
        // The switch starts on, and a tap turns it off at once.
        assertEquals(R.mipmap.icon_set_notice_open, iconOf(toggle));
        toggle.performClick();
        assertEquals(R.mipmap.icon_set_notice_close, iconOf(toggle));
        // The first instance is destroyed and the looper drained before a new one is built. The
        // second instance can therefore only show the state that the tap stored, not anything held
        // by the first.
        first.pause().stop().destroy();

        ShadowLooper.idleMainLooper();
        SetPersonalizedActivity again = Robolectric.buildActivity(SetPersonalizedActivity.class, intent).setup().get();
        toggle = again.findViewById(R.id.qib_personalized_ad);
        assertEquals(R.mipmap.icon_set_notice_close, iconOf(toggle));
        // From the restored state a tap toggles the switch back on.
        toggle.performClick();
        assertEquals(R.mipmap.icon_set_notice_open, iconOf(toggle));
    }
}
