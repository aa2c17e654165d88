/*
 * There are three result methods plus notifyError for any failure. onPageLoaded and onSuccessPage
 * also carry the ticket as an Article, and onSuccessFile also gets a File.
 */
package com.cyvelix.request.module.listener;

import com.cyvelix.model.Article;
import com.cyvelix.model.Attachment;
import com.cyvelix.model.Comment;
import java.io.File;
import java.util.List;

/**
 * A ticket's replies, a sent reply, and an uploaded attachment. notifyError means the request did not get an answer.
 */
public interface CommentCallback {

    void onPageLoaded(int code, String message, int nextPage, List<Comment> comments, Article request);

    void onSuccessFile(int code, String message, List<Attachment> attachments, File file);

    void onSuccessPage(int code, String message, int page, Article request);

    void notifyError();
}
