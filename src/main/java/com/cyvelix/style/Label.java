/*
 * Holds a single text value, initialised to an empty string, with a plain getter and setter.
 */
package com.cyvelix.style;

public class Label{
    private String text= "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
