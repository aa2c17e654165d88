/*
 * Keeps OkHttp's cookies per host in memory and writes the merged list to AppPrefs after each
 * response. It also copies the phone and token cookies into the WebView's CookieManager. When a
 * request goes to a host with no cookies in memory, it rebuilds that host's list from the saved
 * strings.
 */
package com.branolia.android.api.http;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.branolia.android.BbzcApplication;
import com.branolia.android.config.AppPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * CookieJar
 */

class CookieJarImpl implements CookieJar {

    private static final String PHONE_COOKIE_NAME = "bb_phone";
    private static final String TOKEN_COOKIE_NAME = "bb_token";

    /**
     * Cookies are kept in memory by host; each response is merged into that host's list, replacing
     * cookies of the same name.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String host = url.host();
        // Merge trace: old [a=1, b=2] and response [b=3] give [a=1, b=3]. The old cookies that are
        // kept come first, then every new one in response order. A null old entry is dropped
        // whenever the response carries any cookie.
        List<Cookie> merged = new ArrayList<>();
        List<Cookie> old = cookieStore.get(host);
        if (old != null) {
            for (Cookie o : old) {
                boolean replaced = false;
                for (Cookie c : cookies) {
                    if (o == null || TextUtils.equals(o.name(), c.name())) {
                        replaced = true;
                        break;
                    }
                }
                if (!replaced) {
                    merged.add(o);
                }
            }
        }
        merged.addAll(cookies);
        cookieStore.put(host, merged);

        // 持久化全部cookie，并把手机号和token同步给WebView
        Set<String> tags = new HashSet<>();
        for (Cookie cookie : merged) {
            tags.add(cookie.toString());

            if (TextUtils.equals(cookie.name(), PHONE_COOKIE_NAME) ||
                    TextUtils.equals(cookie.name(), TOKEN_COOKIE_NAME)) {

                // Written for this fixed domain, whatever host the response came from.
                setCookie(".rental-app.example", cookie.name(), cookie.value());
            }
        }

        AppPrefs.setCookies(tags);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String host = url.host();
        List<Cookie> cookies = cookieStore.get(host);
        // An empty list counts as missing, so a host with no cookies rereads preferences on every
        // request. Cookie.parse returns null for text that doesn't parse or whose domain doesn't
        // fit this url, and that null is added to the list.
        if (cookies == null || cookies.isEmpty()) {
            cookies = new ArrayList();
            for (String tag : AppPrefs.getCookies()) {
                cookies.add(Cookie.parse(url, tag));
            }

            cookieStore.put(host, cookies);
        }

        return cookies;
    }

    @SuppressWarnings("deprecation")
    private static void setCookie(String url, String key, String valueSet) {
        // createInstance must run before CookieSyncManager.getInstance, which otherwise throws;
        // sync then flushes the new cookie.
        CookieSyncManager.createInstance(BbzcApplication.getInstance().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, key + "=" + valueSet);
        CookieSyncManager.getInstance().sync();
    }

}
