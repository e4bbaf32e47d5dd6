package com.dranebex.nature.util;

import com.google.gson.Gson;

/**
 * JSON与对象的转换
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	public static Gson instance() {
		return gson;
	}

	/**
	 * 请求对象转成JSON，键为字段名
	 */
	public static String requestEntityToJson(Object request) {
		return gson.toJson(request);
	}
}
