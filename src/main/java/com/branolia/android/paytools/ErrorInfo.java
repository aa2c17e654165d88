/*
 * Holds an error message and a numeric code in package-visible fields.
 */
package com.branolia.android.paytools;

public class ErrorInfo {
    String message;
    int code;
}
