/*
 * Describes one ticket field: its id, type, title, name and whether an end user must fill it. It
 * is filled either by Gson through the SerializedName keys or by hand in
 * ChatJsonParser.parseTicketField from the same keys.
 */
package com.cyvelix.model;

import com.google.gson.annotations.SerializedName;

/**
 * Ticket field model. Unlike Article and Session, it is not Serializable.
 */
public class TicketField {

    /**
     * This is a primitive int, so Gson leaves a missing id at 0, while the hand parser stores
     * -100.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("name")
    private String name;
    /**
     * Maps the snake_case key "enduser_required". The other keys already match the field names.
     */
    @SerializedName("enduser_required")
    private boolean enduserRequired;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnduserRequired() {
        return enduserRequired;
    }

    public void setEnduserRequired(boolean enduserRequired) {
        this.enduserRequired = enduserRequired;
    }
}
