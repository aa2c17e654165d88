/*
 * Immutable pair of name and value, both passed through StringUtils.trimValue when built and
 * exposed only through getters.
 */
package com.branolia.android.framework.eventbus.model;

import com.branolia.android.util.StringUtils;

public class NameValue {

    private String name;
    private String value;

    public NameValue(String name, String value) {
        this.name = StringUtils.trimValue(name);
        this.value = StringUtils.trimValue(value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
