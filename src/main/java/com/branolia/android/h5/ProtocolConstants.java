/*
 * Holds the string vocabulary of the web-to-app bridge. This covers the URL prefix that marks a
 * bridge call, the protocol version and platform reported back to the page, and the action names.
 * It also covers the parameter names success and error that carry callbacks, and the page names an
 * openNativePage call may request.
 */
package com.branolia.android.h5;

public class ProtocolConstants {
    /**
     * URL地址
     */
    public static String SCHEME = "bbzc://";

    /**
     * 协议支持版本
     */
    public static String VERSION = "1.9";

    /**
     * 设备平台
     */
    public static String PLATFORM_ANDROID = "android";

    /**
     * 请求协议action  获取内容
     */
    public static String GET_SHARE = "getShare";
    /**
     * 请求协议action  返回
     */
    public static String HISTORY = "history";
    /**
     * 请求协议action  获取参数
     */
    public static String GET_PARAM = "getParam";
    /**
     * 请求协议action  调用API
     */
    public static String CALL_SERVICE = "callService";
    /**
     * 请求协议action  打开WEBVIEW
     */
    public static String OPEN_WEB_PAGE = "openWebPage";
    /**
     * 请求协议action  打开原生页面
     */
    public static String OPEN_NATIVE_PAGE = "openNativePage";
    /**
     * 请求协议action  切换
     */
    public static String SWITCH = "switch";
    /**
     * 请求协议action  通知
     */
    public static String NOTIFY = "notify";

    /**
     * 成功
     */
    public static String SUCCESS = "success";
    /**
     * 错误
     */
    public static String ERROR = "error";

    /**
     * 请求协议action  信息
     */
    public static String INFO = "info";


    /**
     * 上传
     */
    public static String UPLOAD = "upload";

    /**
     * Built once when the class loads, from the field values at that time. GET_SHARE, SUCCESS and
     * ERROR are not among its nine entries. The fields are not final, so reassigning one later
     * leaves this array unchanged.
     */
    public static String[] ACTIONS = {HISTORY, GET_PARAM, CALL_SERVICE, OPEN_WEB_PAGE, OPEN_NATIVE_PAGE, SWITCH, NOTIFY, INFO, UPLOAD};

    /**
     * 请求协议action  打开原生页面  页面名称
     */
    public static class PageNames {


        public static final String LOGIN = "login";

        public static final String PRODUCT_DETAIL = "productDetail";

        public static final String SEE_PICTURE = "seePicture";

        public static final String PRODUCT_LIST = "productList";

        public static final String HOME = "home";

        public static final String REAL_NAME_PAGE = "realNamePage";

    }


}
