/*
 * A plain Gson model of one user record. Each field is bound to a JSON key through
 * @SerializedName, so Gson fills it from a response and writes it back under the same key. A key
 * missing from the JSON leaves the field at its Java default: 0 for id and createdAt, null for
 * every string.
 */
package com.cyvelix.model;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK user as the server knows it; UserInfoProvider keeps a copy in the preferences.
 */
public class Contact {

    /**
     * The annotation value, not the field name, decides the mapping. A field can be renamed
     * freely, but changing an annotation value stops Gson from reading JSON that uses the old key.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("company_id")
    private String companyId;
    @SerializedName("display_name")
    private String displayName;
    /**
     * The created value is read into a long, so Gson rejects it unless it is a JSON number or a
     * numeric string.
     */
    @SerializedName("created")
    private long createdAt;
    @SerializedName("email")
    private String email;
    @SerializedName("notes")
    private String notes;
    @SerializedName("phone")
    private String phone;
    @SerializedName("vid")
    private String vid;
    @SerializedName("kf5_user_id")
    private String kf5UserId;
    /**
     * The server's spellings are not uniform (appid has no underscore, company_id has one), so
     * each key must be copied exactly as the server writes it.
     */
    @SerializedName("appid")
    private String appId;
    @SerializedName("from")
    private String source;
    @SerializedName("metadata")
    private String metadata;
    /**
     * This field is bound to kchatid, and its Java name chatId plays no part in parsing.
     */
    @SerializedName("kchatid")
    private String chatId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getKf5UserId() {
        return kf5UserId;
    }

    public void setKf5UserId(String kf5UserId) {
        this.kf5UserId = kf5UserId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }
}
