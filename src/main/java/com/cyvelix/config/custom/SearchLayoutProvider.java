/*
 * attach receives the Activity and a SearchCallback, through which the supplied bar reports its
 * views and queries.
 */
package com.cyvelix.config.custom;

import android.app.Activity;

/**
 * A host's own search bar for the help center, in place of the built-in one.
 */
public interface SearchLayoutProvider {

    void attach(Activity activity, SearchCallback callback);
}
