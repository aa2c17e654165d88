/*
 * Assembles H5 page URLs. buildUrl joins a base address, a page name plus .html, ordered caller
 * parameters and the two default parameters. buildPageUrl takes an existing URL apart with
 * parseParams and stripQueryAndFragment, then rebuilds it through buildUrlWithParams so the
 * defaults appear once. Values are appended as given, without URL encoding, and every built URL is
 * logged.
 */
package com.branolia.android.h5.url;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.branolia.android.util.HttpLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlBuilder {
    private static final String BASE_URL = "https://h5.app.example/";
    private static final String HTML_SUFFIX = ".html";

    private static final String NATIVE_VIEW_KEY = "native_view";
    private static final String SYSTEM_TYPE_KEY = "systemType";
    private static final String TAG = UrlBuilder.class.getName();

    /**
     * 设置参数
     *
     * @param page
     * @param params
     * @return
     */
    public String buildUrl(String page, Pair<String, String>... params) {
        // A system property, when set, replaces BASE_URL as the prefix. Either way it must end
        // with "/", since the page name is appended directly.
        StringBuilder sb = new StringBuilder(System.getProperty("bbzc.h5.baseUrl", BASE_URL));
        sb.append(page)
                .append(HTML_SUFFIX);
        // Each pair is written with a trailing "&"; the last one is trimmed after the defaults are
        // added.
        if (params.length > 0) {
            sb.append("?");
            for (Pair<String, String> entry : params) {
                sb.append(entry.first)
                        .append("=")
                        .append(entry.second)
                        .append("&");
            }
        }
        List<Pair<String, String>> defaultParams = getDefaultParams();
        // Checks the whole string, so a base address that already holds "?" gets no second one.
        if (defaultParams.size() > 0 && !sb.toString().contains("?")) {
            sb.append("?");
        }
        for (Pair<String, String> param : defaultParams) {
            sb.append(param.first)
                    .append("=")
                    .append(param.second)
                    .append("&");
        }
        String url = sb.toString();
        // Always true here, since the default pairs end with "&"; this removes the separator left
        // after the final pair.
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        HttpLogger.info(TAG, url);
        return url;
    }


    /**
     * 设置参数
     *
     * @param baseUrl
     * @param params
     * @return
     */
    public String buildUrlWithParams(String baseUrl, List<Pair<String, String>> params) {
        StringBuilder sb = new StringBuilder(baseUrl);
        Map<String, String> map = new HashMap<>();
        // Pairs go into a HashMap, so output order follows hashing, not input order, and a
        // repeated key keeps only its last value.
        if (params.size() > 0) {
            sb.append("?");
            for (Pair<String, String> param : params) {
                map.put(param.first, param.second);
            }
        }
        List<Pair<String, String>> defaultParams = getDefaultParams();
        if (defaultParams.size() > 0 && !sb.toString().contains("?")) {
            sb.append("?");
        }
        // Defaults are put after the caller's pairs, so they replace any native_view or systemType
        // already present.
        for (Pair<String, String> param : defaultParams) {
            map.put(param.first, param.second);
        }
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(entry.getKey())
                    .append("=")
                    .append(entry.getValue())
                    .append("&");
        }
        String url = sb.toString();
        if (url.endsWith("&")) {
            url = url.substring(0, url.length() - 1);
        }
        HttpLogger.info(TAG, url);
        return url;
    }


    /**
     * Returns a new list each call, with native_view=true first and systemType second.
     */
    private List<Pair<String, String>> getDefaultParams() {
        List<Pair<String, String>> list = new ArrayList<>();
        Pair<String, String> nativeViewEntry = new Pair<>(NATIVE_VIEW_KEY, String.valueOf(true));
        Pair<String, String> systemTypeEntry = new Pair<>(SYSTEM_TYPE_KEY, "24");
        list.add(nativeViewEntry);
        list.add(systemTypeEntry);
        return list;
    }


    /**
     * Reads only the query before any "#": "p.html?x=1&y=2#top" gives [(x,1),(y,2)]. A "#" before
     * any "?", or no "?" at all, gives an empty list. Values stay encoded as found, and parsing
     * stops at the first piece without "=".
     */
    private List<Pair<String, String>> parseParams(String url) {
        List<Pair<String, String>> list = new ArrayList<>();
        String frontParamStr = "", afterParamStr = "", allParamStr, frontStr;
        String[] paramArr;
        int questIndex = url.indexOf("?");
        int jingIndex = url.indexOf("#");
        if (jingIndex != -1) {
            if (questIndex != -1 && questIndex < jingIndex) {
                afterParamStr = url.substring(jingIndex);
                frontParamStr = url.substring(questIndex + 1, jingIndex);
                frontStr = url.substring(0, questIndex);

            } else {
                afterParamStr = url.substring(jingIndex);
                frontStr = url.substring(0, jingIndex);
            }
            allParamStr = frontParamStr;
        } else if (questIndex != -1) {
            allParamStr = url.substring(questIndex + 1);
            frontStr = url.substring(0, questIndex);
        } else {
            allParamStr = frontParamStr;
        }

        if (!TextUtils.isEmpty(allParamStr)) {
            paramArr = allParamStr.split("&");
            for (int i = 0; i < paramArr.length; i++) {
                String singleParamStr = paramArr[i];
                int idx = singleParamStr.indexOf("=");
                if (idx < 0) {
                    break;
                }
                String parmaName = singleParamStr.substring(0, idx);
                String parmaValue = singleParamStr.substring(idx + 1);
                list.add(new Pair<String, String>(parmaName, parmaValue));
            }
        }
        return list;
    }


    /**
     * Returns the address before the query or fragment: "p.html?x=1#top" and "p.html#top?x=1" both
     * give "p.html". A URL with neither is returned whole.
     */
    private String stripQueryAndFragment(String url) {
        List<Pair<String, String>> list = new ArrayList<>();
        String frontParamStr = "", afterParamStr = "", allParamStr, frontStr;
        String[] paramArr;
        int questIndex = url.indexOf("?");
        int jingIndex = url.indexOf("#");
        if (jingIndex != -1) {
            if (questIndex != -1 && questIndex < jingIndex) {
                afterParamStr = url.substring(jingIndex);
                frontParamStr = url.substring(questIndex + 1, jingIndex);
                frontStr = url.substring(0, questIndex);

            } else {
                afterParamStr = url.substring(jingIndex);
                frontStr = url.substring(0, jingIndex);
            }
            allParamStr = frontParamStr;
        } else if (questIndex != -1) {
            allParamStr = url.substring(questIndex + 1);
            frontStr = url.substring(0, questIndex);
        } else {
            allParamStr = frontParamStr;
            frontStr = url;
        }
        return frontStr;
    }

    /**
     * 处理参数，重新拼接
     * @param currentUrl
     * @return
     */
    public String buildPageUrl(String currentUrl) {
        // The fragment is dropped and not restored. For example, "p.html?x=1#top" becomes
        // "p.html?" followed by x=1, native_view=true and systemType=24 in map order.
        List<Pair<String, String>> params = parseParams(currentUrl);
        String baseUrl = stripQueryAndFragment(currentUrl);
        String url = buildUrlWithParams(baseUrl,params);
        return url;
    }


}
