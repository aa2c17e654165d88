/*
 * Both result methods share one signature, so an implementation can tell the two cases apart only
 * by which method is called.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Article;
import java.util.List;

/**
 * Categories from the first page on, and posts of a search. notifyError means the request did not get an answer.
 */
public interface CategoryCallback {

    void onSuccess(int code, String message, int nextPage, List<Article> sections);

    void onPageLoaded(int code, String message, int nextPage, List<Article> sections);

    void notifyError();
}
