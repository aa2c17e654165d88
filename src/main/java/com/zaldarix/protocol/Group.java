package com.zaldarix.protocol;

/**
 * The chat session state the server answers to a subscription; the chat screen reads it.
 */
public class Group {
}
