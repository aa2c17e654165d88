/*
 * String helpers that tolerate null: most return null for null input, while trimValue turns null
 * into an empty string. Masking and grouping work by character position and never check that the
 * text is digits.
 */
package com.branolia.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 字符串工具
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * 手机号中间四位打码，如 13812345678 -> 138****5678；不足7位原样返回
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // The last four characters always come from the end, so longer input keeps its tail:
        // "123456789012" becomes "123****9012".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 手机号按3-4-4分组，如 13812345678 -> 138 1234 5678
     */
    public static String formatPhone(String phone, char separator) {
        if (phone == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            // Separators go before index 3 and index 7 with no length check: "1381" becomes "138
            // 1", and characters past index 10 simply follow the last group.
            if (i == 3 || i == 7) sb.append(separator);
            sb.append(phone.charAt(i));
        }
        return sb.toString();
    }

    /**
     * 删除input中所有匹配regex的部分
     */
    public static String removeAll(String input, String regex) {
        // regex is a pattern, not literal text, so passing "." removes every character.
        return input == null ? null : input.replaceAll(regex, "");
    }

    /**
     * 去掉首尾空白，null视为空串
     */
    public static String trimValue(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * UTF-8解码URL参数，解码失败时原样返回
     */
    public static String urlDecode(String value) {
        if (value == null) return null;
        // UTF-8 is always supported, so in practice the catch handles IllegalArgumentException
        // from malformed escapes such as a trailing "%"; note that "+" decodes to a space.
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
