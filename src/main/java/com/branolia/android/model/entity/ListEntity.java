/*
 * One page of a paged server list: currentPage and pages give the position, total the item count,
 * and list the items of type T on this page. list stays null until it is set.
 */
package com.branolia.android.model.entity;

import java.util.List;

/**
 * 分页列表
 */
public class ListEntity<T> {
    private int currentPage;
    private int pages;
    private int total;
    private List<T> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
