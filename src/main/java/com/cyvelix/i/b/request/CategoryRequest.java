/*
 * Loads category lists and per-forum post lists through the Downloader singleton and turns each
 * JSON reply into a list of Article sections for a CategoryCallback. Each load wraps an ApiRequest
 * around an anonymous StringCallback: its onFailure branch hands the body to a parser, and its
 * onSuccess branch reports an error. Both parsers write the shared errorCode and errorMessage
 * fields, so results on one instance depend on earlier replies. A body that is not valid JSON, or
 * that lacks the expected array, is only logged, and the callback never runs.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Article;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.RequestListener;
import com.cyvelix.request.api.CategoryApi;
import com.cyvelix.i.callback.ListCallback;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.CategoryCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryRequest extends BaseRequest implements ListCallback, CategoryApi {

    /**
     * May be null; every callback use checks it first.
     */
    private CategoryCallback callback;

    public CategoryRequest(Context context, CategoryCallback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * Parses the category list from loadPosts. On an error reply, a missing message yields an
     * empty message and the callback still runs. Page stays 0 on error.
     */
    @Override
    public void onSuccess(String response) {
        try {
            JSONObject root = new JSONObject(response);

            List<Article> sections = new ArrayList<>();
            int page = 0;
            // Any "error" key selects this branch whatever its value, so even {"error":0} takes
            // the error path and delivers an empty list.
            if (root.has("error")) {
                errorCode = root.getInt("error");
                errorMessage = root.optString("message");
            } else {
                JSONArray categories = root.getJSONArray("categories");
                sections.addAll(JsonDeserializer.getInstance().parseSections(categories.toString()));
                // On success errorMessage is not touched, so it still holds the message of any
                // earlier error reply on this instance, or null if there was none.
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
     * Parses a further page from loadPostsByForum. It reads the "posts" array instead of
     * "categories" and otherwise follows the same steps as onSuccess.
     */
    @Override
    public void onPageLoaded(String response) {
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
     * Ignores the body and only signals an error. The load methods route their ApiRequest's
     * onSuccess branch here.
     */
    @Override
    public void onFailure(String response) {
        if (callback != null) {
            callback.notifyError();
        }
    }

    @Override
    public void loadPosts(boolean showLoading, String tag, final int page, int pageSize) {
        // Replies delivered to the callback's onFailure branch are parsed as the first category
        // list, while its onSuccess branch only reports an error.
        Downloader.getInstance(context).loadCategories(context, page, pageSize, (RequestListener) new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                CategoryRequest.this.onFailure(response);
            }

            @Override
            public void onFailure(String response) {
                CategoryRequest.this.onSuccess(response);
            }
        }));
    }

    @Override
    public void loadPostsByForum(boolean showLoading, String tag, String nextPage) {
        // Same routing as loadPosts, but the parsed reply goes to onPageLoaded, and nextPage is
        // passed to the Downloader unchanged.
        Downloader.getInstance(context).loadPostsByForum(context, nextPage, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                CategoryRequest.this.onFailure(response);
            }

            @Override
            public void onFailure(String response) {
                CategoryRequest.this.onPageLoaded(response);
            }
        }));
    }
}
