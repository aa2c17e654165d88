/*
 * The ticket is addressed by url, and the results arrive asynchronously.
 */
package com.cyvelix.request.api;

/**
 * The field values of one ticket.
 */
public interface TicketFieldApi {

    void loadTicketFields(boolean showLoading, String tag, String url);
}
