/*
 * Bank card record that can travel between screens as a Parcelable and picks its display colour
 * from the card type. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, long id first and orderNo last. Adding or moving a field means changing both in
 * step, or every later field is read from the wrong position.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.branolia.android.R;

/**
 * 银行卡。cardType: 1 储蓄卡，2 信用卡
 */
public class BankCardEntity implements Parcelable {
    /**
     * Only this type value is named; isCreditCard compares against it, so type 1 and any other
     * value count as non-credit.
     */
    public static final int CARD_TYPE_CREDIT = 2;

    private long id;
    private String bankCode;
    private String bankName;
    private String bankLogoUrl;
    private String bin;
    private String cardId;
    private String cardNum;
    private int cardType;
    private String type;
    private String lastNo;
    private String name;
    private double singleLimit;
    private double dailyLimit;
    private String orderNo;

    public long getId() {
        return id;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getBin() {
        return bin;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getType() {
        return type;
    }

    public String getLastNo() {
        return lastNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getSingleLimit() {
        return singleLimit;
    }

    public double getDailyLimit() {
        return dailyLimit;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public boolean isCreditCard() {
        return cardType == CARD_TYPE_CREDIT;
    }

    /**
     * 卡片背景色的颜色资源
     */
    public int getBgColor() {
        // Returns a resource id, not a colour, and it must be resolved through Resources before
        // use. Type 2 gives R.color.color_r1; 1, 0 or any other value gives R.color.color_b1.
        return isCreditCard() ? R.color.color_r1 : R.color.color_b1;
    }

    /**
     * Leaves every field at its default: 0 for id and cardType, null for strings and 0.0 for both
     * limits.
     */
    public BankCardEntity() {
    }

    protected BankCardEntity(Parcel in) {
        id = in.readLong();
        bankCode = in.readString();
        bankName = in.readString();
        bankLogoUrl = in.readString();
        bin = in.readString();
        cardId = in.readString();
        cardNum = in.readString();
        cardType = in.readInt();
        type = in.readString();
        lastNo = in.readString();
        name = in.readString();
        singleLimit = in.readDouble();
        dailyLimit = in.readDouble();
        orderNo = in.readString();
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(bankLogoUrl);
        dest.writeString(bin);
        dest.writeString(cardId);
        dest.writeString(cardNum);
        dest.writeInt(cardType);
        dest.writeString(type);
        dest.writeString(lastNo);
        dest.writeString(name);
        dest.writeDouble(singleLimit);
        dest.writeDouble(dailyLimit);
        dest.writeString(orderNo);
    }

    /**
     * Android uses this to rebuild cards from a Parcel; newArray only allocates, leaving every
     * slot null.
     */
    public static final Creator<BankCardEntity> CREATOR = new Creator<BankCardEntity>() {
        @Override
        public BankCardEntity createFromParcel(Parcel source) {
            return new BankCardEntity(source);
        }

        @Override
        public BankCardEntity[] newArray(int size) {
            return new BankCardEntity[size];
        }
    };
}
