/*
 * Only carries the orderNo returned after submitting; it stays null when the reply has none.
 */
package com.branolia.android.model.entity;

/**
 * 提交租金订单的结果
 */
public class OrderRentSubmitEntity {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }
}
