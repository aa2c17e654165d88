/*
 * Routes one page of a paged response to a PageListView. A first page or a null entity replaces
 * the list, or shows the empty state when there are no items; later pages are appended. Reaching
 * the last page also tells the view there is no more data.
 */
package com.branolia.android.ui.base;

import com.branolia.android.model.entity.ListEntity;

import java.util.List;

/**
 * Desc: 把分页结果分发给列表界面
 */
public class ListHelper {

    /**
     * 第一页为刷新，之后为加载更多；已是最后一页时提示没有更多
     */
    public static <T> void dispatchListResult(PageListView<T> view, ListEntity<T> entity) {
        List<T> list = entity == null ? null : entity.getList();
        boolean firstPage = entity == null || entity.getCurrentPage() <= 1;
        if (firstPage && (list == null || list.isEmpty())) {
            view.showEmpty();
            return;
        }
        if (firstPage) {
            view.showRefreshData(list);
        } else {
            view.showMoreData(list);
        }
        // A null entity always returned early above, so entity is non-null here. For example,
        // currentPage 3 with pages 3 appends the items and then calls showNoMore.
        if (entity.getCurrentPage() >= entity.getPages()) {
            view.showNoMore();
        }
    }

    /**
     * A failure on page 1 or below shows the full-screen error; a failure on any later page shows
     * only the load-more error.
     */
    public static void dispatchLoadError(PageListView<?> view, int page) {
        if (page <= 1) {
            view.showError();
        } else {
            view.showLoadMoreError();
        }
    }
}
