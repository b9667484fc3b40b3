/*
 * Covers the menu's search, the article detail screen and the share-app screen. The menu dialog
 * opens from the top bar's right image. clickText() walks a dialog's view tree to click an entry
 * by label, climbing to the nearest clickable ancestor because a label may sit inside a clickable
 * row. search() builds SearchActivity and advances the main looper 600 ms so delayed work has
 * filled the adapter. The detail test polls the WebView shadow until HTML has been loaded, then
 * checks how it was rewritten.
 */
package com.quamedex.yjhtub.kbdwry.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.yjhtub.kbdwry.MainActivity;
import com.quamedex.yjhtub.kbdwry.activity.DetailGeneralActivity;
import com.quamedex.yjhtub.kbdwry.activity.SearchActivity;
import com.quamedex.yjhtub.kbdwry.activity.ShareAppActivity;
import com.quamedex.yjhtub.kbdwry.adapter.ImageAdapter;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import jzfd.wbji.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailShareTest {

    /** Clicks the clickable view that holds the given text (or is it); false when none has it. */
    private static boolean clickText(View view, String text) {
        // The walk is depth-first: the first TextView in child order whose text matches exactly is
        // the hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            // Climbs parents until a clickable view or the top of the tree is reached, and clicks
            // that view.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static SearchActivity search(Intent intent) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // The paused main looper runs delayed tasks only when its clock is advanced. 600 ms covers
        // what SearchActivity posts before its results appear.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        return activity;
    }

    @Test
    public void menuSearchShowsResultsAndTapPreviews() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.top_bar_right_image).performClick();
        ShadowLooper.idleMainLooper();
        // The first dialog is the menu. Its search entry opens a second dialog with a text field,
        // and that dialog's own search button starts SearchActivity with the query.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "搜索"));
        ShadowLooper.idleMainLooper();
        Dialog input = ShadowDialog.getLatestDialog();
        View inputRoot = input.getWindow().getDecorView();
        EditText edit = findEditText(inputRoot);
        edit.setText("风景");
        assertTrue(clickText(inputRoot, "搜索"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        SearchActivity activity = search(intent);
        RecyclerView rv = activity.findViewById(R.id.rv);
        ImageAdapter adapter = (ImageAdapter) rv.getAdapter();
        // The query matches three items, all of the queried type.
        assertEquals(3, adapter.getData().size());
        for (DataModel model : adapter.getData()) {
            assertEquals("风景", model.getType());
        }
        // Without measure and layout the RecyclerView has no child views. Exact 1080 x 1920 specs
        // make it bind items, so child 1 can be clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        // Tapping an item opens the preview library's activity, whose image list extra starts with
        // that item's content.
        assertEquals("cc.shinichi.library.view.ImagePreviewActivity", preview.getComponent().getClassName());
        assertEquals(adapter.getData().get(1).getContent(),
                preview.getStringArrayListExtra("cc.shinichi.library.images").get(0));
    }

    @Test
    public void searchWithNoMatchShowsEmptyView() {
        // A bare Activity serves only as the Context for the explicit intent; the query travels as
        // the title extra.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), SearchActivity.class);
        intent.putExtra("title", "不存在的图片");
        SearchActivity activity = search(intent);
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertTrue(((ImageAdapter) rv.getAdapter()).getData().isEmpty());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The empty-state text is searched for anywhere under the RecyclerView, after layout has
        // created its views.
        assertTrue(findText(rv, "暂无数据"));
    }

    @Test
    public void detailLoadsCleanedHtml() throws Exception {
        // The sample holds a fixed-size image and a link so each rewrite can be observed: size
        // attributes and the inline width go, href goes, the link text stays, and a viewport meta
        // tag is placed before the closing head tag.
        String html = "<html><head><title>t</title></head><body>"
                + "<img src=\"a.png\" style=\"width:900px\" width=\"900\" height=\"600\">"
                + "<a href=\"http://example.com/\">更多</a></body></html>";
        Intent intent = new Intent();
        intent.putExtra("model", new DataModel("a.png", "文章标题", "文章", html));
        DetailGeneralActivity activity = Robolectric.buildActivity(DetailGeneralActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webView));
        // The test sleeps 20 ms and drains the main looper, up to 1000 times (about 20 seconds),
        // until loadDataWithBaseURL has been called.
        for (int i = 0; i < 1000 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        String data = web.getLastLoadDataWithBaseURL().data;
        assertTrue(data, data.contains("style=\"max-width:100%; height:auto; display:block;\""));
        // The absence of "900" anywhere means the width attribute and the inline width style are
        // both gone.
        assertFalse(data, data.contains("900"));
        assertFalse(data, data.contains("href"));
        assertTrue(data, data.contains("更多"));
        // (?s) lets .* cross line breaks. Only whitespace may come between the meta tag and the
        // closing head tag.
        assertTrue(data, data.matches("(?s).*<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\\s*</head>.*"));
        assertEquals("文章标题", ((com.qmuiteam.qmui.widget.QMUITopBarLayout) activity.findViewById(R.id.topBar))
                .getTitleView().getText().toString());
    }

    @Test
    public void menuSharesThisAppsApkThroughChooser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.top_bar_right_image).performClick();
        ShadowLooper.idleMainLooper();
        // The share entry passes the installed APK path from ApplicationInfo.sourceDir as apkPath,
        // together with an icon extra.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享应用"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        File apk = new File(main.getApplicationInfo().sourceDir);
        assertEquals(apk.getPath(), intent.getStringExtra("apkPath"));
        ShareAppActivity activity = Robolectric.buildActivity(ShareAppActivity.class, intent).setup().get();
        // The share screen shows the app's label and its package name.
        assertEquals("百宝工具箱", ((TextView) activity.findViewById(R.id.appName)).getText().toString());
        assertEquals("jzfd.wbji.kbdwry", ((TextView) activity.findViewById(R.id.packageName)).getText().toString());
        assertNotNull(intent.getParcelableExtra("icon"));

        // The top bar's right button sends through a chooser that wraps an ACTION_SEND with the
        // APK MIME type.
        activity.findViewById(R.id.topbar_right_btn).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's FileProvider authority and ends in the APK
        // file name. The read-grant flag lets the receiving app open it.
        assertEquals("jzfd.wbji.kbdwry.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith(apk.getName()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Depth-first search that returns the first EditText, or null when the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same walk as clickText without clicking: true when any TextView in the tree reads
     * exactly text.
     */
    private static boolean findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
