/*
 * Formats epoch-millisecond values and timestamp strings as date text, converts months to years,
 * shifts dates by months and measures durations. Every formatting method funnels into
 * formatDateTimeWithPattern, which reuses one shared SimpleDateFormat and sets its pattern on each
 * call.
 */
package com.branolia.android.util;

import android.text.TextUtils;

import com.branolia.android.BbzcApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Its pattern is reapplied on every call, so a custom pattern never carries over into a
     * default-pattern call.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN);

    public static String formatDateTime(long timeMillis) {
        return formatDateTimeWithPattern(timeMillis, null);
    }

	public static String formatDateTimeWithPattern(long timeMillis, String pattern) {
		// A null or empty pattern falls back to DATE_PATTERN.
		if (TextUtils.isEmpty(pattern)) {
			formatter.applyPattern(DATE_PATTERN);
		} else {
			formatter.applyPattern(pattern);
		}

		return formatter.format(new Date(timeMillis));
	}

    public static String formatNow() {
        return formatNowWithPattern(null);
    }

	public static String formatNowWithPattern(String pattern) {
		return formatDateTimeWithPattern(System.currentTimeMillis(), pattern);
	}

	public static double monthsToYears(int months) {
		if (months > 0) {
			// months / 12.0 keeps the fraction, so 18 months gives 1.5.
			return Double.parseDouble(MoneyUtils.formatDecimal(months / 12.0, 1));
		}

		// Zero or negative months give 0.
		return 0;
	}

	public static String monthsToYearText(int months) {
		// The cast drops the fraction, so 18 months (1.5) shows as "1年".
		return (int) monthsToYears(months) + "年";
	}

	public static long addMonths(long timeBaseMillis, int months) {
		Date date = new Date(timeBaseMillis);
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.add clamps the day to the target month's length, so January 31 plus one month
		// lands on the last day of February.
		cal.add(Calendar.MONTH, months);
		return cal.getTime().getTime();
	}

	public static String formatAddedMonths(long timeBaseMillis, int months, String pattern) {
		long millis = addMonths(timeBaseMillis, months);
		return formatDateTimeWithPattern(millis, pattern);
	}

	/**
	 * 格式化到天的日期，例如 2015.6.11
	 */
	public static String formatDateDot(String timeText) {
		if (!TextUtils.isEmpty(timeText)) {
			// The text must be epoch milliseconds in decimal; anything else makes Long.parseLong
			// throw NumberFormatException.
			long millis = Long.parseLong(timeText);
			return formatDateTimeWithPattern(millis, "yyyy.M.d");
		}

		return "";
	}

	/**
	 * 格式化到秒的日期时间，例如 2015.06.11 19:46:10
	 */
	public static String formatDateTimeDot(String timeText) {
		if (!TextUtils.isEmpty(timeText)) {
			long millis = Long.parseLong(timeText);
			return formatDateTimeWithPattern(millis, "yyyy.MM.dd HH:mm:ss");
		}

		return "";
	}


	/**
	 * 格式化到分钟的日期时间，例如 2015.06.11 19:46
	 */
	public static String formatDateMinuteDot(String timeText) {
		if (!TextUtils.isEmpty(timeText)) {
			long millis = Long.parseLong(timeText);
			return formatDateTimeWithPattern(millis, "yyyy.MM.dd HH:mm");
		}

		return "";
	}

    /**
     * 启动 App 毫秒数
     */
    public static long elapsedSince(long baseMillis) {
        long resumeMillis = baseMillis;
        // The result is baseMillis minus the application start time, or 0 under millisBetween's
        // rules.
        return millisBetween( BbzcApplication.getStartTime(), resumeMillis);
    }

    /**
     * 时间差毫秒数
     */
    public static long millisBetween(long from, long to) {
        // Returns 0 unless both values are positive and to is later, so the result never goes
        // negative.
        if (from > 0 && to > 0 && to > from) {
            return to - from;
        }
        return 0;
    }

    /**
     * 把毫秒转成显示时间
     * @param millis  大于一分钟的格式化为分钟数；否则格式为秒。
     */
    public static String formatDuration(long millis) {
        // Exactly 60000 ms is not over the limit and prints as "60秒"; 150000 ms prints "2分钟"
        // because integer division drops the remainder.
        if (millis > 60000) { // 一分钟: 60000 毫秒
            int minutes = (int) millis / 60000;
            return minutes + "分钟";
        } else {
            int seconds = (int)millis / 1000;
            return seconds + "秒";
        }
    }


    /**计算两个时间戳之间的间隔(秒)**/
	public static int secondsBetween(long time1, long time2)
	{
		// time1 is expected to be the later time; two times 2500 ms apart give 2 seconds.
		if(time1 < time2) {
			return 0;
		}

		int seconds = (int) ((time1 - time2) / 1000);
		return seconds;
	}

	/**计算两个时间戳文本之间的间隔(秒)**/
	public static int secondsBetweenText(String nowText, String predText) {
		int seconds = secondsBetween(Long.parseLong(nowText), Long.parseLong(predText));
		return seconds;
	}
}
