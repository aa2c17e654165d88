/*
 * Two handlers, each given the raw reply body as a string.
 */
package com.cyvelix.i.callback;

/**
 * 描述网络状态的接口。
 */
public interface JsonCallback {

    void onSuccess(String response);

    void onFailure(String response);

}
