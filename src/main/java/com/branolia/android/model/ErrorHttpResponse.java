/*
 * Builds an HttpResponse that carries a local error code and message, and holds string constants
 * for the error codes.
 */
package com.branolia.android.model;

public class ErrorHttpResponse extends HttpResponse {
    public static final String ERROR_404_EXCEPTION = "custom_404_exception";
    public static final String ERROR_NO_NETWORK_EXCEPTION = "custom_no_network_exception";
    public static final String ERROR_JSON_SYNTAX_EXCEPTION = "custom_json_syntax_exception";
    public static final String ERROR_OTHER_EXCEPTION = "custom_other_exception";
    public static final String ERROR_HTTP_BUSY = "httpBusy";
    public static final String ERROR_HTTP_COMMIT_ORDER_FAILED = "commitOrderFailed";

    /**
     * Stores both values unchanged through the inherited setters, so any string is accepted as the
     * code.
     */
    public ErrorHttpResponse(String errorCode, String errorMsg)
    {
        setCode(errorCode);
        setMsg(errorMsg);
    }
}
