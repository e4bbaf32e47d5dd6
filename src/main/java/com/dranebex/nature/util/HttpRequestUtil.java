package com.dranebex.nature.util;

import android.content.Context;

/**
 * 发布页的网络加载类
 */
public class HttpRequestUtil {

	private Context context;

	public HttpRequestUtil(Context context) {
		this.context = context;
	}
}
