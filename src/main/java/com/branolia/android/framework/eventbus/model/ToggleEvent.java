/*
 * Immutable event object: what is fixed at construction and only read back through getWhat.
 */
package com.branolia.android.framework.eventbus.model;

/**
 * 切换侧边栏的事件，what为发出事件的位置
 */
public class ToggleEvent {

    private final int what;

    public ToggleEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
