/*
 * ApiRequest takes this; in each request class here onFailure gets the body to parse and onSuccess
 * reports an error.
 */
package com.cyvelix.i.callback;

/**
 * 用于描述网络事件的接口。
 */
public interface StringCallback {

    void onSuccess(String response);

    void onFailure(String response);

}
