/*
 * Mutable holder of an int state, with idle (0) and active (1) constants.
 */
package com.branolia.android.framework.eventbus.model;

public class ViewState {

    public final static int STATE_IDLE = 0;
    public final static int STATE_ACTIVE = 1;

    /**
     * The constructor always overwrites this default, and nothing limits state to 0 or 1.
     */
    private int state = STATE_IDLE;

    public ViewState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
