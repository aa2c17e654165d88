/*
 * Three reply handlers; ForumRequest parses in onSuccess and onPageLoaded and reports errors in
 * onFailure.
 */
package com.cyvelix.i.callback;

public interface DetailCallback {
    void onSuccess(String response);

    void onPageLoaded(String response);

    void onFailure(String response);
}
