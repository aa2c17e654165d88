/*
 * Holds one notifyStatus code from a payment query, meant to be compared with STATUS_SUCCESS (1),
 * STATUS_FAILD (-1) or STATUS_CONTINUE (0), where 0 is also the value when the field was never
 * set.
 */
package com.branolia.android.model.entity;

/**
 * 支付结果实体类
 */
public class PayQueryResultEntity {

    /**
     * 结果未定，继续查询
     */
    public static final int STATUS_CONTINUE = 0;
    /**
     * 支付失败
     */
    public static final int STATUS_FAILD = -1;
    /**
     * 支付成功
     */
    public static final int STATUS_SUCCESS = 1;

    private int notifyStatus;

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }
}
