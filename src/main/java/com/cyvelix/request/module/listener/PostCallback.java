/*
 * It has one result method plus notifyError, and an int nextPage, not a URL, drives the next
 * request.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Article;
import java.util.List;

/**
 * A page of posts; nextPage is the page to ask for next. notifyError means the request did not get an answer.
 */
public interface PostCallback {

    void onSuccess(int code, String message, int nextPage, List<Article> items);

    void notifyError();
}
