/*
 * Loads one post's detail through the Downloader and, in the anonymous callback's onFailure
 * branch, turns the "post" object into a Post for a PostDetailCallback. The onSuccess branch only
 * reports an error.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Post;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.PostDetailApi;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.PostDetailCallback;

import org.json.JSONObject;

public class PostDetailRequest extends BaseRequest implements PostDetailApi {

    /**
     * May be null; both branches check it.
     */
    private PostDetailCallback callback;

    public PostDetailRequest(Context context, PostDetailCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void loadPostDetail(boolean showLoading, String tag, String url) {
        Downloader.getInstance(context).loadPostDetail(context, url, new ApiRequest(context, showLoading, tag, new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.notifyError();
                }
            }

            @Override
            public void onFailure(String response) {
                try {
                    // The inner class writes the outer instance's errorCode and errorMessage, so
                    // these persist between loads on the same request.
                    JSONObject root = new JSONObject(response);

                    Post article = null;
                    if (root.has("error")) {
                        errorCode = root.getInt("error");
                        errorMessage = JsonHelper.getString(root, "message");
                    } else {
                        // If "post" is absent, getJSONObject throws before errorCode changes; the
                        // exception is printed and no callback fires.
                        JSONObject object = root.getJSONObject("post");
                        errorCode = SUCCESS_CODE;
                        article = JsonDeserializer.getInstance().parseProfile(object.toString());
                    }
                    if (callback != null) {
                        // On an error reply, article stays null.
                        callback.onSuccess(errorCode, errorMessage, article);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

}
