/*
 * One instance is built per request and passed to a Downloader method. It gets onStart before the
 * exchange is queued and a single outcome later on the main thread. Either outcome closes the
 * dialog first and then calls the StringCallback with the roles crossed, as the type comment
 * explains.
 */
package com.cyvelix.request.http;

import android.app.Activity;
import android.content.Context;

import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.RequestListener;
import com.cyvelix.view.LoadingDialog;

/**
 * Hands one request's outcome to a request class. Those classes parse the body in
 * StringCallback.onFailure and report notifyError from onSuccess, so an answer goes to onFailure
 * and an exchange that got no answer to onSuccess. With showLoading, a loading dialog covers the
 * activity while the request runs.
 */
public class ApiRequest implements RequestListener {

    private Context context;
    private boolean showLoading;
    private String tag;
    private StringCallback callback;
    private LoadingDialog loadingDialog;

    public ApiRequest(Context context, boolean showLoading, String tag, StringCallback callback) {
        this.context = context;
        this.showLoading = showLoading;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        try {
            // Only an Activity that is not finishing gets the dialog; an application context, or
            // showLoading set to false, shows none.
            if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
                loadingDialog = new LoadingDialog(context);
                loadingDialog.setMessage("加载中...");
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result) {
        hideLoading();
        // A null callback is allowed, and the dialog still closes.
        if (callback != null) {
            callback.onFailure(result);
        }
    }

    @Override
    public void onFailure(String result) {
        hideLoading();
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    private void hideLoading() {
        try {
            // The isShowing check skips a dialog that is already gone, and any exception from
            // dismiss is printed and ignored.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
