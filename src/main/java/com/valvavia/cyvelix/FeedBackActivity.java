/*
 * Collects a new ticket: free text, one input row per ticket field fetched when the screen opens,
 * and images that are uploaded the moment they are picked. Field rows are kept in two parallel
 * lists. Each successful upload appends to two more: one holding the attachments for their tokens,
 * one holding names for the grid. Submitting checks the text and required fields, then posts
 * everything in one form, and a success code closes the screen. Network callbacks are moved onto
 * the UI thread before they touch views or lists.
 */
package com.valvavia.cyvelix;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelix.click.ImageItemClickListener;
import com.cyvelix.i.b.request.UploadRequest;
import com.cyvelix.listener.ListCallback;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.TicketField;
import com.cyvelix.request.SupportApi;
import com.cyvelix.request.module.listener.UploadCallback;
import com.cyvelix.util.UriUtils;
import com.cyvelix.util.UserInfoProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈问题: writes a new ticket with its custom fields and attached images. Images are uploaded as
 * soon as they are picked; the ticket carries their tokens.
 */
public class FeedBackActivity extends BaseActivity implements UploadCallback, ListCallback {

    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_IMAGE = 1;

    private EditText contentEditText;

    private LinearLayout fieldLayout;

    private GridView imageGridView;

    /**
     * Index i here matches index i in fieldInputs, which submit relies on when pairing a field
     * with its typed value.
     */
    private final List<TicketField> fields = new ArrayList<>();

    private final List<EditText> fieldInputs = new ArrayList<>();

    /**
     * Attachments in pick order; attachmentNames keeps the same order and backs the grid adapter,
     * and onSuccessFile appends to both together.
     */
    private final List<Attachment> attachments = new ArrayList<>();

    private final List<String> attachmentNames = new ArrayList<>();

    private ArrayAdapter<String> imageAdapter;

    @Override
    protected String getLayoutName() {
        return "kf5_activity_feed_back";
    }

    @Override
    protected void initViews() {
        setTitle("反馈问题");
        setRightText("提交");
        contentEditText = findViewByName("kf5_activity_feed_back_content");
        fieldLayout = findViewByName("kf5_content_layout");
        imageGridView = findViewByName("kf5_feed_back_image_layout");
        imageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, attachmentNames);
        imageGridView.setAdapter(imageAdapter);
        imageGridView.setOnItemClickListener(new ImageItemClickListener(attachments, this));
        // The picker button reports to onClick, which recognises it by its resource id.
        findViewByName("kf5_activity_feed_back_choice_img").setOnClickListener(this);
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The activity serves as both context and ListCallback: rows are built in onLoaded, and a
        // failure only shows a toast through onError.
        SupportApi.fetchTicketFields(this, this);
    }

    @Override
    public void onLoaded(final List<TicketField> objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (TicketField field : objects) {
                    // Required fields get a trailing asterisk, e.g. a title Phone shows as Phone*;
                    // the input is then taken from the same inflated row.
                    View row = getLayoutInflater().inflate(getLayoutIdByName("kf5_user_field_item"), fieldLayout, false);
                    ((TextView) row.findViewById(getIdByName("kf5_user_field_name")))
                            .setText(field.isEnduserRequired() ? field.getTitle() + "*" : field.getTitle());
                    // Adding the field and its input in the same step keeps the two lists the same
                    // length and aligned.
                    fields.add(field);
                    fieldInputs.add((EditText) row.findViewById(getIdByName("kf5_user_field_value")));
                    fieldLayout.addView(row);
                }
            }
        });
    }

    @Override
    public void onError(String string) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRequestFailedToast();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The right-hand text, set to 提交 in initViews, submits; super.onClick has already run for
        // every click.
        if (view == rightTextView) {
            submit();
        } else if (view.getId() == getIdByName("kf5_activity_feed_back_choice_img")) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // The chosen image comes back through onActivityResult under REQUEST_IMAGE.
            startActivityForResult(intent, REQUEST_IMAGE);
        }
    }

    private void submit() {
        // Surrounding spaces are dropped, so text made only of spaces counts as empty and stops
        // the submit.
        String content = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // JSONObject.put declares a checked JSONException, hence the try; any failure is only
        // printed and nothing is sent.
        try {
            JSONArray customFields = new JSONArray();
            for (int i = 0; i < fields.size(); i++) {
                String value = fieldInputs.get(i).getText().toString().trim();
                // The first blank required field stops the submit and puts its title in the toast;
                // later fields go unchecked.
                if (fields.get(i).isEnduserRequired() && TextUtils.isEmpty(value)) {
                    showToast("请填写" + fields.get(i).getTitle());
                    return;
                }
                // Each field becomes {"name": field name, "value": trimmed text}; a blank optional
                // field is still sent, with an empty value.
                customFields.put(new JSONObject().put("name", fields.get(i).getName()).put("value", value));
            }
            StringBuilder uploads = new StringBuilder();
            for (Attachment attachment : attachments) {
                // Tokens are joined by commas with none leading: tokens a and b give "a,b", and no
                // attachments give an empty string.
                uploads.append(uploads.length() > 0 ? "," : "").append(attachment.getToken());
            }
            Map<String, String> params = new HashMap<>();
            params.put("title", UserInfoProvider.getSdkTitle(this));
            params.put("content", content);
            params.put("uploads", uploads.toString());
            params.put("custom_fields", customFields.toString());
            new UploadRequest(this, this).submitForm(true, "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a Uri are ignored.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = UriUtils.getPathFromUri(this, data.getData());
            if (path != null) {
                // The upload starts at once; the attachment only becomes part of the ticket when
                // onSuccessFile delivers it.
                new UploadRequest(this, this).uploadFile(true, "", new File(path));
            } else {
                showToast("图片读取失败");
            }
        }
    }

    @Override
    public void onSuccess(final int code, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any code other than 0 shows the server's message and keeps the screen open, so
                // the typed input stays.
                if (code == 0) {
                    showToast("提交成功");
                    finish();
                } else {
                    showErrorDialog(message);
                }
            }
        });
    }

    @Override
    public void onSuccessFile(final int code, final String message, final List<Attachment> list, File file) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    for (Attachment attachment : list) {
                        attachments.add(attachment);
                        attachmentNames.add(attachment.getName());
                    }
                    // The grid's adapter is built on attachmentNames, so this call is enough to
                    // show the new entries.
                    imageAdapter.notifyDataSetChanged();
                } else {
                    showErrorDialog(message);
                }
            }
        });
    }

    /**
     * Shared by the form request and the file uploads, so either failure shows the same toast and
     * changes no state.
     */
    @Override
    public void notifyError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRequestFailedToast();
            }
        });
    }
}
