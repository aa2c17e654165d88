/*
 * An enum, so states compare by identity and ordinals follow declaration order.
 */
package com.cyvelix.model;

/**
 * Delivery state of a ticket comment; a comment read from the server is SUCCESS.
 */
public enum MessageStatus {
    SENDING,
    SUCCESS,
    FAILED
}
