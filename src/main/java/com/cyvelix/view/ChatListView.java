/*
 * A ListView that can jump to its last row and that keeps a plain load state for callers to set
 * and read; the state itself changes nothing in the view.
 */
package com.cyvelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The chat's message list: keeps to the newest message and tells whether older ones are loading
 * (startLoading), were added (completeLoading) or have run out (finishLoading).
 */
public class ChatListView extends ListView {

    /**
     * The values getLoadState returns; a new view starts as IDLE.
     */
    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int NO_MORE = 2;

    private int loadState = IDLE;

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollToBottom() {
        // Posted so it runs after the pending layout, when the adapter's new count has taken
        // effect.
        post(new Runnable() {
            @Override
            public void run() {
                if (getAdapter() != null) {
                    setSelection(getAdapter().getCount() - 1);
                }
            }
        });
    }

    /**
     * Keeps the list on its last row while the keyboard takes the screen's lower part.
     */
    public void lockScroll() {
        // ALWAYS_SCROLL keeps following new rows from now on, and nothing in this class turns it
        // off.
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        scrollToBottom();
    }

    public void startLoading() {
        loadState = LOADING;
    }

    public void completeLoading() {
        loadState = IDLE;
    }

    public void finishLoading() {
        loadState = NO_MORE;
    }

    public int getLoadState() {
        return loadState;
    }
}
