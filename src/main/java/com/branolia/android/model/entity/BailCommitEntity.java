/*
 * Holds one order number, exposed under the getOrderNoTemporary and setOrderNoTemporary names.
 */
package com.branolia.android.model.entity;

public class BailCommitEntity {
    String orderNo;

    public String getOrderNoTemporary() {
        return orderNo;
    }

    public void setOrderNoTemporary(String orderNo) {
        this.orderNo = orderNo;
    }
}
