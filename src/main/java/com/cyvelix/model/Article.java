/*
 * A plain Gson and Java-serialization model with a getter and setter for each field. Fields marked
 * with @SerializedName map to the JSON keys named there; the others take their key from Gson's
 * naming of the field itself.
 */
package com.cyvelix.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Article data model. Every field is a String, including votes and the two timestamps, so nothing
 * here parses numbers or dates.
 */
public class Article implements Serializable {

    /**
     * Keep this fixed so that instances serialized earlier can still be read back after compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids are text, so compare them with equals, not as numbers.
     */
    @SerializedName("id")
    private String id;
    /**
     * Has no annotation, so with Gson's default naming it reads the key "url".
     */
    private String url;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Like url, the fields slug, locale and label map to keys spelled the same as the field.
     */
    private String slug;
    @SerializedName("status")
    private String status;
    private String locale;
    /**
     * Under default naming, the camel-case fields sectionId, authorId and authorName expect keys
     * written exactly that way, not section_id.
     */
    private String sectionId;
    private String authorId;
    private String authorName;
    /**
     * Stored as text; callers must convert it before doing any arithmetic.
     */
    private String votes;
    private String label;
    /**
     * Kept as the raw string; no date format is enforced here.
     */
    @SerializedName("created_at")
    private String createdAt;
    /**
     * Given the same raw-text treatment as createdAt; neither value is compared or parsed anywhere
     * in this class.
     */
    @SerializedName("updated_at")
    private String updatedAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * ArticleAdapter shows this as each row's text.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getVotes() {
        return votes;
    }

    /**
     * Accepts any text, including null, because nothing here validates it.
     */
    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
