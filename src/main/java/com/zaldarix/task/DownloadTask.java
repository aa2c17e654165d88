/*
 * Downloads one URL to a local file on a background thread and hands a result string to a
 * DownloadCallback on the main thread. The params array carries the source URL at index 0, the
 * file name at index 1 and a directory prefix at index 2. doInBackground delegates to download,
 * and onPostExecute routes through deliverResult, so a subclass can override either step. The
 * result is the file name on success, "error" when no network is available, and null for any other
 * status or any exception.
 */
package com.zaldarix.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zaldarix.callback.DownloadCallback;
import com.cyvelix.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {
    /**
     * Held weakly so the task does not by itself keep the context reachable; once collected, get()
     * yields null, and that null goes straight to the network check.
     */
    private WeakReference<Context> contextRef;
    private DownloadCallback callback;

    public DownloadTask(Context context, DownloadCallback callback) {
        contextRef = new WeakReference<Context>(context);
        this.callback = callback;
    }


    @Override
    protected String doInBackground(String... urls) {
        return download(urls);
    }

    protected String download(String... urls) {
        // The check runs before any connection is opened, so "error" (not null) tells the caller
        // that no network was available.
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            return "error";
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // An args array shorter than three entries throws ArrayIndexOutOfBoundsException
            // further down, which the catch turns into a null result.
            URL url = new URL(urls[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            // getResponseCode performs the request. Only 200 and 302 lead to a download; every
            // other status falls through to the null return.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                // The prefix and name are joined with no separator added: "/sdcard/app/" + "a.jpg"
                // gives "/sdcard/app/a.jpg", but "/sdcard/app" + "a.jpg" gives "/sdcard/appa.jpg".
                File file = new File(urls[2] + urls[1]);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                // createNewFile does nothing for an existing file, and FileOutputStream then
                // truncates it, so a repeated download overwrites the old copy.
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] b = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                while ((len = is.read(b)) != -1) {
                    fos.write(b, 0, len);
                }
                if (is != null) {
                    is.close();
                }
                fos.flush();
                fos.close();
                return urls[1];
            } else if (conn.getResponseCode() == 302) {//302跳转
                // Follows one redirect hop by hand to the Location header; getInputStream on that
                // connection throws for an error status, and the catch turns that into null.
                URL redUrl = new URL(conn.getHeaderField("Location"));
                HttpURLConnection redConn = (HttpURLConnection) redUrl.openConnection();
                is = redConn.getInputStream();
                File file = new File(urls[2] + urls[1]);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
                fos = new FileOutputStream(file);
                byte[] b = new byte[1024];
                int len;
                while ((len = is.read(b)) != -1) {
                    fos.write(b, 0, len);
                }
                if (is != null) {
                    is.close();
                }
                fos.flush();
                fos.close();
                return urls[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The callback receives every result, including null and "error", unless the task was
     * cancelled.
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (!isCancelled() && callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }
}
