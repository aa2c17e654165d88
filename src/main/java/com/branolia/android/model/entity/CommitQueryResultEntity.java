/*
 * Holds the amounts, notify status, order id and number, order type and pay deadline of one
 * result, and carries them across components as a Parcelable. STATUS_FAILD, STATUS_CONTINUE and
 * STATUS_SUCCESS give names to the values -1, 0 and 1. writeToParcel and the Parcel constructor
 * must agree on field order and types.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommitQueryResultEntity implements Parcelable {
    public static final int STATUS_FAILD = -1;
    public static final int STATUS_CONTINUE = 0;
    public static final int STATUS_SUCCESS = 1;

    /**
     * These fields are package-private, so classes in com.branolia.android.model.entity can read
     * and write them without going through the accessors.
     */
    int amount;
    int notifyStatus;
    long orderId;
    String orderNo;
    int orderType;
    long payDeadline;
    int totalPayAmount;

    public int getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(int totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getNotifyStatus() {
        return notifyStatus;
    }

    public void setNotifyStatus(int notifyStatus) {
        this.notifyStatus = notifyStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public long getPayDeadline() {
        return payDeadline;
    }

    public void setPayDeadline(long payDeadline) {
        this.payDeadline = payDeadline;
    }

    public CommitQueryResultEntity() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes amount, notifyStatus, orderId, orderNo, orderType, payDeadline and totalPayAmount in
     * that order. totalPayAmount goes last even though its accessors come first, and the Parcel
     * constructor follows the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.amount);
        dest.writeInt(this.notifyStatus);
        dest.writeLong(this.orderId);
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeLong(this.payDeadline);
        dest.writeInt(this.totalPayAmount);
    }

    /**
     * Any field added to writeToParcel must be read here at the same position, or each later value
     * is taken from the wrong slot.
     */
    protected CommitQueryResultEntity(Parcel in) {
        this.amount = in.readInt();
        this.notifyStatus = in.readInt();
        this.orderId = in.readLong();
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.payDeadline = in.readLong();
        this.totalPayAmount = in.readInt();
    }

    /**
     * Lets Android recreate the object from a Parcel through the protected constructor, and
     * allocate arrays of it.
     */
    public static final Creator<CommitQueryResultEntity> CREATOR = new Creator<CommitQueryResultEntity>() {
        @Override
        public CommitQueryResultEntity createFromParcel(Parcel source) {
            return new CommitQueryResultEntity(source);
        }

        @Override
        public CommitQueryResultEntity[] newArray(int size) {
            return new CommitQueryResultEntity[size];
        }
    };
}
