/*
 * Holds the summary of one order (id, title, vehicle count, times, rent terms, status code and
 * amounts) and moves it through a Parcel. It extends OrderTenantStatusEntity, which adds no
 * instance state. That parent's static block runs when this class is first initialized, and its
 * inherited static getTenantStatusText(int) maps a status code to display text. Only the eleven
 * fields declared here are parcelled, in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单实体类
 */
public class OrderEntity extends OrderTenantStatusEntity
        implements Parcelable {
    // 订单id
    private String id;
    // 标题
    private String title;
    // 车辆数量
    private int quantity;
    // 订单添加时间
    private String addTime;
    // 付款截止时间
    private String payDeadline;
    //租金
    private double rent;
    //租期月数
    private int rentMonth;
    // 当前订单状态
    private int status;
    //保证金金额
    private double actualDeposit;
    //支付金额
    private double totalPayAmount;
    //订单编号
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPayDeadline() {
        return payDeadline;
    }

    public void setPayDeadline(String payDeadline) {
        this.payDeadline = payDeadline;
    }

    public double getRent() {
        return rent;
    }

    public void setRent(double rent) {
        this.rent = rent;
    }

    public int getRentMonth() {
        return rentMonth;
    }

    public void setRentMonth(int rentMonth) {
        this.rentMonth = rentMonth;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getActualDeposit() {
        return actualDeposit;
    }

    public void setActualDeposit(double actualDeposit) {
        this.actualDeposit = actualDeposit;
    }

    public double getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(double totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    /**
     * Returns the same CREATOR instance declared below and adds no behavior.
     */
    public static Parcelable.Creator<OrderEntity> getCREATOR() {
        return CREATOR;
    }

    public OrderEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor exactly, since the Parcel holds values without
        // names. Swapping any two writes, such as rent and rentMonth, would shift every later read
        // into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.quantity);
        dest.writeString(this.addTime);
        dest.writeString(this.payDeadline);
        dest.writeDouble(this.rent);
        dest.writeInt(this.rentMonth);
        dest.writeInt(this.status);
        dest.writeDouble(this.actualDeposit);
        dest.writeDouble(this.totalPayAmount);
        dest.writeString(this.orderNo);
    }

    /**
     * Needs no explicit super call: the implicit super() is enough because the parent declares no
     * instance fields.
     */
    protected OrderEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.quantity = in.readInt();
        this.addTime = in.readString();
        this.payDeadline = in.readString();
        this.rent = in.readDouble();
        this.rentMonth = in.readInt();
        this.status = in.readInt();
        this.actualDeposit = in.readDouble();
        this.totalPayAmount = in.readDouble();
        this.orderNo = in.readString();
    }

    /**
     * Resolves to Parcelable.Creator through the implemented interface; the framework locates it
     * by the name CREATOR.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };
}
