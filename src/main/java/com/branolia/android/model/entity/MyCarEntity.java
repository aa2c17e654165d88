/*
 * Holds ten fields for one car: id, plate, next pay time, period, rent, rent months, title, url,
 * rent time and status. It carries them between components as a Parcelable. STATUS_PAY_CANCEL,
 * STATUS_PAY_ING and STATUS_PAY_OVER name the status values 0, 1 and 2. writeToParcel and the
 * Parcel constructor must use the same field order.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCarEntity implements Parcelable {
    /**
     * These are plain ints; setStatus does not check against them, so any int can be stored in
     * status.
     */
    public static final int STATUS_PAY_CANCEL = 0;
    public static final int STATUS_PAY_ING = 1;
    public static final int STATUS_PAY_OVER = 2;

    private long id;
    private String licensePlate;
    /**
     * nextPayTime and rentTime are kept as raw longs; this class does no conversion on them.
     */
    private long nextPayTime;
    private int period;
    private double rent;
    private int rentMonth;
    private String title;
    private String url;
    private long rentTime;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public long getNextPayTime() {
        return nextPayTime;
    }

    public void setNextPayTime(long nextPayTime) {
        this.nextPayTime = nextPayTime;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRentTime() {
        return rentTime;
    }

    public void setRentTime(long rentTime) {
        this.rentTime = rentTime;
    }

    /**
     * The no-argument constructor is for filling through setters; status starts at 0, which equals
     * STATUS_PAY_CANCEL.
     */
    public MyCarEntity() {
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is id, licensePlate, nextPayTime, period, rent, rentMonth, title, url, rentTime,
     * status. Here rent is a double, unlike the int rent in CarEntity, so it goes through
     * writeDouble, and the constructor must read the same types in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.licensePlate);
        dest.writeLong(this.nextPayTime);
        dest.writeInt(this.period);
        dest.writeDouble(this.rent);
        dest.writeInt(this.rentMonth);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeLong(this.rentTime);
        dest.writeInt(this.status);
    }

    /**
     * Mirrors writeToParcel; reading an int where a long was written, or skipping a call, shifts
     * every later field.
     */
    protected MyCarEntity(Parcel in) {
        this.id = in.readLong();
        this.licensePlate = in.readString();
        this.nextPayTime = in.readLong();
        this.period = in.readInt();
        this.rent = in.readDouble();
        this.rentMonth = in.readInt();
        this.title = in.readString();
        this.url = in.readString();
        this.rentTime = in.readLong();
        this.status = in.readInt();
    }

    /**
     * The creator Android uses to rebuild MyCarEntity objects from a Parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<MyCarEntity> CREATOR = new Parcelable.Creator<MyCarEntity>() {
        @Override
        public MyCarEntity createFromParcel(Parcel source) {
            return new MyCarEntity(source);
        }

        @Override
        public MyCarEntity[] newArray(int size) {
            return new MyCarEntity[size];
        }
    };
}
