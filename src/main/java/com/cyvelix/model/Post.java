/*
 * A read-only Gson model: with no setters, its fields are filled only by deserialization, and
 * createdAt stays the raw string the server sent.
 */
package com.cyvelix.model;

import com.google.gson.annotations.SerializedName;

/**
 * A help-center article with its HTML content, as posts/view returns it.
 */
public class Post {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * The HTML is held as plain text; nothing here escapes or parses it.
     */
    @SerializedName("content")
    private String content;
    @SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
