/*
 * Adds and multiplies doubles through BigDecimal: add(0.1, 0.2) gives 0.3 and multiply(1.1, 3)
 * gives 3.3, where plain double arithmetic gives 0.30000000000000004 and 3.3000000000000003.
 */
package com.branolia.android.util;

import java.math.BigDecimal;

/**
 * 金额计算，用BigDecimal避免double相加相乘的精度误差
 */
public class AmountUtils {

    private AmountUtils() {
    }

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, int b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }
}
