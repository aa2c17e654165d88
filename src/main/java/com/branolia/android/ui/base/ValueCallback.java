/*
 * Generic single-value callback; each presenter constructor here passes itself to its view through
 * it.
 */
package com.branolia.android.ui.base;

/**
 * Desc: 接收一个值的回调，界面由此拿到自己的Presenter
 */
public interface ValueCallback<T> {

    void onValue(T value);
}
