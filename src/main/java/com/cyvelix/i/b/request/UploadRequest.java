/*
 * Uploads files and submits forms through the Downloader, parsing each JSON reply for an
 * UploadCallback. uploadFile's reply goes to onSuccessFile, which returns the parsed attachments
 * with the original File. submitForm's reply goes to onFailure, which reports only a code and a
 * message. In both loads the anonymous callback's onSuccess branch calls notifyError.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Attachment;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.UploadApi;
import com.cyvelix.i.callback.FileCallback;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.UploadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UploadRequest extends BaseRequest implements FileCallback, UploadApi {

    /**
     * Can be null; every use is guarded.
     */
    private UploadCallback callback;

    public UploadRequest(Context context, UploadCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Ignores the body; it is used as the onSuccess target of both loads.
     */
    @Override
    public void onSuccess(String response) {
        if (callback != null) {
            callback.notifyError();
        }
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // A form reply needs no payload: an "error" key gives its code and message, and no key
            // means success.
            if (root.has("error")) {
                errorCode = root.getInt("error");
                errorMessage = JsonHelper.getString(root, "message");
            } else {
                // errorMessage is left untouched, so a success after an error reply still carries
                // the older message.
                errorCode = SUCCESS_CODE;
            }
            if (callback != null) {
                callback.onSuccess(errorCode, errorMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessFile(String response, File file) {
        try {
            JSONObject root = new JSONObject(response);

            // getInt throws if "error" is missing, so the reply is logged and the callback is
            // skipped.
            int error = root.getInt("error");
            List<Attachment> attachments = new ArrayList<>();
            String message = JsonHelper.getString(root, "message");
            // With code 0 a "datas" array must exist; otherwise getJSONArray throws and no
            // callback runs.
            if (error == SUCCESS_CODE) {
                JSONArray datas = root.getJSONArray("datas");
                attachments.addAll(JsonDeserializer.getInstance().parseAttachments(datas.toString()));
            }
            if (callback != null) {
                callback.onSuccessFile(error, message, attachments, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadFile(boolean showLoading, String tag, File file) {
        Downloader.getInstance(context).uploadFile(context, file, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                UploadRequest.this.onSuccess(response);
            }

            @Override
            public void onFailure(String response) {
                // file is captured by the anonymous class, so it must stay effectively final. It
                // is returned unchanged along with the attachments.
                UploadRequest.this.onSuccessFile(response, file);
            }
        }));
    }

    @Override
    public void submitForm(boolean showLoading, String tag, Map<String, String> params) {
        Downloader.getInstance(context).submitForm(context, params, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                UploadRequest.this.onSuccess(response);
            }

            @Override
            public void onFailure(String response) {
                UploadRequest.this.onFailure(response);
            }
        }));
    }
}
