/*
 * Holds string result codes and decides which of them count as success. The success codes sit in a
 * fixed set, filled once in a static block and checked by isResultCodeSuccess.
 */
package com.branolia.android.model;

import java.util.HashSet;
import java.util.Set;

/**
 * 接口的返回码
 * 只需要填写正确时的resultCode。其他错误时，调用相应的处理
 */
public class ResultCode {
    public static final String CODE_SUCCESS = "success";
    public static final String CODE_TOKEN_EXPIRED = "token_expired";
    public static final String CODE_PASSWORD_ERROR = "password_error";
    public static final String CODE_PHONE_EXISTED = "phone_existed";
    public static final String CODE_PHONE_NOT_EXISTED = "phone_not_existed";
    public static final String CODE_PRODUCT_NOT_EXIST = "product_not_exist";
    public static final String CODE_DATA_EMPTY = "data_empty";


    /**
     * Filled once when the class loads and only read afterwards; CODE_TOKEN_EXPIRED and
     * CODE_PASSWORD_ERROR are left out, so they count as failures.
     */
    private static Set<String> sSuccessResultCodeSet = new HashSet<>();

    private ResultCode() {
        super();
    }

    static {
        sSuccessResultCodeSet.add(CODE_SUCCESS);
        sSuccessResultCodeSet.add(CODE_PHONE_NOT_EXISTED);
        sSuccessResultCodeSet.add(CODE_PHONE_EXISTED);
        sSuccessResultCodeSet.add(CODE_PRODUCT_NOT_EXIST);
        sSuccessResultCodeSet.add(CODE_DATA_EMPTY);
    }


    /**
     * Null and empty codes return false before the set is checked; otherwise membership decides,
     * so "data_empty" gives true, while "token_expired" or any unknown code gives false.
     */
    public static boolean isResultCodeSuccess(String resultCode)
    {
        if (resultCode == null || "".equals(resultCode))
        {
            return false;
        }

        return sSuccessResultCodeSet.contains(resultCode);
    }
}
