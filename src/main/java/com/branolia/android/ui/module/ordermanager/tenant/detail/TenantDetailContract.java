/*
 * Pairs the tenant order detail presenter, which loads or cancels an order by its order number,
 * with a view that receives the detail, messages and the outcome of a cancel.
 */
package com.branolia.android.ui.module.ordermanager.tenant.detail;

import com.branolia.android.model.entity.OrderDetailEntity;
import com.branolia.android.ui.base.ValueCallback;
import com.branolia.android.ui.base.Retryable;

/**
 * 租客 - 订单信息 Contract
 */
public interface TenantDetailContract {
  /***
   * 租客 - 订单信息 Presenter
   */
  interface Presenter extends com.branolia.android.ui.base.Presenter {
    void loadDetail(String orderNo);
    void cancelOrder(String orderNo);
  }

  /**
   * 租客 - 订单信息 View
   */
  interface View2 extends ValueCallback<Presenter>, Retryable {
    void showDetail(OrderDetailEntity detail);
    void showMessage(String message);
    void onCancelSuccess();
    void onCancelFailure();
  }
}
