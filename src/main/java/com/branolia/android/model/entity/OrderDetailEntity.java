/*
 * Holds one order's full detail (amounts, times, pay data, status and a list of license plates) as
 * a plain bean that Android can pass between components through a Parcel. Getters and setters only
 * store and return fields. The real work is in writeToParcel and the Parcel constructor, which
 * must visit the twenty-one fields in the same order with matching types. The nested LicensePlate
 * type is flattened inside that stream through its own CREATOR.
 */
package com.branolia.android.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailEntity implements Parcelable {
    /**
     * 月结清单的支付类型标记
     */
    public static final int TYPE_PAY_MONTH = 1;

    /**
     * Starts as an empty string rather than null only for objects built with the no-argument
     * constructor; the same holds for payTime, contractNo, rentTime and cancelTime. The Parcel
     * constructor overwrites these defaults with whatever was written, which may be null.
     */
    private String addTime = "";
    private double deposit;
    private double actualDeposit;
    private String id;
    /**
     * May be null: writeTypedList writes a null list as a marker, and createTypedArrayList then
     * returns null, so a round trip keeps null instead of turning it into an empty list.
     */
    private List<LicensePlate> licenses;
    private String modelId;
    private String orderNo;
    private String payDeadline;
    private String payOrderNo;
    private String payTime = "";
    /**
     * Plain int code; TYPE_PAY_MONTH holds the value 1 for the monthly kind, and this class
     * defines no other code.
     */
    private int payType;
    private String contractNo = "";
    private String productId;
    private int quantity;
    private double rent;
    private int rentMonth;
    private int status;
    private String title;
    private String rentTime = "";
    private String cancelTime = "";
    private double totalPayAmount;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public double getDeposit() {
        return deposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public double getActualDeposit() {
        return actualDeposit;
    }

    public void setActualDeposit(double actualDeposit) {
        this.actualDeposit = actualDeposit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<LicensePlate> getLicenses() {
        return licenses;
    }

    public void setLicenses(List<LicensePlate> licenses) {
        this.licenses = licenses;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayDeadline() {
        return payDeadline;
    }

    public void setPayDeadline(String payDeadline) {
        this.payDeadline = payDeadline;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRentTime() {
        return rentTime;
    }

    public void setRentTime(String rentTime) {
        this.rentTime = rentTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public double getTotalPayAmount() {
        return totalPayAmount;
    }

    public void setTotalPayAmount(double totalPayAmount) {
        this.totalPayAmount = totalPayAmount;
    }

    /**
     * Wraps one plate string so the list can travel as typed Parcelables; it writes and reads
     * exactly one string and nothing else.
     */
    public static class LicensePlate implements Parcelable {
        private String licensePlate;

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.licensePlate);
        }

        public LicensePlate() {
        }

        protected LicensePlate(Parcel in) {
            this.licensePlate = in.readString();
        }

        /**
         * The framework and createTypedArrayList find this factory through the exact field name
         * CREATOR, so renaming it breaks reading the outer plate list.
         */
        public static final Creator<LicensePlate> CREATOR = new Creator<LicensePlate>() {
            @Override
            public LicensePlate createFromParcel(Parcel source) {
                return new LicensePlate(source);
            }

            @Override
            public LicensePlate[] newArray(int size) {
                return new LicensePlate[size];
            }
        };
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format, since a Parcel carries no field names. The Parcel
        // constructor reads in the same sequence, so adding, removing or reordering a field here
        // needs the same change there, or every later value lands in the wrong field.
        dest.writeString(this.addTime);
        dest.writeDouble(this.deposit);
        dest.writeDouble(this.actualDeposit);
        dest.writeString(this.id);
        // Written as a count followed by each plate's own writeToParcel output.
        dest.writeTypedList(this.licenses);
        dest.writeString(this.modelId);
        dest.writeString(this.orderNo);
        dest.writeString(this.payDeadline);
        dest.writeString(this.payOrderNo);
        dest.writeString(this.payTime);
        dest.writeInt(this.payType);
        dest.writeString(this.contractNo);
        dest.writeString(this.productId);
        dest.writeInt(this.quantity);
        dest.writeDouble(this.rent);
        dest.writeInt(this.rentMonth);
        dest.writeInt(this.status);
        dest.writeString(this.title);
        dest.writeString(this.rentTime);
        dest.writeString(this.cancelTime);
        dest.writeDouble(this.totalPayAmount);
    }

    public OrderDetailEntity() {
    }

    protected OrderDetailEntity(Parcel in) {
        // Field initializers such as the empty-string defaults have already run by this point, but
        // each read replaces them.
        this.addTime = in.readString();
        this.deposit = in.readDouble();
        this.actualDeposit = in.readDouble();
        this.id = in.readString();
        // Must pair with writeTypedList above and uses LicensePlate.CREATOR to rebuild each
        // element; a different read call would not match that layout.
        this.licenses = in.createTypedArrayList(LicensePlate.CREATOR);
        this.modelId = in.readString();
        this.orderNo = in.readString();
        this.payDeadline = in.readString();
        this.payOrderNo = in.readString();
        this.payTime = in.readString();
        this.payType = in.readInt();
        this.contractNo = in.readString();
        this.productId = in.readString();
        this.quantity = in.readInt();
        this.rent = in.readDouble();
        this.rentMonth = in.readInt();
        this.status = in.readInt();
        this.title = in.readString();
        this.rentTime = in.readString();
        this.cancelTime = in.readString();
        this.totalPayAmount = in.readDouble();
    }

    /**
     * Outer factory; newArray only allocates an array of nulls for the framework to fill.
     */
    public static final Parcelable.Creator<OrderDetailEntity> CREATOR = new Parcelable.Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };
}
