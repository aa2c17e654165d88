/*
 * A set of stateless static helpers: regex checks for email and for 11-digit numbers that start
 * with 1, extension tests for images and AMR audio, chat time formatting in the China locale, a
 * connectivity check, copying to the clipboard, intent resolution, and showing or hiding the soft
 * keyboard.
 */
package com.cyvelix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The SDK's small checks and helpers: input formats, file kinds, intents and the soft keyboard.
 */
public class NetworkUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Exactly eleven digits with a leading 1 and no spaces, plus sign or country prefix:
     * 10000000000 passes, +10000000000 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }

    /**
     * ext is a file extension without the dot, in any case.
     */
    public static boolean isImage(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        String e = ext.toLowerCase(Locale.US);
        return e.equals("jpg") || e.equals("jpeg") || e.equals("png") || e.equals("gif") || e.equals("bmp") || e.equals("webp");
    }

    public static boolean isImageFileExtension(String ext) {
        return isImage(ext);
    }

    /**
     * Only the exact extension amr matches, in any case; null gives false.
     */
    public static boolean isAudio(String ext) {
        return "amr".equalsIgnoreCase(ext);
    }

    /**
     * The text of a robot answer, {"content": ...}; "" when there is none.
     */
    public static String extractContent(String json) {
        try {
            // Invalid JSON, a null string or a missing key all give ""; a non-string content value
            // comes back in its string form.
            return new org.json.JSONObject(json).optString("content", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A file name, address or bare extension ("amr", as a chat upload's type) of an AMR file.
     */
    public static boolean isAmrFile(String url) {
        // Only the ending is checked and no dot is needed, so "voice.AMR", "amr" and "xamr" all
        // pass.
        return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.US).endsWith("amr");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network gives false, and so does a network that is still
        // connecting.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The text after the last dot of a file name, or "" when it has none.
     */
    public static String getExtension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // Unlike CommonUtils.getFileExtension, this keeps the case: "a.PNG" gives "PNG".
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * A chat time (seconds) as date and time.
     */
    public static String formatTime(long seconds) {
        // The seconds are turned into milliseconds for Date; the locale fixes only the formatting,
        // and the time zone is the device's.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * A chat time (seconds) relative to now: 刚刚, n分钟前, today's time, or date and time.
     */
    public static String formatRelativeTime(long seconds) {
        // A time in the future gives a negative gap, which is below 60 and so shows as 刚刚.
        long ago = System.currentTimeMillis() / 1000L - seconds;
        if (ago < 60) {
            return "刚刚";
        } else if (ago < 3600) {
            // Whole minutes, rounded down: 150 seconds ago gives 2分钟前, and 3599 gives 59分钟前.
            return ago / 60 + "分钟前";
        }
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000L));
        // A time more than an hour old that falls on today's date shows only hours and minutes;
        // any earlier day shows the full date and time.
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()))) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(seconds * 1000L));
        }
        return formatTime(seconds);
    }

    public static boolean isIntentResolvable(Context context, Intent intent) {
        // True when some installed activity can handle the intent, so callers can check this
        // before starting it.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void hideSoftInput(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flags of 0 hide the keyboard however it was opened; a null view does nothing.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The request is implicit and is meant for a view that can take focus, so the system
            // may ignore it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
