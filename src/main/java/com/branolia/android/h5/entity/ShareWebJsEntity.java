/*
 * Holds the title, desc, imgUrl and link parameters of a share request for callers to read;
 * executing it does nothing beyond the parent's handling.
 */
package com.branolia.android.h5.entity;

import android.app.Activity;

/**
 * 请求协议action  获取分享数据
 */
public class ShareWebJsEntity extends NativeToJsBaseEntity {

    /**
     * 字段名与协议参数名一致，由父类构造时反射赋值，所以不能有初始值
     */
    private String title;
    private String desc;
    private String imgUrl;
    private String link;

    public ShareWebJsEntity(String url) {
        super(url, ShareWebJsEntity.class);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    /**
     * Only delegates, so the share fields are read through the getters rather than acted on here.
     */
    @Override
    public boolean executeDo(Activity context) {
        return super.executeDo(context);
    }
}
