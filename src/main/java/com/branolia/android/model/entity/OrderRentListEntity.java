/*
 * Summary row of a rent order that can be passed between screens as a Parcelable. writeToParcel
 * and the Parcel constructor use the same order of seven fields, id through totalPayAmount, and
 * must stay matched or later fields are misread. status is a plain int, so the values in the class
 * comment are not checked here.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 租金订单列表项。status: -1 已取消，100/301 待支付，400 已完成
 */
public class OrderRentListEntity implements Parcelable {
    private String id;
    private String rentOrderNo;
    private String title;
    private int status;
    private long addTime;
    private String payDeadline;
    private double totalPayAmount;

    public String getId() {
        return id;
    }

    public String getRentOrderNo() {
        return rentOrderNo;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getPayDeadline() {
        return payDeadline;
    }

    public double getTotalPayAmount() {
        return totalPayAmount;
    }

    public OrderRentListEntity() {
    }

    /**
     * Reads string, string, string, int, long, string and double in the exact sequence
     * writeToParcel writes them.
     */
    protected OrderRentListEntity(Parcel in) {
        id = in.readString();
        rentOrderNo = in.readString();
        title = in.readString();
        status = in.readInt();
        addTime = in.readLong();
        payDeadline = in.readString();
        totalPayAmount = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(rentOrderNo);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeLong(addTime);
        dest.writeString(payDeadline);
        dest.writeDouble(totalPayAmount);
    }

    public static final Creator<OrderRentListEntity> CREATOR = new Creator<OrderRentListEntity>() {
        @Override
        public OrderRentListEntity createFromParcel(Parcel source) {
            return new OrderRentListEntity(source);
        }

        @Override
        public OrderRentListEntity[] newArray(int size) {
            return new OrderRentListEntity[size];
        }
    };
}
