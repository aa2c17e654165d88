/*
 * A WebView that turns on JavaScript and DOM storage and installs its own client in the
 * constructor, so subclasses and callers start from these settings.
 */
package com.branolia.android.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.branolia.android.widget.webview.client.AppWebViewClient;

/**
 * App内H5页面的WebView：开启JS和本地存储，页面跳转和bbzc://协议交给AppWebViewClient处理
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // This runs last in the constructor; any later setWebViewClient call replaces this client
        // and its handling.
        setWebViewClient(new AppWebViewClient(context, this));
    }
}
