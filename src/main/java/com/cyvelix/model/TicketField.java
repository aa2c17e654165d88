package com.cyvelix.model;

import org.support.b.a.c_2;

/**
 * Ticket field model. Unlike Article2 and Session, it is not Serializable.
 */
public class TicketField {

    /**
     * ChatJsonParser stores -100 here when "id" is missing or not an integer.
     */
    @c_2(a = "id")
    private int id;
    @c_2(a = "type")
    private String type;
    @c_2(a = "title")
    private String title;
    @c_2(a = "name")
    private String name;
    /**
     * This is false unless the source says "true" (case-insensitive).
     */
    @c_2(a = "enduser_required")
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
