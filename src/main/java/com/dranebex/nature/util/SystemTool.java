/*
 * Converts dp to pixels by screen density, rounding to nearest: 10dp at density 1.5 gives 10 × 1.5
 * + 0.5 = 15.5, cut to 15.
 */
package com.dranebex.nature.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class SystemTool {

	/**
	 * dp 换算成像素
	 */
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
