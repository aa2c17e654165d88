/*
 * Fetches comments, comment pages and file uploads through the Downloader singleton and parses
 * each JSON reply for a CommentCallback. Every load wraps an ApiRequest around an anonymous
 * StringCallback whose onSuccess branch becomes notifyError. Its onFailure branch picks the
 * parser: onSuccessPage for loadComments, onFailure for loadCommentPage and onSuccessFile for
 * uploadFile. Only the comment-page parser writes the shared errorCode and errorMessage fields;
 * the other two keep their results in locals. Parse exceptions are logged, and the callback is
 * then skipped.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Article;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.CommentApi;
import com.cyvelix.i.callback.ResultCallback;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.CommentCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentRequest extends BaseRequest implements ResultCallback, CommentApi {

    /**
     * Null is allowed; each parser checks it before calling.
     */
    private CommentCallback callback;

    public CommentRequest(Context context, CommentCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Ignores the body and only tells the callback an error happened. It is the onSuccess target
     * of all three loads.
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
            // Parses a comment page reply. An "error" key selects the error branch; otherwise
            // next_page, the "request" object and the "comments" array are read, giving an Article
            // plus a list of Comment.
            JSONObject root = new JSONObject(response);
            Article request = null;
            int page = 0;
            List<Comment> comments = new ArrayList<>();
            if (root.has("error")) {
                errorCode = root.getInt("error");
                errorMessage = JsonHelper.getString(root, "message");
            } else {
                page = JsonHelper.getInteger(root, "next_page");

                JSONObject requestJson = JsonHelper.getJsonObject(root, "request");
                request = JsonDeserializer.getInstance().parseArticle(requestJson.toString());
                JSONArray arr = JsonHelper.getJsonArray(root, "comments");
                comments.addAll(JsonDeserializer.getInstance().parseComments(arr));

                // Set only after both parses return, so an exception in either leaves errorCode at
                // its earlier value and skips the callback.
                errorCode = SUCCESS_CODE;
            }
            if (callback != null) {
                callback.onPageLoaded(errorCode, errorMessage, page, comments, request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessFile(String response, File file) {
        try {
            JSONObject root = new JSONObject(response);

            // Upload replies must carry a numeric "error" key; without it getInt throws and the
            // callback does not run.
            int error = root.getInt("error");
            List<Attachment> attachments = new ArrayList<>();
            String message = JsonHelper.getString(root, "message");
            // Attachments are parsed only for code 0. Any other code passes an empty list along
            // with the message.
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
    public void onSuccessPage(String response, int page) {
        try {
            JSONObject root = new JSONObject(response);
            Article request = null;

            String message = null;
            // Unlike onFailure, the result lives in locals, so the fields keep their prior values.
            // The code stays 0 when no "error" key is present.
            int error = SUCCESS_CODE;
            if (root.has("error")) {
                error = root.getInt("error");
                message = JsonHelper.getString(root, "message");
            } else {

                JSONObject requestJson = root.getJSONObject("request");
                request = JsonDeserializer.getInstance().parseArticle(requestJson.toString());
            }
            if (callback != null) {
                // page is not parsed from the body; it is the value loadComments captured, passed
                // back unchanged.
                callback.onSuccessPage(error, message, page, request);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * page is final so the anonymous callback can capture it and hand it to onSuccessPage.
     */
    @Override
    public void loadComments(boolean showLoading, String tag, final int page, Map<String, String> datas) {
        Downloader.getInstance(context).fetchComments(context, datas, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                CommentRequest.this.onSuccess(response);
            }

            @Override
            public void onFailure(String response) {
                CommentRequest.this.onSuccessPage(response, page);
            }
        }));
    }

    @Override
    public void loadCommentPage(boolean showLoading, String tag, String nextUrl, int currentPage, int pageSize) {
        Downloader.getInstance(context).loadCommentPage(context, nextUrl, currentPage, pageSize, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                CommentRequest.this.onSuccess(response);
            }

            @Override
            public void onFailure(String response) {
                CommentRequest.this.onFailure(response);
            }
        }));
    }

    /**
     * file is captured the same way, so the callback can return the uploaded File together with
     * its parsed attachments.
     */
    @Override
    public void uploadFile(boolean showLoading, String tag, final File file) {
        Downloader.getInstance(context).uploadFile(context, file, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                CommentRequest.this.onSuccess(response);
            }

            @Override
            public void onFailure(String response) {
                CommentRequest.this.onSuccessFile(response, file);
            }
        }));
    }
}
