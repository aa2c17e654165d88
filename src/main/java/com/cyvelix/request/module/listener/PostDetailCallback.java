/*
 * A server error arrives through onSuccess, so implementations must check post for null.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Post;

/**
 * One post, or null with the server's error. notifyError means the request did not get an answer.
 */
public interface PostDetailCallback {

    void onSuccess(int code, String message, Post post);

    void notifyError();
}
