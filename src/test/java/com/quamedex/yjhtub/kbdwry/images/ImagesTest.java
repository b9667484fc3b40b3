/*
 * Drives the image crop flow under Robolectric. From the main screen's images tab it opens
 * HbActivity, answers its picker with a generated 400 x 300 PNG, then selects each crop ratio in
 * turn and checks the size of each saved file. picture() writes the source image, answerPicker()
 * replies to whatever the activity last started for a result and drains the main looper so the
 * reply is handled, and cropAndSave() checks the ratio icons before reading the saved picture
 * back. Further tests cover a failed read and a cancelled pick, the sign screen reached from
 * HbActivity, and the media page that reports picks through Tips.lastTip().
 */
package com.quamedex.yjhtub.kbdwry.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.fragment.ImageFragment;
import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.yyx.beautifylib.view.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    /** A real 400 x 300 PNG, as the system picker would hand back. */
    private static Uri picture() throws Exception {
        // Each call overwrites the same cache file with identical content, so several calls in one
        // test return URIs of the same picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        // A blank RGB image is enough because only the width and height of the saved crop are
        // checked. ImageIO is the desktop Java encoder, which works because these tests run on the
        // JVM.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        return Uri.fromFile(file);
    }

    /** Answers the picker that the activity started last with the given items. */
    private static Intent answerPicker(Activity activity, Uri... items) {
        // Takes the next request from the shadow's queue of started-for-result intents. If the
        // activity started nothing, request is null and the receiveResult call below throws, so
        // the test fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent();
        // One item travels as the intent's data, the way a single-choice picker replies. Several
        // items travel as ClipData, the way a multi-select picker replies. With zero items the
        // intent stays empty.
        if (items.length == 1) {
            data.setData(items[0]);
        } else if (items.length > 1) {
            // The first item seeds the clip and the rest are appended. Three URIs give a clip with
            // three items, and the media page is expected to report that count.
            ClipData clip = ClipData.newRawUri("", items[0]);
            for (int i = 1; i < items.length; i++) clip.addItem(new ClipData.Item(items[i]));
            data.setClipData(clip);
        }
        // An empty items list is sent as RESULT_CANCELED, which the tests use to stand for the
        // user backing out of the picker.
        shadowOf(activity).receiveResult(request.intent, items.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // The result is delivered on the main looper, so idling lets the activity handle it before
        // any assertion reads its state.
        ShadowLooper.idleMainLooper();
        // Returns the request intent so callers can check the action, MIME type and multi-select
        // extra that the activity asked for.
        return request.intent;
    }

    /** Clicks ratio cell i of the panel, confirms, and returns the size of the saved picture. */
    private static int[] cropAndSave(View panel, int i) {
        RecyclerView rv = panel.findViewById(R.id.rv);
        // The view holder exists only because the RecyclerView has laid out all four cells. A null
        // holder here would throw.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // After the click, exactly cell i shows its selected icon and the others show their normal
        // icons. For i = 2 the cells read NORMAL[0], NORMAL[1], SELECTED[2], NORMAL[3].
        for (int k = 0; k < 4; k++) {
            ImageView icon = (ImageView) rv.findViewHolderForAdapterPosition(k).itemView;
            int expected = (k == i ? SELECTED : NORMAL)[k];
            assertEquals(expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        panel.findViewById(R.id.qib_crop_confirm).performClick();
        // The save result is read from the latest toast: a fixed prefix followed by the absolute
        // path of the written file.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("已保存到 "));
        File saved = new File(toast.substring("已保存到 ".length()));
        assertTrue(saved.getParentFile().getPath().endsWith("Pictures"));
        // Decoding the file gives the true pixel size of the saved crop, which callers compare
        // with FRAMES.
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        return new int[]{bitmap.getWidth(), bitmap.getHeight()};
    }

    /**
     * Icon resource ids in the panel's cell order, normal and selected. They are indexed by the
     * same position as FRAMES.
     */
    private static final int[] NORMAL = {R.mipmap.ic_crop_1_1, R.mipmap.ic_crop_4_3, R.mipmap.ic_crop_3_4, R.mipmap.ic_crop_16_9};
    private static final int[] SELECTED = {R.mipmap.ic_crop_1_1_selected, R.mipmap.ic_crop_4_3_selected,
            R.mipmap.ic_crop_3_4_selected, R.mipmap.ic_crop_16_9_selected};

    /** Largest centred frame of each ratio in a 400 x 300 picture, in panel order. */
    private static final int[][] FRAMES = {{300, 300}, {400, 300}, {225, 300}, {400, 225}};

    @Test
    public void imagesTabPicksCropsWithEachRatioAndSaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The images tab is found by type among the main activity's fragments, and its qib1 button
        // starts HbActivity.
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ImageFragment) {
                tab.requireView().findViewById(R.id.qib1).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(HbActivity.class.getName(), start.getComponent().getClassName());
        // getIntExtra returns the default 0 when the extra is absent, so this checks that type 1
        // was actually sent.
        assertEquals(1, start.getIntExtra("type", 0));

        // Turned, the screen is made again with its crop panel.
        HbActivity hb = Robolectric.buildActivity(HbActivity.class, start).setup().recreate().get();
        Intent picker = answerPicker(hb, picture());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        assertFalse(picker.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        assertNotNull(((CropImageView) hb.findViewById(R.id.civ_crop)).getDrawable());

        View panel = hb.findViewById(R.id.fl_crop);
        // Ratios are tried from 16:9 down to 1:1, so each click moves the selection to a different
        // cell. For example, i = 3 expects 400 x 225: the full width of 400 times 9/16 gives 225,
        // which fits in the height of 300.
        for (int i = 3; i >= 0; i--) {
            int[] size = cropAndSave(panel, i);
            assertEquals(FRAMES[i][0], size[0]);
            assertEquals(FRAMES[i][1], size[1]);
        }
        // Confirming keeps the screen open; only cancel finishes it.
        assertFalse(hb.isFinishing());
        panel.findViewById(R.id.qib_crop_cancel).performClick();
        assertTrue(hb.isFinishing());
    }

    @Test
    public void pickerCancelledOrUnreadableLeavesNothingToCrop() throws Exception {
        // HbActivity is started directly with type 1, without going through the main screen.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HbActivity.class).putExtra("type", 1);
        HbActivity hb = Robolectric.buildActivity(HbActivity.class, start).setup().get();
        // A file URI pointing nowhere must produce the read-failure toast rather than an
        // exception.
        answerPicker(hb, Uri.fromFile(new File("/nonexistent/pick.png")));
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        // With no picture loaded, confirm only shows the choose-first toast, and the screen stays
        // open.
        hb.findViewById(R.id.qib_crop_confirm).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(hb.isFinishing());
        // A second pick, cancelled while nothing is shown, leaves the screen.
        hb.findViewById(R.id.civ_crop).performClick();
        // Sending no items answers the picker with RESULT_CANCELED.
        answerPicker(hb);
        assertTrue(hb.isFinishing());
    }

    @Test
    public void signFragmentFromHbActivityCropsTheSameWay() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HbActivity.class).putExtra("type", 1);
        HbActivity hb = Robolectric.buildActivity(HbActivity.class, start).setup().get();
        answerPicker(hb, picture());
        Intent toSign = null;
        // The sign entry is found by its label among the top bar's touchable views. If no view has
        // that label, toSign stays null and the check below throws.
        for (View v : hb.findViewById(R.id.topBar).getTouchables()) {
            if (v instanceof TextView && "签名".contentEquals(((TextView) v).getText())) {
                v.performClick();
                toSign = shadowOf(hb).getNextStartedActivity();
            }
        }
        // The sign screen is HbActivity again, this time with type 2.
        assertEquals(2, toSign.getIntExtra("type", 0));

        // The sign layout must survive recreation. For type 2, ll_crop is hidden and the picked
        // picture goes into civ_sign.
        HbActivity host = Robolectric.buildActivity(HbActivity.class, toSign).setup().recreate().get();
        assertEquals(View.GONE, host.findViewById(R.id.ll_crop).getVisibility());
        answerPicker(host, picture());
        assertNotNull(((CropImageView) host.findViewById(R.id.civ_sign)).getDrawable());
        View panel = host.findViewById(R.id.fl_sign_crop);
        // Cell 2 is 3:4. From a 400 x 300 source the full height of 300 is kept and the width is
        // 300 * 3 / 4 = 225.
        int[] size = cropAndSave(panel, 2);
        assertEquals(225, size[0]);
        assertEquals(300, size[1]);
        panel.findViewById(R.id.qib_crop_cancel).performClick();
        assertTrue(host.isFinishing());
    }

    /** Text of the tip shown last. */
    private static String snackbar(Activity activity) {
        return com.quamedex.yjhtub.kbdwry.Tips.lastTip();
    }

    @Test
    public void mediaPageReportsPathOrCounts() throws Exception {
        // Each media button starts a picker. A single picture is reported by its path, and several
        // items, videos or audio are reported by count.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri uri = picture();
        main.findViewById(R.id.pickSinglePicture).performClick();
        Intent picker = answerPicker(main, uri);
        assertEquals("image/*", picker.getType());
        assertEquals(uri.getPath(), snackbar(main));

        main.findViewById(R.id.pickPictures).performClick();
        // The same URI is passed three times and the reported count is 3, so items are counted,
        // not distinct files.
        picker = answerPicker(main, uri, uri, uri);
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals("选择了3张图片", snackbar(main));

        main.findViewById(R.id.pickVideos).performClick();
        picker = answerPicker(main, uri, uri);
        assertEquals("video/*", picker.getType());
        assertEquals("选择了2个视频", snackbar(main));

        main.findViewById(R.id.pickAudios).performClick();
        Uri audio = Uri.parse("content://media/external/audio/media/7");
        picker = answerPicker(main, audio);
        assertEquals("audio/*", picker.getType());
        assertEquals("选择了1个音频", snackbar(main));

        // A cancelled pick reports nothing new.
        main.findViewById(R.id.pickAudios).performClick();
        // A cancelled pick leaves the previous tip text in place.
        answerPicker(main);
        assertEquals("选择了1个音频", snackbar(main));
    }
}
