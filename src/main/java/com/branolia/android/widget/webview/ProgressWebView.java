/*
 * Adds a thin horizontal ProgressBar as a child of the WebView and drives it from the chrome
 * client's progress callback.
 */
package com.branolia.android.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的WebView，加载完成后进度条隐藏
 */
public class ProgressWebView extends BaseWebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Three dp converted to pixels and truncated: at density 2.75 this gives 8.
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // These are WebView's absolute layout params, which place the bar at x 0, y 0.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress of 100 hides the bar, and any lower value on a later load shows it
                // again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
