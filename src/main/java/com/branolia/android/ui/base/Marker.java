package com.branolia.android.ui.base;

/**
 * Desc: 标记接口
 */
public interface Marker {
}
