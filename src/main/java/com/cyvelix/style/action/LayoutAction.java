/*
 * It receives the chat screen's activity to start whatever it opens.
 */
package com.cyvelix.style.action;

import android.app.Activity;

/**
 * What the chat screen's ticket button opens, in place of the ticket list.
 */
public interface LayoutAction {

    void open(Activity activity);
}
