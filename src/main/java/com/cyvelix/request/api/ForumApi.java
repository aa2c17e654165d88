/*
 * There are two paging styles: loadForumPosts takes only a next-page string, while loadPostsPage
 * and loadPosts also take page numbers.
 */
package com.cyvelix.request.api;

/**
 * Help-center forums, all or of one category, and posts found by a search.
 */
public interface ForumApi {

    void loadForumPosts(boolean showLoading, String tag, String nextPage);

    void loadPostsPage(boolean showLoading, String tag, String nextPage, int currentPage, int pageSize);

    void loadPosts(boolean showLoading, String tag, int currentPage, int pageSize);
}
