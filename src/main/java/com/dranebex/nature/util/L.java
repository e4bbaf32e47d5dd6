package com.dranebex.nature.util;

import android.util.Log;

/**
 * 简单日志
 */
public class L {

	public static void l(String msg) {
		Log.i("L", String.valueOf(msg));
	}
}
