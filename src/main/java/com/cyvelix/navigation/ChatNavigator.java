/*
 * An enum singleton whose two methods each start one activity from the given one, using an
 * explicit intent with no extras.
 */
package com.cyvelix.navigation;

import android.app.Activity;
import android.content.Intent;

import com.valvavia.cyvelix.FeedBackActivity;
import com.valvavia.cyvelix.LookFeedBackActivity;

/**
 * Where the chat sends the user when no agent can take the chat: leave a message (open), or see
 * the messages left before (openSettings).
 */
public enum ChatNavigator {
    /**
     * The single constant holds no state, so calls to it never depend on each other.
     */
    INSTANCE;

    public void open(Activity activity) {
        activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    public void openSettings(Activity activity) {
        activity.startActivity(new Intent(activity, LookFeedBackActivity.class));
    }
}
