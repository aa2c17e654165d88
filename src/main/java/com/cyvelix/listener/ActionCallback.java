/*
 * Single-method callback that takes no arguments and returns nothing, used to signal one event.
 */
package com.cyvelix.listener;

public interface ActionCallback {
    void onAction();
}
