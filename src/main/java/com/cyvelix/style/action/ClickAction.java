/*
 * The activity passed in is the chat screen that starts the navigation.
 */
package com.cyvelix.style.action;

import android.app.Activity;

/**
 * What the chat screen opens when no agent is online, in place of the built-in navigator.
 */
public interface ClickAction {

    void open(Activity activity);
}
