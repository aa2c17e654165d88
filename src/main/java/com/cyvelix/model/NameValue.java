package com.cyvelix.model;

import org.support.b.a.c_2;

/**
 * A plain name/value pair. JsonDeserializer.parseNameValues builds lists of these.
 */
public class NameValue {

    @c_2(a = "name")
    private String name;
    @c_2(a = "value")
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
