/*
 * Maps the numeric pay types 1 and 2 to string keys, and the keys to display text loaded from app
 * resources. getPayStatus picks the key, and getPayStatusText looks that key up in a map filled
 * once when the class loads.
 */
package com.branolia.android.model.entity;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

import java.util.HashMap;
import java.util.Map;

public class DepositStatusEntity {
    public static final String PAY_TYPE_INCOME_KEY = "pay_type_income";
    public static final int PAY_TYPE_INCOME_VALUE = 1;
    public static final String PAY_TYPE_DISBURSE_KEY = "pay_type_disburse";
    public static final int PAY_TYPE_DISBURSE_VALUE = 2;

    /**
     * Filled in the static block from the application's string resources, so
     * BbzcApplication.getInstance() must return a live instance before this class is first used.
     */
    public static final Map<String, String> sPayStatusMap = new HashMap<>();
    static {
        sPayStatusMap.put(PAY_TYPE_INCOME_KEY, BbzcApplication.getInstance()
                .getString(R.string.deposit_pay_type_income));
        sPayStatusMap.put(PAY_TYPE_DISBURSE_KEY, BbzcApplication.getInstance()
                .getString(R.string.deposit_pay_type_disburse));
    }

    /**
     * Any value other than 1 or 2 falls back to the income key: 2 gives the disburse key, while 1,
     * 0 or 7 all give the income key.
     */
    public static String getPayStatus(int payStatus) {
        String statusKey;
        switch (payStatus) {
            case PAY_TYPE_INCOME_VALUE:
                statusKey = PAY_TYPE_INCOME_KEY;
                break;

            case PAY_TYPE_DISBURSE_VALUE:
                statusKey = PAY_TYPE_DISBURSE_KEY;
                break;

            default:
                statusKey = PAY_TYPE_INCOME_KEY;
                break;
        }

        return statusKey;
    }

    /**
     * Each int maps to one of the two keys put in the static block, so 2 yields the
     * deposit_pay_type_disburse text, and 7 yields the deposit_pay_type_income text.
     */
    public static String getPayStatusText(int payStatus) {
        return sPayStatusMap.get(getPayStatus(payStatus));
    }
}
