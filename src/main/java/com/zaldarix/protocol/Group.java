/*
 * A Gson model with getters only: aiEnabled reads false and the strings read null when their keys
 * are missing from the server's answer.
 */
package com.zaldarix.protocol;

import com.google.gson.annotations.SerializedName;

/**
 * The chat session state the server answers to a subscription; the chat screen reads it.
 */
public class Group {

    /** "chatting", "queue" or "none" */
    @SerializedName("status")
    private String status;
    @SerializedName("ai_enabled")
    private boolean aiEnabled;
    @SerializedName("ai_text")
    private String aiText;

    public String getStatus() {
        return status;
    }

    public boolean isAiEnabled() {
        return aiEnabled;
    }

    public String getAiText() {
        return aiText;
    }
}
