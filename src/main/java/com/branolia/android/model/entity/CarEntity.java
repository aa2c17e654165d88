/*
 * Holds ten plain fields (counts, deposit, ids, least month, rent, sell point and price, title,
 * url) and carries them between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and with the same types. Android uses
 * CREATOR to rebuild instances from a Parcel.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CarEntity implements Parcelable {
    private int canRentedCount;
    private int deposit;
    private long id;
    private int leastMonth;
    private long priceId;
    private int rent;
    private String sellPoint;
    private double sellPrice;
    private String title;
    private String url;

    public int getCanRentedCount() {
        return canRentedCount;
    }

    public void setCanRentedCount(int canRentedCount) {
        this.canRentedCount = canRentedCount;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLeastMonth() {
        return leastMonth;
    }

    public void setLeastMonth(int leastMonth) {
        this.leastMonth = leastMonth;
    }

    public long getPriceId() {
        return priceId;
    }

    public void setPriceId(long priceId) {
        this.priceId = priceId;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public void setSellPoint(String sellPoint) {
        this.sellPoint = sellPoint;
    }

    public double getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(double sellPrice) {
        this.sellPrice = sellPrice;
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


    /**
     * Returns 0 because no field is a file descriptor, so no special contents are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor: canRentedCount, deposit, id,
        // leastMonth, priceId, rent, sellPoint, sellPrice, title, url. Adding or moving a field on
        // one side only shifts every later read onto the wrong value.
        dest.writeInt(this.canRentedCount);
        dest.writeInt(this.deposit);
        dest.writeLong(this.id);
        dest.writeInt(this.leastMonth);
        dest.writeLong(this.priceId);
        dest.writeInt(this.rent);
        dest.writeString(this.sellPoint);
        dest.writeDouble(this.sellPrice);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    /**
     * The no-argument constructor leaves numbers at 0 and strings null, for callers that fill the
     * fields through setters.
     */
    public CarEntity() {
    }

    /**
     * Reads the values back in exactly the write order; a string written as null comes back as
     * null.
     */
    protected CarEntity(Parcel in) {
        this.canRentedCount = in.readInt();
        this.deposit = in.readInt();
        this.id = in.readLong();
        this.leastMonth = in.readInt();
        this.priceId = in.readLong();
        this.rent = in.readInt();
        this.sellPoint = in.readString();
        this.sellPrice = in.readDouble();
        this.title = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks this up when unparcelling; createFromParcel hands off to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CarEntity> CREATOR = new Parcelable.Creator<CarEntity>() {
        @Override
        public CarEntity createFromParcel(Parcel source) {
            return new CarEntity(source);
        }

        @Override
        public CarEntity[] newArray(int size) {
            return new CarEntity[size];
        }
    };
}
