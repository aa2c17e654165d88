/*
 * The single result carries the parsed Contact with code and message, while notifyError carries
 * nothing.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Contact;

/**
 * The chat user the server registered. notifyError means the request did not get an answer.
 */
public interface UserCallback {

    void onSuccess(int code, String message, Contact user);

    void notifyError();
}
