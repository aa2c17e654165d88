/*
 * Holds a user's profile counts, identity fields, token and a certStatus bit set; moves it through
 * a Parcel and mirrors it to and from AppPrefs. isAuth and isPayPwd each read a single bit of
 * certStatus, and getName hides the stored name behind a fixed placeholder unless the auth bit is
 * set. saveUserInfoToSP copies the getters' output into AppPrefs, and loadUserInfo reads those
 * values back into a fresh object. The two methods must therefore cover the same fields for a save
 * followed by a load to restore the user.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.util.StringUtils;

/**
 * 用户实体类
 */
public class UserInfoEntity implements Parcelable {

    /**
     * Returned by getName in place of the real name while the auth bit is clear. loadUserInfo also
     * sets it as the name when the stored auth flag is false.
     */
    private static final String UNAUTH = "未实名";

    /**
     * Bit masks within certStatus: 2 is bit 1 and 4 is bit 2, so one int carries both flags
     * independently.
     */
    private static final int STATUS_AUTH = 2;
    private static final int STATUS_PAY_PWD = 4;

    private int bankCardCount;
    private int carCount;
    private String cardId;
    private int certStatus;
    private int deposit;
    private String name;
    private String oauthToken;
    private int orderCount;
    private String phone;
    private int userLevel;

    public int getBankCardCount() {
        return bankCardCount;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
    }

    public String getName() {
        // The raw name stays in the field and is still parcelled; only this getter substitutes the
        // placeholder.
        return isAuth() ? name : UNAUTH;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public void setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * A true argument routes the value through StringUtils.maskPhone; false returns the stored
     * value unchanged, which is what saveUserInfoToSP uses.
     */
    public String getPhone(boolean masked) {
        return masked ? StringUtils.maskPhone(phone) : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * 是否已经实名
     */
    public boolean isAuth() {
        // Example: certStatus 3 (binary 011) gives 3 & 2 = 2, so true; certStatus 4 gives 4 & 2 =
        // 0, so false even though the pay-password bit is set.
        return (certStatus & STATUS_AUTH) == STATUS_AUTH;
    }

    public boolean isPayPwd() {
        return (certStatus & STATUS_PAY_PWD) == STATUS_PAY_PWD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same field order as the Parcel constructor; the raw name is written here, not getName's
        // placeholder.
        dest.writeInt(this.bankCardCount);
        dest.writeInt(this.carCount);
        dest.writeString(this.cardId);
        dest.writeInt(this.certStatus);
        dest.writeInt(this.deposit);
        dest.writeString(this.name);
        dest.writeString(this.oauthToken);
        dest.writeInt(this.orderCount);
        dest.writeString(this.phone);
        dest.writeInt(this.userLevel);
    }

    public UserInfoEntity() {
    }

    protected UserInfoEntity(Parcel in) {
        this.bankCardCount = in.readInt();
        this.carCount = in.readInt();
        this.cardId = in.readString();
        this.certStatus = in.readInt();
        this.deposit = in.readInt();
        this.name = in.readString();
        this.oauthToken = in.readString();
        this.orderCount = in.readInt();
        this.phone = in.readString();
        this.userLevel = in.readInt();
    }

    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };

    /**
     * 将用户信息存到本地
     */
    public static void saveUserInfoToSP(UserInfoEntity userInfoEntity) {
        AppPrefs.setBankCardCount(userInfoEntity.getBankCardCount());
        AppPrefs.setCarCount(userInfoEntity.getCarCount());
        AppPrefs.setCardId(userInfoEntity.getCardId());
        // certStatus is stored as one int, so both bits for auth and pay password survive.
        AppPrefs.setCertStatus(userInfoEntity.getCertStatus());
        AppPrefs.setDeposit(userInfoEntity.getDeposit());
        // Goes through getName, so for a user whose auth bit is clear the placeholder is saved
        // instead of the raw name.
        AppPrefs.setName(userInfoEntity.getName());
        AppPrefs.setOauthToken(userInfoEntity.getOauthToken());
        AppPrefs.setOrderCount(userInfoEntity.getOrderCount());
        // Passes false so the full phone number, not the masked form, is stored.
        AppPrefs.setPhone(userInfoEntity.getPhone(false));

        AppPrefs.setUserLevel(userInfoEntity.getUserLevel());
        // Stores auth a second time as its own flag beside certStatus; loadUserInfo reads this
        // flag rather than the bit when choosing the name.
        AppPrefs.setAuth(userInfoEntity.isAuth());
    }

    /**
     * 从本地读取用户信息
     *
     * @return 用户信息实体类
     */
    public static UserInfoEntity loadUserInfo() {
        int bankCard = AppPrefs.getBankCardCount();
        int carCount = AppPrefs.getCarCount();
        String cardId = AppPrefs.getCardId();
        int certStatus = AppPrefs.getCertStatus();
        int deposit = AppPrefs.getDeposit();
        String name = AppPrefs.getName();
        String oauthToken = AppPrefs.getOauthToken();
        int orderCount = AppPrefs.getOrderCount();
        String phone = AppPrefs.getPhone(false);
        int userLevel = AppPrefs.getUserLevel();
        boolean isAuth = AppPrefs.isAuth();

        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setBankCardCount(bankCard);
        userInfoEntity.setCarCount(carCount);
        userInfoEntity.setCardId(cardId);
        userInfoEntity.setCertStatus(certStatus);
        userInfoEntity.setDeposit(deposit);
        // getName still checks the certStatus bit afterwards, so the real name shows only when
        // both the stored flag and the bit say authenticated.
        userInfoEntity.setName(isAuth ? name : UNAUTH);
        userInfoEntity.setOauthToken(oauthToken);
        userInfoEntity.setOrderCount(orderCount);
        userInfoEntity.setPhone(phone);
        userInfoEntity.setUserLevel(userLevel);

        return userInfoEntity;
    }
}
