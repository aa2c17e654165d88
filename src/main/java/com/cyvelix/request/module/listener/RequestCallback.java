/*
 * Here nextPage comes before message, unlike the other callbacks, where message comes first.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Article;
import java.util.List;

/**
 * A page of the user's tickets. notifyError means the request did not get an answer.
 */
public interface RequestCallback {

    void onSuccess(int code, int nextPage, String message, List<Article> requests);

    void notifyError();
}
