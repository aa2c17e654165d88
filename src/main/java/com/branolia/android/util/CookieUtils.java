/*
 * Writes login state into the WebView cookie store: the OAuth token read from AppPrefs and a
 * caller-supplied user value, both on one domain. saveLogin writes both, clearCookies overwrites
 * both with empty values, and every write goes through setCookie, which syncs the store and logs
 * what it reads back.
 */
package com.branolia.android.util;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.api.ApiPaths;

public class CookieUtils {
  private static final String domain = ".portal.example";
  private static final String domainForSync = ".portal.example";
  private static final String domainForClear = ".portal.example";
  public static String userCookieName = "cookie.name.user";

  /**
   * 保存到 cookie
   */
  public static void updateSessionCookie(Context context) {
    // The token comes from AppPrefs, not from a parameter, so it must be stored there before this
    // runs.
    setTokenCookie(context, AppPrefs.getOauthToken());
  }

  /**
   * 保存到 cookie
   */
  public static void saveLogin(Context context, String accessToken) {
    updateSessionCookie(context);

    setUserCookie(context, accessToken);
  }

  /**
   * 清理 Cookies
   *
   */
  public static void clearCookies(Context context) {
    // Clearing writes each name with an empty value rather than deleting the cookie.
    setTokenCookie(context, "");
    setUserCookie(context, "");
  }

  public static void setTokenCookie(Context context, String cookieValue) {
    setCookie(context, domainForSync, ApiPaths.OAUTH_TOKEN_KEY, cookieValue);
  }

  public static void setUserCookie(Context context, String cookieValue) {
    setCookie(context, domainForSync, userCookieName, cookieValue);
  }

  /**
   * 保存 cookie 到 WebView
   *
   */
  private static void setCookie(Context context, String domain, String name, String value) {
    // CookieSyncManager.getInstance throws unless createInstance has run, so it is created before
    // the sync below.
    CookieSyncManager.createInstance(context);
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.setCookie(domain, name + "=" + value);
    CookieSyncManager.getInstance().sync();

    HttpLogger.info("app cookie read = ", cookieManager.getCookie(domain));
  }
}
