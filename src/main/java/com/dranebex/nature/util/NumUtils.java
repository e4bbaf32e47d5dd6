/*
 * Formats a money amount with two decimals by delegating to Utils.changeDouble.
 */
package com.dranebex.nature.util;

/**
 * 金额显示
 */
public class NumUtils {

	/**
	 * 保留两位小数
	 */
	public static String formatFloat(double number) {
		return Utils.changeDouble(number);
	}
}
