/*
 * Drives the tenant order detail screen by issuing detail and cancel requests through the shared
 * Retrofit rent API and forwarding the results to the view. The constructor hands the presenter to
 * the view. Each request first calls view.release(), and a load always ends with view.retry()
 * whether it succeeds or fails. Both request subscriptions are kept so detach can unsubscribe them
 * before dropping the view.
 */
package com.branolia.android.ui.module.ordermanager.tenant.detail;

import android.content.Context;

import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.util.RxUtils;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.OrderDetailEntity;

import rx.Subscription;

public class TenantDetailPresenter implements TenantDetailContract.Presenter {

  private Context                    context;
  private TenantDetailContract.View2 view;
  private Subscription               loadSubscription;
  private Subscription               cancelSubscription;

  public TenantDetailPresenter(Context context, TenantDetailContract.View2 view) {
    this.context = context;
    this.view = view;
    // The view receives this presenter through its callback before any request can start.
    this.view.onValue(this);
  }

  @Override public void attach() {

  }

  /**
   * Calling this again unsubscribes the earlier load request before storing the new one, so detach
   * only needs to unsubscribe the latest load request.
   */
  @Override public void loadDetail(String orderNo) {
    view.release();
    RxUtils.unsubscribe(loadSubscription);
    loadSubscription =
        RetrofitManager.getInstance(context).getRentApi().getOrderDetail(orderNo, new ResponseSubscriber.ResponseCallback<HttpResponse<OrderDetailEntity>>() {

          @Override public void onSuccess(HttpResponse<OrderDetailEntity> response) {
            // A success with no data skips showDetail, yet retry() still runs.
            if (response.getData() != null) {
              view.showDetail(response.getData());
            }
            view.retry();
          }

          @Override public void onFailure(HttpResponse response) {
            view.retry();
          }
        });
  }

  @Override public void cancelOrder(String orderNo) {
    view.release();
    cancelSubscription =
        RetrofitManager.getInstance(context).getRentApi().cancelTradeOrder(orderNo, new ResponseSubscriber.ResponseCallback<HttpResponse>() {

          @Override public void onSuccess(HttpResponse response) {
            view.showMessage("取消成功!");
            view.onCancelSuccess();
          }

          @Override public void onFailure(HttpResponse response) {
            // On failure the server's message is shown as returned, then onCancelFailure follows.
            view.showMessage(response.getMsg());
            view.onCancelFailure();
          }
        });
  }

  @Override public void detach() {
    RxUtils.unsubscribe(loadSubscription);
    RxUtils.unsubscribe(cancelSubscription);
    view = null;
  }
}
