/*
 * Adds no fields or behaviour; it only passes its own class to the parent parser along with the
 * url.
 */
package com.branolia.android.h5.entity;

/**
 * 请求协议action  通知
 */
public class NotifyWebJsEntity extends NativeToJsBaseEntity {

    public NotifyWebJsEntity(String url) {
        super(url, NotifyWebJsEntity.class);
    }
}
