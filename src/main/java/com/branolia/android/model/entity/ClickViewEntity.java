/*
 * Pairs one click listener with the view ids it goes with; the varargs array is stored as passed,
 * so an array the caller hands in stays shared.
 */
package com.branolia.android.model.entity;

import android.view.View;

public class ClickViewEntity {
    private int[] viewIds;
    private View.OnClickListener listener;

    public ClickViewEntity(View.OnClickListener listener, int... viewIds) {
        this.listener = listener;
        this.viewIds = viewIds;
    }

    public int[] getViewIds() {
        return viewIds;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
