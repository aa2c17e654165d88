/*
 * Holds one row of a deposit list: id, type text, amount, pay type, account amount and time text.
 * The row moves between components as a Parcelable. writeToParcel and the Parcel constructor share
 * one field order, which differs from the declaration order.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositListEntity implements Parcelable {
    private int id;
    private String recordTypeStr;
    private double payMoney;//本次 收入/提现
    private int payType;//收入/提现
    private double fromAccount;//保证金
    private String addTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(double fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * The no-argument constructor is for filling the row through setters; numbers start at 0 and
     * strings at null.
     */
    public DepositListEntity() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fromAccount before payMoney, the reverse of their declaration order, and the
     * constructor reads them in this same order. Swapping only one side would not fail: because
     * both are doubles, the two amounts would silently trade places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.recordTypeStr);
        dest.writeDouble(this.fromAccount);
        dest.writeDouble(this.payMoney);
        dest.writeInt(this.payType);
        dest.writeString(this.addTime);
    }

    /**
     * Each read takes the next written value, so the sequence must match writeToParcel exactly,
     * including fromAccount coming before payMoney.
     */
    protected DepositListEntity(Parcel in) {
        this.id = in.readInt();
        this.recordTypeStr = in.readString();
        this.fromAccount = in.readDouble();
        this.payMoney = in.readDouble();
        this.payType = in.readInt();
        this.addTime = in.readString();
    }

    /**
     * Android's entry point for unparcelling: createFromParcel calls the protected constructor,
     * and newArray allocates arrays whose slots start as null.
     */
    public static final Parcelable.Creator<DepositListEntity> CREATOR = new Parcelable.Creator<DepositListEntity>() {
        @Override
        public DepositListEntity createFromParcel(Parcel source) {
            return new DepositListEntity(source);
        }

        @Override
        public DepositListEntity[] newArray(int size) {
            return new DepositListEntity[size];
        }
    };
}
