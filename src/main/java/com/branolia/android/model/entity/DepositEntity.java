/*
 * Single read-only deposit amount held as a double, 0.0 when absent.
 */
package com.branolia.android.model.entity;

/**
 * 我的押金
 */
public class DepositEntity {
    private double deposit;

    public double getDeposit() {
        return deposit;
    }
}
