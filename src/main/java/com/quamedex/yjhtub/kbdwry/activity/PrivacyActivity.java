/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the integer "type"
 * extra that start puts into the launching Intent. init sets up the WebView and installs a client
 * that passes the company and app names into every loaded page through JavaScript. It then sets
 * the title and calls one of two loaders. Each loader posts a form request; a response with code
 * 200 loads a remote page built from the returned page path, while any other code or a request
 * error loads a bundled asset page instead.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import io.reactivex.rxjava3.observers.DefaultObserver;

import com.quamedex.yjhtub.kbdwry.base.BaseActivity;
import com.quamedex.yjhtub.kbdwry.entity.ChannelIdConfig;
import com.quamedex.yjhtub.kbdwry.entity.PolicyInfoModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import jzfd.wbji.kbdwry.R;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void init() {
        // A missing extra falls back to 0, which selects the privacy policy; any non-zero value
        // selects the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the evaluateJavascript calls in onPageFinished to reach
        // the page's functions.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, remote or asset, so whichever page is shown
                // receives the company name and then the app name; the empty callbacks discard
                // whatever the scripts return.
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                webView.evaluateJavascript("textModify('" + getString(org.litepal.R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void loadPrivacyPolicy() {
        showLoading("加载中...");
        // Both loaders post to the same endpoint and differ only in the umengid value and in which
        // asset page they fall back to.
        RxHttp request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "jzfd.wbji.kbdwry");
        request.add("channelId", ChannelIdConfig.getValue());
        ((ObservableLife) ((RxHttpFormParam) request).asClass(PolicyInfoModel.class).to(RxLife.toMain(this)))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {
                    // RxLife.toMain delivers these callbacks on the main thread and ties the
                    // subscription to this activity's lifecycle. That is why the WebView and the
                    // loading indicator can be touched directly here.
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        // hideLoading is called in onNext, onError and onComplete, so the
                        // indicator clears however the request ends.
                        hideLoading();
                        // getObj is read only when the code is 200; any other code never touches
                        // it.
                        if (model.getCode() == 200) {
                            webView.loadUrl("https://policy.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }
                });
    }

    private void loadUserAgreement() {
        showLoading("加载中...");
        // Same flow as loadPrivacyPolicy, with a different umengid and the user agreement asset as
        // fallback.
        RxHttp request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "jzfd.wbji.kbdwry.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());
        ((ObservableLife) ((RxHttpFormParam) request).asClass(PolicyInfoModel.class).to(RxLife.toMain(this)))
                .subscribe(new DefaultObserver<PolicyInfoModel>() {
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        hideLoading();
                    }

                    @Override
                    public void onNext(PolicyInfoModel model) {
                        System.out.println("onNext: " + model);
                        hideLoading();
                        if (model.getCode() == 200) {
                            webView.loadUrl("https://policy.example/m/" + model.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        System.out.println("onError: " + e.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }
                });
    }

    /**
     * Bound as the top bar's back button listener in init; it only closes this screen.
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Pass 0 to open the privacy policy; any other value opens the user agreement.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
