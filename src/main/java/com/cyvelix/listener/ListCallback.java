package com.cyvelix.listener;

import com.cyvelix.model.TicketField;

import java.util.List;

/**
 * Delivers a loaded list of TicketField, or an error message string.
 */
public interface ListCallback {

    void onLoaded(List<TicketField> objects);

    void onError(String string);

}
