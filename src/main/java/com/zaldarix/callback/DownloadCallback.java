/*
 * One callback that receives a download's outcome as a single string.
 */
package com.zaldarix.callback;

/**
 * The end of a file download: the saved name, "error" without a network, or null on failure.
 */
public interface DownloadCallback {

    void onSuccess(String result);
}
