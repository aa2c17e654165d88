/*
 * Passes on a list's scroll position: first visible index, visible item count and total item
 * count.
 */
package com.cyvelix.listener;

import android.widget.AbsListView;

public interface ScrollCallback {
    void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
