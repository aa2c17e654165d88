/*
 * Message kinds stored in ChatMessage; enums serialize by constant name.
 */
package com.zaldarix.protocol;

public enum MessageType {

    TEXT, IMAGE, VOICE, FILE, SYSTEM, AI_MESSAGE, QUEUE_WAITING
}
