/*
 * Groups one car's title and licensePlate with its list of unpaid rent entries, each an
 * OrderRentUnpaidEntity; all fields are read-only.
 */
package com.branolia.android.model.entity;

import java.util.List;

/**
 * 一辆车的租金分期
 */
public class RentDetailEntity {
    private String title;
    private String licensePlate;
    private List<OrderRentUnpaidEntity> list;

    public String getTitle() {
        return title;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public List<OrderRentUnpaidEntity> getList() {
        return list;
    }
}
