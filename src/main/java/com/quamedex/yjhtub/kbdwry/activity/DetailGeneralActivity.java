/*
 * Shows a detail page whose title and HTML body come from a DataModel passed in the intent. The
 * HTML is parsed and rewritten with Jsoup on a worker thread, and the result is handed back to the
 * main thread to load into the WebView. Images are restyled to fit the width, links lose their
 * targets, and a viewport meta tag is added before loading.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;
import com.quamedex.yjhtub.kbdwry.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.wbji.kbdwry.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

// 普通详情页，加载传入的 HTML 内容
public class DetailGeneralActivity extends AdActivity {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    ProgressWebView webView;
    @BindView(R.id.bannerView)
    ViewGroup bannerView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // A missing or wrong-typed "model" extra gives null or a ClassCastException, and the next
        // line then fails on null.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.getTitle());

        loadHtml(model.getContent());
    }


    private void loadHtml(String html) {
        showLoading("加载中...");
        // Parsing and rewriting run off the main thread; only the final WebView load is posted
        // back.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Document doc = Jsoup.parse(html);

                    // 调整图片样式，使其适应屏幕宽度
                    Elements imageElements = doc.getElementsByTag("img");
                    for (Element imageElement : imageElements) {
                        imageElement.removeAttr("style");
                        imageElement.removeAttr("width");
                        imageElement.removeAttr("height");
                        // Fixed width, height and old style are removed first so they cannot
                        // override this rule; height:auto keeps the aspect ratio as max-width
                        // shrinks wide images.
                        imageElement.attr("style", "max-width:100%; height:auto; display:block;");
                    }

                    // 去除网页中的href属性
                    Elements aElements = doc.getElementsByTag("a");
                    for (Element aElement : aElements) {
                        // The anchors keep their text and children but no longer point anywhere.
                        aElement.removeAttr("href");
                    }
                    String result = doc.toString();
                    // WebView calls must run on the main thread, so the load is posted through a
                    // view's message queue.
                    topBar.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            // Jsoup output always contains a head element, so this inserts the
                            // viewport tag once; (?i) matches the closing tag in any letter case.
                            String data = result.replaceFirst("(?i)</head>", "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" + "</head>");
                            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                        }
                    });
                } catch (Exception e) {
                    // A parse failure is only printed; the page stays as it is and nothing is
                    // loaded.
                    e.printStackTrace();
                }
            }
        }.start();
    }


    private void onBackClick(View view) {
        finish();
    }
}
