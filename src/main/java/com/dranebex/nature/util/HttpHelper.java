package com.dranebex.nature.util;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 以JSON为请求体的POST请求
 */
public class HttpHelper {

	/**
	 * 异步请求，回调在主线程；json为null时不带请求体
	 */
	public static HttpHandler<String> doPost(String url, String json, RequestCallBack<String> callBack) {
		return HttpHandler.post(url, json, callBack);
	}

	/**
	 * 同步请求，返回应答，失败时为null；不能在主线程调用
	 */
	public static String doPostSync(String url, String json) {
		return HttpHandler.postSync(url, json);
	}
}
