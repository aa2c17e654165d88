/*
 * Contract to download a URL to a file path and cancel it.
 */
package com.branolia.android.framework.download;

interface Downloader {

    void download(String url, String fName);

    void cancel();
}
