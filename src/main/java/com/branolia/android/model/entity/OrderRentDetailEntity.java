/*
 * Read-only detail of one rent order: amounts are doubles, addTime and payTime are long numbers,
 * payDeadline is a string, and carCollections holds one CarInfo per rent period included. There
 * are no setters, so values are filled only through reflection, and unset fields keep 0, 0.0 or
 * null.
 */
package com.branolia.android.model.entity;

import java.util.List;

/**
 * 租金订单详情
 */
public class OrderRentDetailEntity {
    private String id;
    private String rentOrderNo;
    private int status;
    private long addTime;
    private long payTime;
    private String payDeadline;
    private String payOrderNo;
    private double amount;
    private double totalPayAmount;
    private List<CarInfo> carCollections;

    public String getId() {
        return id;
    }

    public String getRentOrderNo() {
        return rentOrderNo;
    }

    public int getStatus() {
        return status;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPayDeadline() {
        return payDeadline;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public double getAmount() {
        return amount;
    }

    public double getTotalPayAmount() {
        return totalPayAmount;
    }

    public List<CarInfo> getCarCollections() {
        return carCollections;
    }

    /**
     * 订单包含的一期租金
     */
    public static class CarInfo {
        /**
         * period, licensePlate and money describe one instalment; money is a double like the order
         * totals.
         */
        private int period;
        private String licensePlate;
        private double money;

        public int getPeriod() {
            return period;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public double getMoney() {
            return money;
        }
    }
}
