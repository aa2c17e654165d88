/*
 * Notified with a Draft when its status changes. The status constants are normal as 0 and active
 * as 1.
 */
package com.cyvelix.listener;

import com.cyvelix.model.Draft;

public interface StatusListener {
    int STATUS_NORMAL = 0x00;
    int STATUS_ACTIVE = 1;

    void onStatusChanged(Draft draft);
}
