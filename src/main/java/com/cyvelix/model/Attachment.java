/*
 * A read-only model with no setters, so its values arrive only through Gson or Java
 * deserialization, each from the JSON key named beside its field.
 */
package com.cyvelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A file attached to a ticket or a comment, as the server lists it after an upload.
 */
public class Attachment implements Serializable {

    /**
     * Pinned so that serialized attachments stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("content_url")
    private String contentUrl;
    /**
     * The upload token that a ticket or a reply sends to link this file.
     */
    @SerializedName("token")
    private String token;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getToken() {
        return token;
    }
}
