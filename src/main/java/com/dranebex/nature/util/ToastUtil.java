/*
 * Shows short toasts; showNetError sends a fixed network-failure message through showInfor.
 */
package com.dranebex.nature.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	public static void showInfor(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showNetError(Context context) {
		showInfor(context, "网络连接失败，请稍后重试");
	}
}
