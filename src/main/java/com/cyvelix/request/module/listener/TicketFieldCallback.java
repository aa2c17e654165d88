/*
 * The fields arrive as a List of NameValue, one entry per field, together with code and message.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.NameValue;
import java.util.List;

/**
 * A ticket's field values. notifyError means the request did not get an answer.
 */
public interface TicketFieldCallback {

    void onSuccess(int code, String message, List<NameValue> fields);

    void notifyError();
}
