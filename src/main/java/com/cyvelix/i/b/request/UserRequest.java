/*
 * Sends user updates through the Downloader. The anonymous callback's onFailure branch parses the
 * reply into a Contact, stores it with UserInfoProvider and then reports it to a UserCallback,
 * while its onSuccess branch only reports an error.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.Contact;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.UserApi;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.UserCallback;
import com.cyvelix.util.UserInfoProvider;

import java.util.Map;

import org.json.JSONObject;

public class UserRequest extends BaseRequest implements UserApi {

    /**
     * May be null; both branches check it.
     */
    private UserCallback callback;

    public UserRequest(Context context, UserCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void updateUser(boolean showLoading, String tag, Map<String, String> datas) {
        Downloader.getInstance(context).updateUser(context, datas, new ApiRequest(context, showLoading, tag, new StringCallback() {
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

                    Contact user = null;
                    if (root.has("error")) {
                        errorCode = root.getInt("error");
                        errorMessage = JsonHelper.getString(root, "message");
                    } else {
                        // The whole root object, not a nested key, is parsed as the user.
                        user = JsonDeserializer.getInstance().parseSearchResult(root.toString());
                        // Saving happens before errorCode changes and before the callback runs, so
                        // an exception from either the parse or the save leaves errorCode
                        // unchanged and sends nothing.
                        UserInfoProvider.saveUserModel(context, user);
                        errorCode = SUCCESS_CODE;
                    }
                    if (callback != null) {
                        // On an error reply, user stays null.
                        callback.onSuccess(errorCode, errorMessage, user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

}
