/*
 * Static entry points for the fixed H5 pages. Each getter passes one page name to a shared
 * UrlBuilder, so every URL carries only the default parameters. The trade page is the exception,
 * since it can add an orderId.
 */
package com.branolia.android.h5.url;

import android.support.v4.util.Pair;
import android.text.TextUtils;

public class WebUrls extends UrlBuilder {
    private static final String REGISTER_PROTOCOL = "registerProtocol";
    private static final String ABOUT_US = "aboutUs";
    private static final String MY_JOIN = "myJoin";
    private static final String INVITATION = "invitation";
    private static final String INVITE_LIST = "inviteList";
    private static final String CLEARING = "clearing";
    private static final String PAY_PROTOCOL = "payProtocol";
    private static final String TRADE_PROTOCOL01 = "tradeProtocol01";
    private static final String TAG = WebUrls.class.getName();
    /**
     * UrlBuilder keeps no instance state, so one shared instance serves every call.
     */
    private static final UrlBuilder urlBuilder = new UrlBuilder();


    /**
     * 用户注册地址，协议等
     *
     * @return
     */
    public static String getRegisterProtocolUrl() {
        // Example result: the base address plus
        // registerProtocol.html?native_view=true&systemType=24.
        String url = urlBuilder.buildUrl(REGISTER_PROTOCOL);
        return url;
    }

    /**
     * 关于我们
     *
     * @return
     */
    public static String getAboutUsUrl() {
        String url = urlBuilder.buildUrl(ABOUT_US);
        return url;
    }

    /**
     * 加盟我们
     *
     * @return
     */
    public static String getMyJoinUrl() {
        String url = urlBuilder.buildUrl(MY_JOIN);
        return url;
    }

    /**
     * 邀请好友
     *
     * @return
     */
    public static String getInvitationUrl() {
        String url = urlBuilder.buildUrl(INVITATION);
        return url;
    }

    /**
     * 邀请列表
     *
     * @return
     */
    public static String getInviteListUrl() {
        String url = urlBuilder.buildUrl(INVITE_LIST);
        return url;
    }


    /**
     * 清算中心
     *
     * @return
     */
    public static String getClearingUrl() {
        String url = urlBuilder.buildUrl(CLEARING);
        return url;
    }

    /**
     * 支付协议
     *
     * @return
     */
    public static String getPayProtocolUrl() {
        String url = urlBuilder.buildUrl(PAY_PROTOCOL);
        return url;
    }


    /**
     * 如何交易：带orderId参数
     *
     * @param orderId 为空时返回默认地址
     * @return
     */
    public static String getTradeProtocolUrl(String orderId) {
        String url;
        // A null or empty orderId gives the same URL as getDefaultTradeProtocolUrl. Any other
        // value is appended as orderId=<value> before the defaults, without encoding.
        if (TextUtils.isEmpty(orderId)) {
            url = urlBuilder.buildUrl(TRADE_PROTOCOL01);
        } else {
            Pair<String, String> orderEntry = new Pair<>("orderId", String.valueOf(orderId));
            url = urlBuilder.buildUrl(TRADE_PROTOCOL01, orderEntry);
        }
        return url;
    }

    /**
     * 如何交易：默认
     *
     * @return
     */
    public static String getDefaultTradeProtocolUrl() {
        // Delegates with null so the empty-id branch builds the URL.
        return getTradeProtocolUrl(null);
    }


}
