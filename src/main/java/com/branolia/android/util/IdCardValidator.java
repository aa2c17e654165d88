/*
 * Checks a resident ID number. A 15-digit number needs a valid birth date; an 18-digit one needs a
 * valid birth date and a matching check character. Surrounding spaces and a lowercase x are
 * accepted.
 */
package com.branolia.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号校验：18位（出生日期+校验码）或15位旧号（出生日期）
 */
class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    private IdCardValidator() {
    }

    static boolean isValid(String idCard) {
        if (idCard == null) return false;
        String id = idCard.trim().toUpperCase(Locale.US);
        // The six date digits of an old number lack the century, so 19 is prefixed, e.g. 850101
        // becomes 19850101.
        if (id.matches("\\d{15}")) return isDate("19" + id.substring(6, 12));
        if (!id.matches("\\d{17}[0-9X]") || !isDate(id.substring(6, 14))) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * WEIGHTS[i];
        // sum % 11 is 0 to 10, one position in the 11-character CHECK_CODES, and the entry at that
        // position must equal the last character.
        return CHECK_CODES.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates such as month 13 instead of rolling them over, and dates
        // after now are rejected too.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
