/*
 * Loads a paged list of requests through the Downloader and parses the "requests" array into
 * Articles for a RequestCallback. The anonymous callback's onFailure branch runs parseRequests,
 * and its onSuccess branch runs notifyError.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Article;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.RequestListApi;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestListRequest extends BaseRequest implements RequestListApi {

    private RequestCallback callback;

    public RequestListRequest(Context context, RequestCallback callback) {
        super(context);
        this.callback = callback;
    }

    private void notifyError() {
        if (callback != null) {
            callback.notifyError();
        }
    }

    /**
     * Unlike the other parsers, this one calls the callback inside each branch and passes the page
     * before the message.
     */
    private void parseRequests(String response) {
        try {
            JSONObject root = new JSONObject(response);

            List<Article> requests = new ArrayList<>();
            int page = 0;
            if (root.has("error")) {
                errorCode = root.getInt("error");
                // When "message" is absent, errorMessage is not assigned, so it stays null or
                // keeps an earlier reply's text.
                if (root.has("message")) {
                    errorMessage = root.getString("message");
                }
                if (callback != null) {
                    callback.onSuccess(errorCode, page, errorMessage, requests);
                }
            } else {
                JSONArray posts = JsonHelper.getJsonArray(root, "requests");
                requests.addAll(JsonDeserializer.getInstance().parseArticles(posts.toString()));
                page = JsonHelper.getInteger(root, "next_page");
                if (callback != null) {
                    // Success passes the literal SUCCESS_CODE and an empty message without
                    // updating the errorCode or errorMessage fields.
                    callback.onSuccess(SUCCESS_CODE, page, "", requests);
                }
            }
        } catch (Exception e) {
            // Invalid JSON or a non-numeric "error" value ends here with no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void loadRequests(boolean showLoading, String tag, int page, int pageSize) {
        // page and pageSize go to the Downloader unchanged.
        Downloader.getInstance(context).loadRequests(context, page, pageSize, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                notifyError();
            }

            @Override
            public void onFailure(String response) {
                parseRequests(response);
            }
        }));
    }

}
