/*
 * Gson fills the id, content, author name and creation time. The two transient fields are never
 * read from JSON and must be set by the caller afterwards.
 */
package com.cyvelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A reply on a ticket. Attachments are filled separately by JsonDeserializer.parseComments.
 */
public class Comment {

    @SerializedName("id")
    private String id;
    @SerializedName("content")
    private String content;
    @SerializedName("author_name")
    private String authorName;
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Gson excludes transient fields by default, so this stays null until setAttachments is
     * called.
     */
    private transient List<Attachment> attachments;
    /**
     * Also transient, so it stays null until setStatus is called and never comes from the JSON.
     */
    private transient MessageStatus status;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public MessageStatus getStatus() {
        return status;
    }

    public void setStatus(MessageStatus status) {
        this.status = status;
    }
}
