/*
 * A Gson model of an agent whose fields are filled from the server's JSON keys. status has no
 * setter, so only parsing sets it.
 */
package com.zaldarix.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * A chat agent as the server describes it.
 */
public class Agent {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    /**
     * Without a SerializedName this field is matched to the JSON key nickname, which is its own
     * field name.
     */
    private String nickname;
    /**
     * display_name is the JSON key, and Gson leaves this field null when the key is absent.
     */
    @SerializedName("display_name")
    private String displayName;
    /**
     * Above 0 while the agent serves the visitor; 0 or less once the session has ended.
     */
    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getStatus() {
        return status;
    }
}
