/*
 * Shared numbers for payment status, pay type and the poll limit, which OrderCreator and
 * PayRequestTask compare against server fields. Both classes count their status queries against
 * MAX_RETRY_COUNT.
 */
package com.branolia.android.paytools;

public class PayConstants {
    /**
     * 普通支付状态码
     */
    public static final int STATUS_NONE = 0; //成功或者失败之前
    public static final int STATUS_PENDING = 1; //支付成功
    public static final int STATUS_FAILED = 2; //支付失败
    public static final int STATUS_SUCCESS = 1; //支付成功

    /**
     * 本地锁定多次状态返回码
     */
    public static final int STATUS_TIMEOUT = 3; //超时

    /**
     * 支付类型
     */
    public static final int PAY_TYPE_WECHAT = 2;
    public static final int PAY_TYPE_ALIPAY = 2;
    public static final int PAY_TYPE_BALANCE = 3;
    /**
     * 最大次数
     */
    public static final int MAX_RETRY_COUNT = 15;
}
