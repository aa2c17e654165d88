/*
 * Pages through the user's cars for MyCarListView, and the current page number is its only state.
 * refresh resets to the first page and loadMore moves to the next; both go through requestList,
 * which first cancels any request still running. attach starts the first load and detach cancels
 * the current one.
 */
package com.branolia.android.ui.module.mycar.list;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.MyCarEntity;
import com.branolia.android.ui.base.ListHelper;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 我的车辆列表，分页加载
 */
public class MyCarListPresenter implements MyCarListContract.MyCarListPresenter {

    private static final int FIRST_PAGE = 1;

    private final Context context;
    private final MyCarListContract.MyCarListView view;
    private Subscription subscription;
    private int page = FIRST_PAGE;

    public MyCarListPresenter(Context context, MyCarListContract.MyCarListView view) {
        this.context = context;
        this.view = view;
        view.onValue(this);
    }

    @Override
    public void refresh() {
        page = FIRST_PAGE;
        requestList();
    }

    @Override
    public void loadMore() {
        // Incremented before the request, so the request asks for the next page; a failure steps
        // it back.
        page++;
        requestList();
    }

    private void requestList() {
        // Only one request runs at a time, so a refresh cancels a pending load-more and that reply
        // never arrives.
        RxUtils.unsubscribe(subscription);
        subscription = RetrofitManager.getInstance(context).getRentApi().getMyCars(page,
                new ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<MyCarEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<ListEntity<MyCarEntity>> response) {
                        ListHelper.dispatchListResult(view, response.getData());
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        // The failing page is reported before the step back. Example: loading page
                        // 3 fails, so the view is told about page 3 and page returns to 2, and the
                        // next loadMore asks for 3 again. A failed first page stays at 1.
                        ListHelper.dispatchLoadError(view, page);
                        if (page > FIRST_PAGE) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void attach() {
        refresh();
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(subscription);
    }
}
