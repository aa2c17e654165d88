/*
 * Ticket creation returns only code and message, while a file upload also gets the attachment list
 * and the File, so one implementation can serve both.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Attachment;
import java.io.File;
import java.util.List;

/**
 * A created ticket, or an uploaded file with the attachments the server made of it. notifyError means the request did not get an answer.
 */
public interface UploadCallback {

    void onSuccess(int code, String message);

    void onSuccessFile(int code, String message, List<Attachment> attachments, File file);

    void notifyError();
}
