/*
 * Carries one payment order between screens and payment steps as a Parcelable: order number,
 * title, status, pay type, amount, bank card, remark and token. Callers fill it through setters.
 * PayVerifyController later overwrites the order number with the pay order number and stores the
 * entered verification code as the token, before PayRequestTask confirms the payment. Parceling
 * writes eight fields in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package com.branolia.android.paytools;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseOrderBean implements Parcelable {
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 订单标题
     */
    private String orderTitle;
    /**
     * 状态值
     */
    private int status;

    private int payType;

    /**
     * The amount is kept as text, so no numeric parsing or rounding happens in this class.
     */
    private String amount;

    /**
     * 支付所用银行卡
     */
    private String bankCardId;

    /**
     * PayVerifyController masks this value as a phone number for its verification dialog.
     */
    private String remark;

    /**
     * 令牌
     */
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BaseOrderBean() {
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String fields may be null, because Parcel.writeString accepts null and readString
        // returns it as null.
        dest.writeString(this.orderNo);
        dest.writeString(this.orderTitle);
        dest.writeInt(this.status);
        dest.writeInt(this.payType);
        dest.writeString(this.amount);
        dest.writeString(this.bankCardId);
        dest.writeString(this.remark);
        dest.writeString(this.token);
    }

    /**
     * Reads mirror writeToParcel: orderNo, orderTitle, status, payType, amount, bankCardId, remark,
     * token. A
     * mismatch shifts every later value.
     */
    protected BaseOrderBean(Parcel in) {
        this.orderNo = in.readString();
        this.orderTitle = in.readString();
        this.status = in.readInt();
        this.payType = in.readInt();
        this.amount = in.readString();
        this.bankCardId = in.readString();
        this.remark = in.readString();
        this.token = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the bean from a parcel, and it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<BaseOrderBean> CREATOR = new Creator<BaseOrderBean>() {
        @Override
        public BaseOrderBean createFromParcel(Parcel source) {
            return new BaseOrderBean(source);
        }

        @Override
        public BaseOrderBean[] newArray(int size) {
            return new BaseOrderBean[size];
        }
    };
}
