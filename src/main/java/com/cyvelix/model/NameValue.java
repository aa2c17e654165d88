/*
 * Holds a name string and a value string as a pair. Gson fills it from JSON objects with "name"
 * and "value" keys, as JsonDeserializer.parseNameValues does for arrays.
 */
package com.cyvelix.model;

import com.google.gson.annotations.SerializedName;

public class NameValue {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
