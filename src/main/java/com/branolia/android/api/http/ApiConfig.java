/*
 * Supplies the server base URLs, the app id and key, and the parameters common to requests. An
 * instance wraps a Context, which buildCommonParams needs to read the version and device id
 * through AppUtils; the static members need no instance. The channel lives in one static field
 * shared by the whole process, set by setAppChannel and read back by getAppChannel.
 */
package com.branolia.android.api.http;

import android.content.Context;

import com.branolia.android.util.AppUtils;
import com.branolia.android.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Api Config
 */
public class ApiConfig {

    private static final String BASE_URL = "https://api.rental-app.example/";
    private static final String H5_BASE_URL = "https://h5.rental-app.example/";

    private static final String PARAM_APP_ID = "appId";
    public static final String SYSTEM_TYPE = "24";
    private static final String PARAM_SYSTEM = "system";
    private static final String PARAM_SIGN_TYPE = "signType";
    private static final String SIGN_TYPE_MD5 = "MD5";
    private static final String PARAM_SCREEN_WIDTH = "screenWidth";
    private static final String PARAM_SCREEN_HEIGHT = "screenHeight";
    private static final String PARAM_VER = "ver";
    private static final String PARAM_VER_CODE = "verCode";
    private static final String PARAM_IDFA = "idfa";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String PARAM_APP_KEY = "appKey";
    private static final String APP_KEY = "YOUR_APP_KEY";

    private static final int FLAG_OFF = 0;
    private static final int FLAG_ON = 1;
    private static final int ALT_FLAG_OFF = 0;
    private static final int ALT_FLAG_ON = 1;

    /**
     * Null until setAppChannel is called, since nothing here gives it a default.
     */
    private static String appChannel;

    private final Context context;

    /**
     * Package-private, so only code in this package, such as RetrofitManager, can build one.
     */
    ApiConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns a new map on each call with five entries: appId, system, ver, verCode and idfa. The
     * keys are this class's private names, such as "ver", not ApiPaths' VERSION_KEY. HashMap
     * accepts null values, so a null from AppUtils is stored as it is.
     */
    public Map<String, String> buildCommonParams() {

        Map<String, String> params = new HashMap<>();
        params.put(PARAM_APP_ID, getAppId());
        params.put(PARAM_SYSTEM, SYSTEM_TYPE);
        // getVersionInfo runs once for each entry, so the version is read twice per call. Index 0
        // holds the version name and index 1 holds the version code as decimal text.
        params.put(PARAM_VER, getVersionInfo(context)[0]);
        params.put(PARAM_VER_CODE, getVersionInfo(context)[1]);
        params.put(PARAM_IDFA, AppUtils.getIdfa(context));

        return params;
    }

    private String[] getVersionInfo(Context context) {
        return new String[]{AppUtils.getVersionName(context), String.valueOf(AppUtils.getVersionCode(context))};
    }

    private String[] getScreenSize(Context context) {
        return new String[]{String.valueOf(ScreenUtils.getScreenWidth(context)), String.valueOf(ScreenUtils.getScreenHeight
                (context))};
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static void setAppChannel(String channel) {
        appChannel = channel;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    /**
     * The system property "bbzc.api.baseUrl" points the app at another server, such as a local one.
     */
    public static String getBaseUrl() {
        return System.getProperty("bbzc.api.baseUrl", BASE_URL);
    }

    public static String getH5BaseUrl() {
        return H5_BASE_URL;
    }
}
