/*
 * Holds the context and the last parsed error code and message shared by the request classes.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

abstract class BaseRequest {

    protected static final int SUCCESS_CODE = 0;

    protected Context context;
    protected int errorCode;
    protected String errorMessage;

    public BaseRequest(Context context) {
        this.context = context;
    }

}
