/*
 * The label is static and process-wide, so callers must handle a null return.
 */
package com.cyvelix.style;

/**
 * The label sent as the chat user's metadata; null sends none.
 */
public class LabelProvider {

    private static Label label;

    public static Label getLabel() {
        return label;
    }
}
