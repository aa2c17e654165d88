/*
 * Opens the url parameter of a page request in a new NormalWebViewActivity.
 */
package com.branolia.android.h5.entity;

import android.app.Activity;
import android.text.TextUtils;

import com.branolia.android.h5.ui.NormalWebViewActivity;

/**
 * 请求协议action  打开网页
 */
public class OpenWebPageWebJsEntity extends NativeToJsBaseEntity {

    /**
     * 要打开的网页地址；由父类构造时按参数名反射赋值，所以不能有初始值
     */
    private String url;

    public OpenWebPageWebJsEntity(String url) {
        super(url, OpenWebPageWebJsEntity.class);
    }

    public String getUrl() {
        return url;
    }

    /**
     * 在新的网页界面打开url
     */
    @Override
    public boolean executeDo(Activity context) {
        // Returns false without calling the parent when there is no Activity or the request
        // carried no url parameter. Otherwise the page is started first and the parent's result is
        // returned.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        NormalWebViewActivity.start(context, null, url);
        return super.executeDo(context);
    }
}
