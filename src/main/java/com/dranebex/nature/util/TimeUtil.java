/*
 * Formats epoch milliseconds as date text with a China locale; the fixed-pattern method calls the
 * pattern-taking one.
 */
package com.dranebex.nature.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

	/**
	 * 毫秒数按给定格式转成文字，如"yyyy-MM-dd"
	 */
	public static String changMillToStringGetTime(long millis, String pattern) {
		// No time zone is set on the formatter, so the device's default zone applies.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/**
	 * 毫秒数转成"yyyy-MM-dd HH:mm:ss"
	 */
	public static String changMillToString(long millis) {
		return changMillToStringGetTime(millis, "yyyy-MM-dd HH:mm:ss");
	}
}
