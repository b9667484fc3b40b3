/*
 * Adds a horizontal ProgressBar as a child of the WebView and lets the chrome client's progress
 * callbacks drive its value and visibility.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * A WebView with a thin progress bar along its top edge, shown while a page loads. Pages open
 * inside the view.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style makes it a determinate bar, and the max of 100 matches the 0–100
        // progress the chrome client reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // WebView's own LayoutParams take an x and a y; 0, 0 pins the 3 dp bar to the top-left
        // corner across the full width.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(context, 3), 0, 0));
        // A plain WebViewClient makes link taps load in this view instead of handing the URL to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar appears again as soon as a new load reports progress below 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
