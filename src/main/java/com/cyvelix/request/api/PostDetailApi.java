/*
 * The post is addressed by a url string, not by an id.
 */
package com.cyvelix.request.api;

/**
 * One help-center post with its content.
 */
public interface PostDetailApi {

    void loadPostDetail(boolean showLoading, String tag, String url);
}
