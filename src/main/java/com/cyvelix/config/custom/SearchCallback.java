/*
 * Two calls: onLayoutReady hands over the container and its EditText, and onSearch passes the
 * query text.
 */
package com.cyvelix.config.custom;

import android.view.View;
import android.widget.EditText;

/**
 * Lets a host-supplied search bar hand its view to the help center and run searches.
 */
public interface SearchCallback {

    void onLayoutReady(View searchContainer, EditText editText);

    void onSearch(String queryString);
}
