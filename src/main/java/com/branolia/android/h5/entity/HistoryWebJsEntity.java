/*
 * Bridge request for the history action: a go value of exactly "-1" closes the hosting Activity,
 * and the call is always reported handled.
 */
package com.branolia.android.h5.entity;

import android.app.Activity;
import android.text.TextUtils;

/**
 * 请求协议action  返回
 */
public class HistoryWebJsEntity extends NativeToJsBaseEntity {


    /**
     * 返回步数，"-1" 时关闭当前页面
     */
    public String go;

    public HistoryWebJsEntity(String url) {
        super(url, HistoryWebJsEntity.class);
    }

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }

    @Override
    public boolean executeDo(Activity context) {

        if (TextUtils.equals(go, "-1")) {
            // A null context skips closing but still returns true.
            if (context != null) {
                context.finish();
            }
        }

        return super.executeDo(context);
    }
}
