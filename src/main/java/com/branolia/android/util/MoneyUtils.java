/*
 * Formats amounts as plain decimal strings with HALF_UP rounding, e.g. formatDecimal(2.345, 2)
 * gives 2.35, and 1.0E7 gives 10000000.00 rather than scientific notation.
 */
package com.branolia.android.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化
 */
public class MoneyUtils {

    private MoneyUtils() {
    }

    /**
     * 保留两位小数，如 5000 -> "5000.00"
     */
    public static String formatMoney(double money) {
        return formatDecimal(money, 2);
    }

    /**
     * 四舍五入保留digits位小数
     */
    public static String formatDecimal(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }
}
