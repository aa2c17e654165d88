/*
 * Mixed into LoginContract.View, so a login screen exposes these two hooks.
 */
package com.branolia.android.ui.base;

/**
 * Desc: release显示加载框，retry关闭加载框
 */
public interface Retryable {

    void release();

    void retry();
}
