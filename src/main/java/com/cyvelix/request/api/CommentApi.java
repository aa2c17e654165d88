/*
 * Paging mixes two styles: loadComments takes a page number plus form values, while
 * loadCommentPage takes a URL plus the current page and size.
 */
package com.cyvelix.request.api;

import java.io.File;
import java.util.Map;

/**
 * A ticket's replies: send one, page through them, upload an attachment.
 */
public interface CommentApi {

    void loadComments(boolean showLoading, String tag, int page, Map<String, String> datas);

    void loadCommentPage(boolean showLoading, String tag, String nextUrl, int currentPage, int pageSize);

    void uploadFile(boolean showLoading, String tag, File file);
}
