/*
 * Loads the car sale list one page at a time from the trade API and passes each result to the view
 * through ListHelper. refresh and attach start at page one, and loadMore asks for the next page.
 * page holds the number of the last page requested and is shared by both paths.
 */
package com.branolia.android.ui.module.car.list;

import android.content.Context;
import android.support.annotation.NonNull;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.ui.base.ListHelper;
import com.branolia.android.util.RxUtils;

import rx.Subscription;

/**
 * 车辆售卖列表
 */

public class CarListPresenterImpl implements CarListContract.CarListPresenter {

    private final Context context;
    private final CarListContract.CarListView view;
    /**
     * Holds the one in-flight list request, so requestList and detach can cancel it.
     */
    private Subscription subscription;
    private int page = FIRST_PAGE;
    private static final int FIRST_PAGE = 1;

    public CarListPresenterImpl( @NonNull Context context, @NonNull CarListContract.CarListView view ) {
        this.context = context;
        this.view = view;
        this.view.onValue( this );
    }

    @Override
    public void refresh() {
        page = FIRST_PAGE;
        requestList();
    }

    @Override
    public void loadMore() {
        // The page is advanced before the request and stepped back if the load fails; the error
        // path receives the advanced page to tell the cases apart.
        page++;
        requestList();
    }

    private void requestList() {
        // Each request cancels the one before it, so only the latest delivers and detach cancels it.
        RxUtils.unsubscribe( subscription );
        subscription = RetrofitManager.getInstance( context ).getTradeApi()
              .getProductList( page, new ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<CarEntity>>>() {
                  @Override
                  public void onSuccess( HttpResponse<ListEntity<CarEntity>> response ) {
                      ListEntity<CarEntity> entity = response.getData();
                      // When the response carries no data, nothing is dispatched and the view is
                      // left as it was.
                      if( entity != null ) {
                          ListHelper.dispatchListResult( view, entity );
                      }
                  }

                  @Override
                  public void onFailure( HttpResponse response ) {
                      ListHelper.dispatchLoadError( view, page );
                      // Example: loading page 3 fails, the error is dispatched with 3 and page
                      // drops back to 2, so the next loadMore asks for 3 again; a failed refresh
                      // keeps page at 1.
                      if( page > FIRST_PAGE ) {
                          page--;
                      }
                  }
              } );
    }

    @Override
    public void attach() {
        refresh();
    }

    @Override
    public void detach() {
        RxUtils.unsubscribe( subscription );
    }
}
