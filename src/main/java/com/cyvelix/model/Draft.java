/*
 * A mutable holder for three values taken from one status reply. Nothing here parses, so whoever
 * fills it keeps position and label in step with the payload.
 */
package com.cyvelix.model;

import org.json.JSONObject;

/**
 * A status reply: its position (the "status" value), label ("message") and the whole object.
 */
public class Draft {

    private int position;
    private String label;
    /**
     * The whole object is kept beside the two extracted values, so any other key can still be
     * read.
     */
    private JSONObject payload;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }
}
