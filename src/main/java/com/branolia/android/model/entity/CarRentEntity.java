/*
 * Holds thirteen fields for one rental item, including user name, phone and card id, and formats
 * the lease length for display. The object is passed between components as a Parcelable. The
 * Parcel constructor must read the fields in the same order and with the same types that
 * writeToParcel writes them.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 租赁商品实体类
 */
public class CarRentEntity implements Parcelable{

    private int canRentedCount;
    private String cardId;
    private int deposit;
    private long id;
    private int leaseMonth;
    private String phone;
    private long priceId;
    private int rent;
    private String sellPoint;
    private double sellPrice;
    private String title;
    private String url;
    private String userName;

    public int getCanRentedCount() {
        return canRentedCount;
    }

    public void setCanRentedCount(int canRentedCount) {
        this.canRentedCount = canRentedCount;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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

    public int getLeaseMonth() {
        return leaseMonth;
    }

    public void setLeaseMonth(int leaseMonth) {
        this.leaseMonth = leaseMonth;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Splits the month count into years and months with Chinese unit suffixes. For example, 6
     * gives "6月" and 12 gives "1年". For 14, 14/12 = 1 and 14%12 = 2, giving "1年2月". For 24 the
     * remainder is 0, so the month part is dropped and the result is "2年".
     */
    public String getMonthStr() {
        String monthStr;
        int leaseMonth = getLeaseMonth();
        // Any value below 12 takes this branch, including 0 and negative values, so 0 gives "0月"
        // and -3 gives "-3月".
        if (leaseMonth < 12) {
            monthStr = leaseMonth + "月";
        } else {
            int year = leaseMonth / 12;
            int month = leaseMonth % 12;
            if (month == 0) {
                monthStr = year + "年";
            } else {
                monthStr = year + "年" + month + "月";
            }
        }
        return monthStr;
    }

    /**
     * The no-argument constructor is for filling fields through setters; numbers start at 0 and
     * strings at null.
     */
    public CarRentEntity() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is canRentedCount, cardId, deposit, id, leaseMonth, phone, priceId, rent,
        // sellPoint, sellPrice, title, url, userName. The Parcel constructor must mirror it
        // exactly, or every later field is read from the wrong position.
        dest.writeInt(this.canRentedCount);
        dest.writeString(this.cardId);
        dest.writeInt(this.deposit);
        dest.writeLong(this.id);
        dest.writeInt(this.leaseMonth);
        dest.writeString(this.phone);
        dest.writeLong(this.priceId);
        dest.writeInt(this.rent);
        dest.writeString(this.sellPoint);
        dest.writeDouble(this.sellPrice);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.userName);
    }

    /**
     * Mirrors writeToParcel one call at a time; each string read returns null where null was
     * written.
     */
    protected CarRentEntity(Parcel in) {
        this.canRentedCount = in.readInt();
        this.cardId = in.readString();
        this.deposit = in.readInt();
        this.id = in.readLong();
        this.leaseMonth = in.readInt();
        this.phone = in.readString();
        this.priceId = in.readLong();
        this.rent = in.readInt();
        this.sellPoint = in.readString();
        this.sellPrice = in.readDouble();
        this.title = in.readString();
        this.url = in.readString();
        this.userName = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them, whose
     * slots start as null.
     */
    public static final Creator<CarRentEntity> CREATOR = new Creator<CarRentEntity>() {
        @Override
        public CarRentEntity createFromParcel(Parcel source) {
            return new CarRentEntity(source);
        }

        @Override
        public CarRentEntity[] newArray(int size) {
            return new CarRentEntity[size];
        }
    };
}
