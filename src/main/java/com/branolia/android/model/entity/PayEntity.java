/*
 * Carries a single order number through a Parcel; the getter and setter call it the pay order
 * number but read and write the public orderNo field, which callers can also touch directly.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayEntity implements Parcelable {

    public String orderNo;

    public String getPayOrderNo() {
        return orderNo;
    }

    public void setPayOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written, so the Parcel constructor reads exactly one back, and
        // null round-trips as null.
        dest.writeString(this.orderNo);
    }

    public PayEntity() {
    }

    protected PayEntity(Parcel in) {
        this.orderNo = in.readString();
    }

    public static final Parcelable.Creator<PayEntity> CREATOR = new Parcelable.Creator<PayEntity>() {
        @Override
        public PayEntity createFromParcel(Parcel source) {
            return new PayEntity(source);
        }

        @Override
        public PayEntity[] newArray(int size) {
            return new PayEntity[size];
        }
    };
}
