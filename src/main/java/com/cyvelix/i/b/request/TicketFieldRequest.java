/*
 * Loads ticket field definitions from a URL through the Downloader. In the anonymous callback's
 * onFailure branch it parses the "ticket_field" array into NameValue pairs for a
 * TicketFieldCallback; the onSuccess branch only reports an error.
 */
package com.cyvelix.i.b.request;

import android.content.Context;

import com.cyvelix.model.NameValue;
import com.cyvelix.model.json.JsonDeserializer;
import com.cyvelix.model.json.JsonHelper;
import com.cyvelix.request.Downloader;
import com.cyvelix.request.api.TicketFieldApi;
import com.cyvelix.i.callback.StringCallback;
import com.cyvelix.request.http.ApiRequest;
import com.cyvelix.request.module.listener.TicketFieldCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketFieldRequest extends BaseRequest implements TicketFieldApi {

    /**
     * Null is allowed; both branches check it.
     */
    private TicketFieldCallback callback;

    public TicketFieldRequest(Context context, TicketFieldCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void loadTicketFields(boolean showLoading, String tag, String url) {
        // url is handed to the Downloader unchanged.
        Downloader.getInstance(context).loadTicketFields(context, url, new ApiRequest(context, showLoading, tag, new StringCallback() {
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

                    List<NameValue> nameValues = new ArrayList<>();
                    // Any "error" key selects this branch and yields an empty list.
                    if (root.has("error")) {
                        errorCode = root.getInt("error");
                        errorMessage = JsonHelper.getString(root, "message");
                    } else {
                        // errorCode is set to 0 before the array is parsed, so if parsing throws,
                        // the field already reads 0 while no callback runs.
                        errorCode = SUCCESS_CODE;
                        JSONArray array = JsonHelper.getJsonArray(root, "ticket_field");
                        nameValues.addAll(JsonDeserializer.getInstance().parseNameValues(array.toString()));
                    }
                    if (callback != null) {
                        callback.onSuccess(errorCode, errorMessage, nameValues);
                    }
                } catch (Exception e) {
                    // Failures are only printed, so the callback never hears of an unparsable
                    // body.
                    e.printStackTrace();
                }
            }
        }));
    }
}
