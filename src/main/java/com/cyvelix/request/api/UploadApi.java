/*
 * uploadFile sends one File and submitForm sends a map of form values; both return void.
 */
package com.cyvelix.request.api;

import java.io.File;
import java.util.Map;

/**
 * Attachment upload and ticket creation.
 */
public interface UploadApi {

    void uploadFile(boolean showLoading, String tag, File file);

    void submitForm(boolean showLoading, String tag, Map<String, String> params);
}
