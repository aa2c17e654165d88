package com.branolia.android.paytools;

/**
 * Pay-flow listener. onVerified fires before the confirm request is sent.
 */
public interface PayCallback {

    /**
     * 验证码提交、支付流程开启时的回调
     */
    void onVerified();

    /**
     * 订单支付成功的回调
     *
     * @param order 支付对象
     */
    void onPaySuccess(BaseOrderBean order);

    /**
     * 订单支付错误的回调
     */
    void onError(String code, String msg);

    /**
     * 订单支付取消的回调
     */
    void onCancel();

    /**
     * 支付完成的回调
     */
    void onFinish();
}
