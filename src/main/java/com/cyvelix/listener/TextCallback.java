/*
 * Reports an outcome either as a success string or as an error string.
 */
package com.cyvelix.listener;

public interface TextCallback {
    void onSuccess(String string);

    void onError(String string);

}
