/*
 * Represents one rent-bill row (plate, amount, period number, due date, days remaining and owning
 * order car id) plus a selection flag, and carries it through a Parcel. All nine fields are
 * written and read in one fixed order, with the selection flag sent as a byte.
 * QUERY_TYPE_SEVEN_DAYS and QUERY_TYPE_MONTH are constants for callers and are not read by this
 * class.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 租金清单实体类
 */
public class OrderRentUnpaidEntity implements Parcelable {

    /**
     * 查询类型：7天
     */
    public static final int QUERY_TYPE_SEVEN_DAYS = 1;
    /**
     * 查询类型：月结
     */
    public static final int QUERY_TYPE_MONTH = 2;

    private int id;
    private String licensePlate;
    /**
     * 租金
     */
    private double money;
    /**
     * 期数
     */
    private int period;
    /**
     * 租期：月数
     */
    private int rentMonth;
    /**
     * 应还日期
     */
    private String repayTime;

    private int daysRemain;

    private int orderCarId;
    /**
     * Defaults to false and is included in parcelling, so a selection survives a parcel round trip
     * along with the data fields.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public int getRentMonth() {
        return rentMonth;
    }

    public void setRentMonth(int rentMonth) {
        this.rentMonth = rentMonth;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public int getDaysRemain() {
        return daysRemain;
    }

    public void setDaysRemain(int daysRemain) {
        this.daysRemain = daysRemain;
    }

    public int getOrderCarId() {
        return orderCarId;
    }

    public void setOrderCarId(int orderCarId) {
        this.orderCarId = orderCarId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Pairs with isSelected() even though the prefixes differ.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format shared with the Parcel constructor; ints, doubles and
        // strings must match slot for slot, or every later read shifts.
        dest.writeInt(this.id);
        dest.writeString(this.licensePlate);
        dest.writeDouble(this.money);
        dest.writeInt(this.period);
        dest.writeInt(this.rentMonth);
        dest.writeString(this.repayTime);
        dest.writeInt(this.daysRemain);
        dest.writeInt(this.orderCarId);
        // Stored as one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public OrderRentUnpaidEntity() {
    }

    protected OrderRentUnpaidEntity(Parcel in) {
        this.id = in.readInt();
        this.licensePlate = in.readString();
        this.money = in.readDouble();
        this.period = in.readInt();
        this.rentMonth = in.readInt();
        this.repayTime = in.readString();
        this.daysRemain = in.readInt();
        this.orderCarId = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    /**
     * The framework locates this factory by the name CREATOR; newArray only allocates empty slots.
     */
    public static final Creator<OrderRentUnpaidEntity> CREATOR = new Creator<OrderRentUnpaidEntity>() {
        @Override
        public OrderRentUnpaidEntity createFromParcel(Parcel source) {
            return new OrderRentUnpaidEntity(source);
        }

        @Override
        public OrderRentUnpaidEntity[] newArray(int size) {
            return new OrderRentUnpaidEntity[size];
        }
    };
}
