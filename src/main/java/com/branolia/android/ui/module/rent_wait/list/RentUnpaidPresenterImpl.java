/*
 * Loads the unpaid rent list for one query type and commits chosen rows as a rent order. attach
 * calls refresh. refresh and loadMore set the page counter and send the same request, whose result
 * is wrapped in a one-page ListEntity and passed with the view to ListHelper. commitPayment shows
 * the view's release dialog, asks OrderCreator for the order and reports the outcome. detach
 * unsubscribes and drops the view.
 */
package com.branolia.android.ui.module.rent_wait.list;

import android.content.Context;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CommitQueryResultEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.model.entity.OrderRentUnpaidEntity;
import com.branolia.android.paytools.OrderCreator;
import com.branolia.android.ui.base.ListHelper;
import com.branolia.android.util.RxUtils;

import java.util.List;

import rx.Subscription;

public class RentUnpaidPresenterImpl implements RentUnpaidContract.RentUnpaidPresenter {

    /**
     * Starting page number, and also the page count set on every result.
     */
    private static final int FIRST_PAGE = 1;


    private final Context context;
    private RentUnpaidContract.RentUnpaidView view;
    /**
     * Latest list request. Each refresh or loadMore replaces it, so detach cancels only the newest
     * one.
     */
    private Subscription loadSubscription;
    private Subscription commitSubscription;
    private Subscription pendingSubscription;
    private int currentPage = FIRST_PAGE;
    private int queryType = OrderRentUnpaidEntity.QUERY_TYPE_SEVEN_DAYS;

    public RentUnpaidPresenterImpl(Context context, RentUnpaidContract.RentUnpaidView view, int queryType) {
        this.context = context;
        this.view = view;
        this.view.onValue(this);
        this.queryType = queryType;
    }

    @Override
    public void attach() {
        refresh();
    }

    @Override
    public void refresh() {
        currentPage = FIRST_PAGE;
        requestPage();
    }

    @Override
    public void loadMore() {
        // The request sends only queryType, so after one loadMore the result is tagged page 2 with
        // 1 page in total.
        currentPage++;
        requestPage();
    }

    // The whole list comes back in one response, so it is reported as a single page.
    private void requestPage() {

        // currentPage is read when the callback runs, not when the request is sent, so a refresh
        // or loadMore in between changes the page the result carries.
        loadSubscription = RetrofitManager.getInstance(context)
                .getRentApi()
                .getUnpaidRentList(this.queryType,new ResponseSubscriber.ResponseCallback<HttpResponse<List<OrderRentUnpaidEntity>>>() {
                    @Override
                    public void onSuccess(HttpResponse<List<OrderRentUnpaidEntity>> response) {
                        List<OrderRentUnpaidEntity> unpaidEntityList = response.getData();
                        ListEntity<OrderRentUnpaidEntity> listEntity = new ListEntity<OrderRentUnpaidEntity>();
                        listEntity.setCurrentPage(currentPage);
                        listEntity.setPages(FIRST_PAGE);
                        // A non-empty list sets the total to its size and calls updateTab(0). A
                        // null or empty list sets the total to 0 and leaves the tab alone.
                        if (unpaidEntityList != null && unpaidEntityList.size() != 0) {
                            view.updateTab(0);
                            listEntity.setTotal(unpaidEntityList.size());
                        } else {
                            listEntity.setTotal(0);
                        }
                        listEntity.setList(unpaidEntityList);

                        if (listEntity != null) {
                            ListHelper.dispatchListResult(view, listEntity);
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        ListHelper.dispatchLoadError(view, currentPage);
                    }
                });
    }

    @Override
    public void commitPayment(double total, String orderId) {
        // Both callbacks below end in onCommitSuccess or onCommitError, and each of those
        // dismisses the dialog shown here.
        view.release();
        new OrderCreator(context).createRentOrder(total,orderId, new OrderCreator.OrderCallback() {
            @Override
            public void onSuccess(CommitQueryResultEntity commitQueryResultEntity) {
                if (view != null) {
                    view.onCommitSuccess(commitQueryResultEntity);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (view != null) {
                    // The server message is toasted before onCommitError shows its prompt dialog.
                    view.showToast(msg);
                    view.onCommitError();
                }
            }
        });
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe(loadSubscription);
        RxUtils.unsubscribe(commitSubscription);
        RxUtils.unsubscribe(pendingSubscription);
        // Order callbacks arriving after detach find a null view and are dropped, since the order
        // request is not cancelled.
        view = null;
    }
}
