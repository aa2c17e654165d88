/*
 * Opens system screens, either the dialer filled in with a number or the package installer for an
 * apk file, through one start helper that handles the case where no app can open the intent.
 */
package com.branolia.android.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 打开系统页面：拨号、安装apk
 */
public class IntentLauncher {

    private IntentLauncher() {
    }

    /**
     * 打开拨号界面并填入号码
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer; the user still places the call.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // NEW_TASK lets a non-Activity context start these screens. If no app handles the intent,
        // a toast is shown instead of an exception.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未找到可以打开的应用");
        }
    }
}
