/*
 * The chooser reports its pick through callback, so showing the chooser and getting the answer can
 * happen at different times.
 */
package com.cyvelix.style.config;

import android.app.Activity;

import com.cyvelix.style.action.ChoiceCallback;

/**
 * ChatTheme's own rating chooser, in place of the built-in popup.
 */
public interface UserInfo {

    void show(Activity activity, ChoiceCallback callback);
}
