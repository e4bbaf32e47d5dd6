/*
 * Static string checks for blank text and phone formats, plus an MD5 hex digest.
 */
package com.dranebex.nature.util;

import java.security.MessageDigest;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 手机号：1开头的11位数字
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches needs the whole string to fit, so 13800000001 passes while 12345 fails.
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	/**
	 * 电话：手机号，或带区号的固定电话
	 */
	public static boolean isPhoneNum(String phone) {
		return isMobileNO(phone) || (phone != null && phone.matches("0\\d{2,3}-?\\d{7,8}"));
	}

	public static String getMd5String(String str) {
		try {
			// Each digest byte becomes two lowercase hex digits, 32 characters in all; any
			// exception returns the input unchanged.
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			return str;
		}
	}
}
