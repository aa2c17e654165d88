/*
 * Lifecycle hooks for a screen's presenter; the presenters here unsubscribe their pending request
 * in detach.
 */
package com.branolia.android.ui.base;

/**
 * Desc: Presenter基类，随界面挂载与解除
 */
public interface Presenter {

    void attach();

    void detach();
}
