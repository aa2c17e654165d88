/*
 * Holds a single name string, null until set, with a plain getter and setter.
 */
package com.cyvelix.style;

public class NameHolder {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
