/*
 * One callback that receives the current Activity so it can start whatever screen it chooses.
 */
package com.cyvelix.config.custom;

import android.app.Activity;

/**
 * What the help center's right-hand text opens, in place of the ticket list.
 */
public interface Divider {

    void open(Activity activity);
}
