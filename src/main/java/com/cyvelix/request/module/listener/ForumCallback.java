/*
 * The interface matches CategoryCallback method for method, so one class can implement both.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Article;
import java.util.List;

/**
 * Forums, and posts of a search. notifyError means the request did not get an answer.
 */
public interface ForumCallback {

    void onSuccess(int code, String message, int nextPage, List<Article> sections);

    void onPageLoaded(int code, String message, int nextPage, List<Article> sections);

    void notifyError();
}
