// Stand-in for BaseRecyclerViewAdapterHelper's load-more footer (no registry serves the library).
package com.chad.library.adapter.base.loadmore;

import android.view.View;

/**
 * Describes the footer row: its layout and the three child views shown while loading, after a
 * failure and at the end of the data. BaseQuickAdapter shows the one that fits its state.
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public abstract int getLayoutId();

    /** When true the footer disappears once the data has ended. */
    public boolean isLoadEndGone() {
        return false;
    }

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    /** Shows the child that matches the status; the default state shows the loading child. */
    public void convert(View footer, int status) {
        // The default state shows the loading child in this stub; the library's default state
        // hides all three.
        show(footer, getLoadingViewId(), status == STATUS_DEFAULT || status == STATUS_LOADING);
        show(footer, getLoadFailViewId(), status == STATUS_FAIL);
        show(footer, getLoadEndViewId(), status == STATUS_END);
    }

    private static void show(View footer, int id, boolean visible) {
        View view = footer.findViewById(id);
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
