/*
 * The list is paged by page number and size, and the result arrives asynchronously.
 */
package com.cyvelix.request.api;

/**
 * The user's tickets, a page at a time.
 */
public interface RequestListApi {

    void loadRequests(boolean showLoading, String tag, int page, int pageSize);
}
