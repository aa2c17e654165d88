/*
 * Callbacks a paged list screen implements; ListHelper picks which one to call for each page
 * result or load error.
 */
package com.branolia.android.ui.base;

import java.util.List;

/**
 * Desc: 分页列表界面
 */
public interface PageListView<T> {

    void showRefreshData(List<T> data);

    void showMoreData(List<T> data);

    void showEmpty();

    void showNoMore();

    void showError();

    void showLoadMoreError();
}
