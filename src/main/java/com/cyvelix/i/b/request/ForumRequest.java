/*
 * Loads forum lists and forum post pages through the Downloader singleton and parses each JSON
 * reply into Article sections for a ForumCallback. loadPosts and loadPostsPage send their reply to
 * onSuccess, which reads a "forums" array. loadForumPosts sends its reply to onPageLoaded, which
 * reads "posts". In every load the anonymous StringCallback's onFailure branch triggers parsing,
 * and its onSuccess branch calls notifyError. The parsers share errorCode and errorMessage, and a
 * reply that fails to parse is only logged.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Article;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.ForumApi;
import com.cyvelix.i.callback.DetailCallback;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.ForumCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumRequest extends BaseRequest implements DetailCallback, ForumApi {

    /**
     * May be null; each use is guarded.
     */
    private ForumCallback callback;

    public ForumRequest(Context context, ForumCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Parses a forum list from loadPosts and loadPostsPage, reading the forums array. On error,
     * sections stay empty and page stays 0. A missing message yields an empty message.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);

            List<Article> sections = new ArrayList<>();
            int page = 0;
            // Any "error" key, even with value 0, selects this branch, which delivers an empty
            // list.
            if (root.has("error")) {
                errorCode = root.getInt("error");
                errorMessage = root.optString("message");
            } else {
                JSONArray posts = root.getJSONArray("forums");
                sections.addAll(JsonDeserializer.getInstance().parseSections(posts.toString()));
                // errorMessage is left as it was, so a success after an error reply still carries
                // the old message.
                errorCode = SUCCESS_CODE;
                page = JsonHelper.getInteger(root, "next_page");
            }
            if (callback != null) {
                callback.onSuccess(errorCode, errorMessage, page, sections);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as onSuccess, except it reads "posts" and reports through onPageLoaded.
     */
    @Override
    public void onPageLoaded(String response) {
        try {
            // Invalid JSON or a missing "posts" array throws here or below. The exception is
            // printed and no callback fires.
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
                page = JsonHelper.getInteger(root, "next_page");
            }
            if (callback != null) {
                callback.onPageLoaded(errorCode, errorMessage, page, sections);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the body; it is reached from the onSuccess branch of every load.
     */
    @Override
    public void onFailure(String response) {
        if (callback != null) {
            callback.notifyError();
        }
    }

    @Override
    public void loadForumPosts(boolean showLoading, String tag, String nextPage) {
        // nextPage goes to the Downloader's loadPostsByForum unchanged, and the reply is parsed by
        // onPageLoaded.
        Downloader.getInstance(context).loadPostsByForum(context, nextPage, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                ForumRequest.this.onFailure(response);
            }

            @Override
            public void onFailure(String response) {
                ForumRequest.this.onPageLoaded(response);
            }
        }));
    }

    @Override
    public void loadPostsPage(boolean showLoading, String tag, String nextPage, int currentPage, int pageSize) {
        // Takes a nextPage string as well as currentPage and pageSize; all three are passed
        // straight to loadForumsPage.
        Downloader.getInstance(context).loadForumsPage(context, nextPage, currentPage, pageSize, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                ForumRequest.this.onFailure(response);
            }

            @Override
            public void onFailure(String response) {
                ForumRequest.this.onSuccess(response);
            }
        }));
    }

    @Override
    public void loadPosts(boolean showLoading, String tag, int currentPage, int pageSize) {
        // Routes like loadPostsPage, so first and later forum pages reach the same onSuccess
        // parser.
        Downloader.getInstance(context).loadForums(context, currentPage, pageSize, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                ForumRequest.this.onFailure(response);
            }

            @Override
            public void onFailure(String response) {
                ForumRequest.this.onSuccess(response);
            }
        }));
    }
}
