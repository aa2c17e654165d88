/*
 * Keeps only the name of the page's js callback from an upload request, read through getCallBack;
 * this class performs no upload itself.
 */
package com.branolia.android.h5.entity;

/**
 * 请求协议action  上传文件
 */
public class UploadFileWebJsEntity extends NativeToJsBaseEntity {

    /**
     * 上传结果回调的js方法名；由父类构造时反射赋值，所以不能有初始值
     */
    private String callBack;

    public UploadFileWebJsEntity(String url) {
        super(url, UploadFileWebJsEntity.class);
    }

    public String getCallBack() {
        return callBack;
    }
}
