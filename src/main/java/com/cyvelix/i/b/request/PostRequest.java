/*
 * Loads post lists through the Downloader and parses them into Article sections for a
 * PostCallback. The class is its own StringCallback: each load passes this to ApiRequest, so all
 * three share one reply path. On that path onFailure runs parsePosts and onSuccess runs
 * notifyError. Every parsed reply is reported through callback.onSuccess, whichever load started
 * it.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Article;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.PostApi;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.PostCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostRequest extends BaseRequest implements StringCallback, PostApi {

    private PostCallback callback;

    public PostRequest(Context context, PostCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Guards against a null callback.
     */
    private void notifyError() {
        if (callback != null) {
            callback.notifyError();
        }
    }

    /**
     * Parses a posts reply. An error reply yields page 0 and an empty list. A missing message
     * yields an empty message, and the callback still runs.
     */
    private void parsePosts(String response) {

        try {
            JSONObject root = new JSONObject(response);

            List<Article> sections = new ArrayList<>();
            int page = 0;
            if (root.has("error")) {
                errorCode = root.getInt("error");
                errorMessage = root.optString("message");
            } else {

                JSONArray posts = root.getJSONArray("posts");
                sections.addAll(JsonDeserializer.getInstance().parseSections(posts.toString()));
                errorCode = SUCCESS_CODE;
                // errorMessage is not reset here, so it keeps any message from an earlier error
                // reply on this instance.
                page = JsonHelper.getInteger(root, "next_page");
            }
            if (callback != null) {
                callback.onSuccess(errorCode, errorMessage, page, sections);
            }
        } catch (Exception e) {
            // Invalid JSON or a missing "posts" array lands here, and nothing is sent to the
            // callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String response) {
        notifyError();
    }

    @Override
    public void onFailure(String response) {
        parsePosts(response);
    }

    @Override
    public void loadPost(boolean showLoading, String tag, String id) {
        // id goes to loadPostsByForum in the position where the other request classes pass a
        // next-page string.
        Downloader.getInstance(context).loadPostsByForum(context, id, new ApiRequest(context, showLoading, tag, this));
    }

    @Override
    public void loadPostsPage(boolean showLoading, String tag, String url, int page, int pageSize) {
        // url, page and pageSize are passed on unchanged.
        Downloader.getInstance(context).loadPostsPage(context, url, page, pageSize, new ApiRequest(context, showLoading, tag, this));
    }

    @Override
    public void loadPosts(boolean showLoading, String tag, int page, int pageSize) {
        Downloader.getInstance(context).loadPosts(context, page, pageSize, new ApiRequest(context, showLoading, tag, this));
    }
}
