/*
 * It holds one constant, MESSAGESTATUS, so only that kind can be selected.
 */
package com.cyvelix.model;

/**
 * The kinds JsonHelper.parse can build.
 */
public enum ObjectType {
    MESSAGESTATUS
}
