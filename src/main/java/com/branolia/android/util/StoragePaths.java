/*
 * Builds the app's file paths: cache folders for Glide and web content, dated crash-log folders
 * and file names, an update folder with APK names, and a state file under a chosen storage root.
 * The directories are resolved once in the static initializer from the application context, so the
 * first use of the class fixes them; getStorageRoot picks the root from the device's volumes.
 */
package com.branolia.android.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.branolia.android.BbzcApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {

    private static final String separator = File.separator;
    private static final String appDirName = "zc";
    private static final String storageSubDirName = "s";
    private static final String webDirName = "web";
    private static final String glideDirName = "glide";
    private static final String updateDirName = "update";
    private static final String crashDirName = "crash";
    private static final String externalCacheDir;
    private static final String crashDir;
    private static final String updateDir;
    private static final String baseDir;

    public static final int minVolumeBytes = 10 * 1024 * 1024; // 10MB

    static {
        // Runs when the class is first loaded, so BbzcApplication must already have its instance
        // by then.
        Context application = BbzcApplication.getInstance().getApplicationContext();
        externalCacheDir = application.getExternalCacheDir().getAbsolutePath();
        crashDir = application.getExternalFilesDir(crashDirName).getAbsolutePath();
        updateDir = application.getExternalFilesDir(updateDirName).getAbsolutePath();

        // baseDir ends with a separator so file names can be appended directly, as
        // getStateFilePath does.
        baseDir = StoragePaths.getStorageRoot(BbzcApplication.getInstance().getApplicationContext()) + File.separator + appDirName + File.separator;
    }

    public static String getGlideCacheDir() {
        return externalCacheDir + separator + glideDirName + separator;
    }

    public static String getCrashLogDir() {
        String day = DateUtils.formatNowWithPattern("yyyy-MM-dd");
        // Groups logs into one folder per calendar day, named yyyy-MM-dd.
        return crashDir + separator + day + separator;
    }

    public static String createCrashFileName() {
        String time = DateUtils.formatNowWithPattern("HHmmss");
        return "crash-" + time + ".txt";
    }

    public static String getWebCacheDir() {
        return externalCacheDir + separator + webDirName + separator;
    }

    public static String getUpdateDir() {
        return updateDir + separator;
    }

    public static String getApkFileName(int versionCode) {
        // Version code 42 gives "app_42.apk".
        return "app_" + versionCode + ".apk";
    }

    private static String getBaseDir() {
        return baseDir;
    }

    private static String getStateFileName() {
        return storageSubDirName + ".t";
    }

    /**
     * @return 状态文件的完整路径
     */
    public static String getStateFilePath() {
        return getBaseDir() + getStateFileName();
    }


    public static String getStorageRoot(Context context) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String[] volumes = null;
        try {
            // getVolumePaths is not public API, so it is called by reflection; any failure leaves
            // volumes null and the scan is skipped.
            Method method = sm.getClass().getMethod("getVolumePaths");

            volumes = (String[]) method.invoke(sm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = null;
        List<String> qualifiedVolumns = new ArrayList<String>();
        if (volumes != null) {
            for (int i = 0; i < volumes.length; i++) {
                try {
                    android.os.StatFs stat = new android.os.StatFs(volumes[i]);
                    // Casting to long before multiplying keeps block size times block count from
                    // overflowing int on large volumes; only volumes over minVolumeBytes in total
                    // size qualify.
                    long size = (long) stat.getBlockSize() * stat.getBlockCount();
                    if (size > minVolumeBytes) {
                        qualifiedVolumns.add(volumes[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (qualifiedVolumns.size() == 0) {
            path = Environment.getExternalStorageDirectory().toString();
            qualifiedVolumns.add(path);

            path = qualifiedVolumns.get(0);
        }
        // 有多个可用存储卡时，取最后一个作为存储路径
        if (qualifiedVolumns.size() > 1) {
            // With two qualifying volumes such as /a and /b, /b is chosen.
            path = qualifiedVolumns.get(qualifiedVolumns.size() - 1);
        }
        // 最终检测该路径是否可用
        if (path == null || TextUtils.isEmpty(path)) {
            // Reached when exactly one volume qualified, since neither branch above set path;
            // get(0) then still returns that single volume, not the appended primary path.
            qualifiedVolumns.add(Environment.getExternalStorageDirectory().toString());
            path = qualifiedVolumns.get(0);
        }

        // When primary external storage is mounted, its path replaces whatever the volume scan
        // chose, so the scan only decides the result when it is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 外部存储已挂载时直接使用其路径
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return path;
    }

}
