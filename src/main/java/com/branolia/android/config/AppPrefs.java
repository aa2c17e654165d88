/*
 * Stores the signed-in user's profile, cookies, update and launch flags in one private
 * SharedPreferences file, each value behind a fixed key shared by its getter and setter. Every
 * call looks the file up again through BbzcApplication, so none of these methods may run before
 * the Application's onCreate. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background. When a key was never written, getters fall back to null for
 * strings, 0 for numbers and false for the auth flag.
 */
package com.branolia.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.branolia.android.BbzcApplication;
import com.branolia.android.util.StringUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Desc: SharedPreferences存取，每对setter与getter共用一个键。
 */
public class AppPrefs {

    private static final String FILE_NAME = "bbzc_prefs";
    private static final String KEY_TOKEN = "oauth_token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_NAME = "name";
    private static final String KEY_CARD_ID = "card_id";
    private static final String KEY_CERT_STATUS = "cert_status";
    private static final String KEY_AUTH = "is_auth";
    private static final String KEY_BANK_CARD_COUNT = "bank_card_count";
    private static final String KEY_CAR_COUNT = "car_count";
    private static final String KEY_DEPOSIT = "deposit";
    private static final String KEY_ORDER_COUNT = "order_count";
    private static final String KEY_USER_LEVEL = "user_level";
    private static final String KEY_COOKIES = "cookies";
    private static final String KEY_VERSION_CODE = "new_version_code";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_CACHE_KEY = "splash_cache_key";
    /**
     * Prepended to the caller's key by the encrypted-value pair, so key "x" is stored as "enc_x"
     * and never meets the fixed keys above, none of which start with it.
     */
    private static final String PREFIX_ENCRYPTED = "enc_";

    /**
     * The keys clearUser removes; cookies, the version code, the first-launch flag, the cache key
     * and enc_ values are left in place on logout.
     */
    private static final String[] USER_KEYS = {KEY_TOKEN, KEY_PHONE, KEY_NAME, KEY_CARD_ID, KEY_CERT_STATUS,
            KEY_AUTH, KEY_BANK_CARD_COUNT, KEY_CAR_COUNT, KEY_DEPOSIT, KEY_ORDER_COUNT, KEY_USER_LEVEL};

    /**
     * Android keeps one SharedPreferences instance per file name, so every method here reads and
     * writes the same values.
     */
    private static SharedPreferences prefs() {
        return BbzcApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /** oauthToken，未登录时为null */
    public static String getOauthToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public static void setOauthToken(String oauthToken) {
        putString(KEY_TOKEN, oauthToken);
    }

    /** 手机号 */
    public static String getPhone(boolean masked) {
        String phone = prefs().getString(KEY_PHONE, null);
        // With masked set, the stored value goes through StringUtils.maskPhone; a missing phone
        // reaches it as null.
        return masked ? StringUtils.maskPhone(phone) : phone;
    }

    public static void setPhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    /** 姓名 */
    public static String getName() {
        return prefs().getString(KEY_NAME, null);
    }

    public static void setName(String name) {
        putString(KEY_NAME, name);
    }

    /** 身份证号 */
    public static String getCardId() {
        return prefs().getString(KEY_CARD_ID, null);
    }

    public static void setCardId(String cardId) {
        putString(KEY_CARD_ID, cardId);
    }

    /** 认证状态 */
    public static int getCertStatus() {
        return prefs().getInt(KEY_CERT_STATUS, 0);
    }

    public static void setCertStatus(int certStatus) {
        putInt(KEY_CERT_STATUS, certStatus);
    }

    /** 是否已实名 */
    public static boolean isAuth() {
        return prefs().getBoolean(KEY_AUTH, false);
    }

    public static void setAuth(boolean isAuth) {
        prefs().edit().putBoolean(KEY_AUTH, isAuth).apply();
    }

    /** 银行卡数 */
    public static int getBankCardCount() {
        return prefs().getInt(KEY_BANK_CARD_COUNT, 0);
    }

    public static void setBankCardCount(int bankCardCount) {
        putInt(KEY_BANK_CARD_COUNT, bankCardCount);
    }

    /** 车辆数 */
    public static int getCarCount() {
        return prefs().getInt(KEY_CAR_COUNT, 0);
    }

    public static void setCarCount(int carCount) {
        putInt(KEY_CAR_COUNT, carCount);
    }

    /** 押金 */
    public static int getDeposit() {
        return prefs().getInt(KEY_DEPOSIT, 0);
    }

    public static void setDeposit(int deposit) {
        putInt(KEY_DEPOSIT, deposit);
    }

    /** 订单数 */
    public static int getOrderCount() {
        return prefs().getInt(KEY_ORDER_COUNT, 0);
    }

    public static void setOrderCount(int orderCount) {
        putInt(KEY_ORDER_COUNT, orderCount);
    }

    /** 用户等级 */
    public static int getUserLevel() {
        return prefs().getInt(KEY_USER_LEVEL, 0);
    }

    public static void setUserLevel(int userLevel) {
        putInt(KEY_USER_LEVEL, userLevel);
    }

    /**
     * 退出登录，清除用户信息
     */
    public static void clearUser() {
        // All removals go into one editor and one apply, so the user keys disappear together
        // instead of through one write per key.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : USER_KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** 持久化的cookie */
    public static Set<String> getCookies() {
        // The set from getStringSet is copied into a new HashSet, so callers may change the result
        // without touching the set the preferences hold; with no cookies saved the result is an
        // empty set.
        return new HashSet<>(prefs().getStringSet(KEY_COOKIES, Collections.<String>emptySet()));
    }

    public static void setCookies(Set<String> cookies) {
        prefs().edit().putStringSet(KEY_COOKIES, cookies).apply();
    }

    /** 服务器返回的最新版本号 */
    public static void setNewVersionCode(int newVersionCode) {
        putInt(KEY_VERSION_CODE, newVersionCode);
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is written.
        return prefs().getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        prefs().edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    /** 启动页广告图的缓存键 */
    public static String getCacheKey() {
        return prefs().getString(KEY_CACHE_KEY, null);
    }

    public static String getEncryptedValue(String key) {
        // Returns the raw string stored under the enc_ prefixed key; nothing here transforms it,
        // so any encoding is up to the caller.
        return prefs().getString(PREFIX_ENCRYPTED + key, null);
    }

    public static void putEncryptedValue(String key, String value) {
        putString(PREFIX_ENCRYPTED + key, value);
    }
}
