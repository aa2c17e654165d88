/*
 * Holds the string constants used to build request URLs and parameters: endpoint segments grouped
 * by area, path prefixes, file suffixes, and the names and values of common request parameters.
 * Nothing here joins them, so a full path depends on how callers put prefix, segment and suffix
 * together.
 */
package com.branolia.android.api;

public class ApiPaths {

    // user
    public static final String REGISTER_PATH = "reg";
    public static final String LOGIN_PATH = "login";
    public static final String CHECK_PHONE_PATH = "checkPhone";
    public static final String FIND_PWD_PATH = "findPwd";
    public static final String USER_INFO_PATH = "userInfo";
    public static final String VALID_CODE_PATH = "validCode";
    public static final String EDIT_PWD_PATH = "editPwd";
    public static final String CERTIFICATION_PATH = "certification";

    // product
    public static final String LIST_PATH = "list";
    public static final String DETAIL_PATH = "detail";
    public static final String PRICES_PATH = "prices";

    // trade
    public static final String WAIT_SUBMIT_DETAIL_PATH = "waitSubmitDetail";
    public static final String RENT_DETAIL_PATH = "rentDetail";
    public static final String SUBMIT_PATH = "submit";
    public static final String QUERY_RESULT_PATH = "queryResult";
    public static final String MY_CARS_PATH = "myCars";
    public static final String MY_CARS_DETAIL_PATH = "myCarsDetail";
    public static final String ORDER_LIST_PATH = "orderList";
    public static final String ORDER_DETAIL_PATH = "orderDetail";
    /**
     * CANCEL_TRADE_PATH and CANCEL_ORDER_PATH are the same string "cancel", as is CANCEL_PAY_PATH
     * below. Being equal strings, they can be told apart only by what they are joined with.
     */
    public static final String CANCEL_TRADE_PATH = "cancel";
    public static final String CANCEL_ORDER_PATH = "cancel";

    // rent order
    public static final String RENT_ORDER_LIST_PATH = "orderList";
    public static final String RENT_ORDER_DETAIL_PATH = "orderDetail";
    public static final String UNPAID_LIST_PATH = "unpaidList";

    /**
     * Every prefix already ends in "/", so adding PATH_SEPARATOR straight after one gives a double
     * slash, as in "api/" + "/" = "api//".
     */
    public static final String PATH_SEPARATOR = "/";

    // deposit
    public static final String SUBMIT_DEPOSIT_PATH = "submit";
    public static final String QUERY_DEPOSIT_RESULT_PATH = "queryResult";
    public static final String MY_DEPOSIT_PATH = "myDeposit";
    public static final String DEPOSIT_LIST_PATH = "depositList";
    public static final String DEPOSIT_DETAIL_PATH = "depositDetail";

    // app
    public static final String GET_BANNER_PATH = "getBanner";
    public static final String APP_UPDATE_PATH = "forAppUpdate";

    // bank card
    public static final String VERIFY_CARD_NUM_PATH = "verifyCardNum";
    public static final String BIND_CARD_PAY_PATH = "bindCardPay";
    public static final String BANK_CARD_QUOTA_PATH = "bankCardQuota";
    public static final String CANCEL_PAY_PATH = "cancel";

    // pay
    public static final String PAY_PATH = "pay";
    public static final String PAYMENT_METHOD_PATH = "paymentMethod";
    public static final String CONFIRM_PAY_PATH = "confirmPay";
    public static final String RESEND_PHONE_CODE_PATH = "resendPhoneCode";
    public static final String QUERY_PAY_RESULT_PATH = "queryResult";

    // common suffix and prefix
    public static final String API_PREFIX = "api/";
    public static final String APP_PREFIX = "app/";
    public static final String USER_PREFIX = "user/";
    public static final String PRO_PREFIX = "pro/";
    public static final String TRADE_PREFIX = "trade/";
    public static final String RENT_PREFIX = "rent/";
    public static final String BANNER_PREFIX = "banner/";
    public static final String BANK_CARD_PREFIX = "bankCard/";
    public static final String ACCOUNT_PREFIX = "account/";
    public static final String PAY_PREFIX = "pay/";

    public static final String JSON_SUFFIX = ".json";
    public static final String XML_SUFFIX = ".xml";

    // Common Param Name
    public static final String SIGN_TYPE_KEY = "signType";
    public static final String SIGN_TYPE_MD5 = "MD5";

    public static final String NATIVE_VIEW_VALUE = "native_view";
    public static final String TRUE_VALUE = "true";

    // Common Params
    public static String VERSION_KEY = "version";
    public static String SYSTEM_TYPE_KEY = "systemType";
    /**
     * Holds the same text as ApiConfig.SYSTEM_TYPE, but the two are separate fields, so changing
     * one leaves the other as it was.
     */
    public static String SYSTEM_TYPE_VALUE = "24";
    public static String IDFA_KEY = "idfa";
    public static String SIGN_KEY = "sign";
    public static String SHARE_KEY = "share";
    public static String APP_ID_KEY = "appId";
    public static String OAUTH_TOKEN_KEY = "oauthToken";
    public static String SCREEN_HEIGHT_KEY = "screenHeight";
    public static String SCREEN_WIDTH_KEY = "screenWidth";
    public static String VERSION_CODE_KEY = "versionCode";
}
