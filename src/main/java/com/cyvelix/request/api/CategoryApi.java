/*
 * All calls return void, so results can only arrive later through a callback.
 */
package com.cyvelix.request.api;

/**
 * Help-center categories, and posts found by a search.
 */
public interface CategoryApi {

    void loadPosts(boolean showLoading, String tag, int page, int pageSize);

    void loadPostsByForum(boolean showLoading, String tag, String nextPage);
}
