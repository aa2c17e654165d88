/*
 * Serializable bean describing an uploaded attachment that ChatMessage carries. It implements
 * Serializable directly instead of extending BaseSerializable, and declares its own
 * serialVersionUID of 1. All fields start at 0 or null until their setters run.
 */
package com.zaldarix.protocol;

import java.io.Serializable;

public class UploadInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    private int kind;
    private String name;
    private String token;
    private String tag;
    /**
     * Kept as a raw String; nothing here parses it.
     */
    private String metadata;
    /**
     * width and height are plain ints that stay 0 unless set.
     */
    private int width;
    private int height;

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
