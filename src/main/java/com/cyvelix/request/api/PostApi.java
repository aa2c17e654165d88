/*
 * loadPost takes an id, loadPostsPage a URL with page numbers, and loadPosts page numbers alone;
 * all return void.
 */
package com.cyvelix.request.api;

/**
 * Help-center posts: a search, the posts of a forum, or all posts.
 */
public interface PostApi {

    void loadPost(boolean showLoading, String tag, String id);

    void loadPostsPage(boolean showLoading, String tag, String url, int page, int pageSize);

    void loadPosts(boolean showLoading, String tag, int page, int pageSize);
}
