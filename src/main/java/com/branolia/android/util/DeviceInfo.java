/*
 * Reads the device IMEI, SDK level and model from the platform, logging each value at warn level
 * before returning it.
 */
package com.branolia.android.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private DeviceInfo() {
    }

    /**
     * 获取 Imei
     *
     * @return imei
     */
    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission and returns null when no device ID is
        // available.
        String imei = telephonyManager.getDeviceId();
        HttpLogger.warn(TAG, "Device IMEI:" + imei);
        return imei;
    }

    /**
     * 获取 android 版本。
     *
     * @return android sdk version
     */
    public static int getSdkVersion() {
        int version = android.os.Build.VERSION.SDK_INT;
        HttpLogger.warn(TAG, "Device VERSION:" + version);
        return version;
    }

    /**
     * 获取设备型号
     *
     * @return model
     */
    public static String getDeviceModel() {
        String model = android.os.Build.MODEL;
        HttpLogger.warn(TAG, "Device MODEL:" + model);
        return model;
    }

}
