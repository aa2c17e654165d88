/*
 * Holds one deposit record's time text, account and payment amounts, pay type, record number, type
 * text and remark, as a plain bean with getters and setters. Unlike DepositListEntity it has no id
 * and is not Parcelable, so it cannot be placed in an Intent or Bundle as a Parcelable.
 */
package com.branolia.android.model.entity;

public class DepositDetailEntity {
    /**
     * The time is kept as text exactly as set; no parsing into a date happens here.
     */
    private String addTime;
    /**
     * fromAccount and payMoney are doubles, so amounts are stored with binary floating-point
     * precision.
     */
    private double fromAccount;
    private  double payMoney;
    private int payType;
    private String recordNo;
    private String recordTypeStr;
    private String remark;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public double getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(double fromAccount) {
        this.fromAccount = fromAccount;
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

    public String getRecordNo() {
        return recordNo;
    }

    public void setRecordNo(String recordNo) {
        this.recordNo = recordNo;
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
