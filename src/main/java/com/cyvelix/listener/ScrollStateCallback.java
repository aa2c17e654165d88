/*
 * Passes on a list view's scroll-state changes, given as an integer state.
 */
package com.cyvelix.listener;

import android.widget.AbsListView;

public interface ScrollStateCallback {
    void onScrollStateChanged(AbsListView view, int scrollState);
}
