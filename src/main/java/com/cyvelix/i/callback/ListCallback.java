/*
 * Three reply handlers, implemented by CategoryRequest, where onFailure only reports an error.
 */
package com.cyvelix.i.callback;

public interface ListCallback {
    void onSuccess(String response);
    void onPageLoaded(String response);
    void onFailure(String response);
}
