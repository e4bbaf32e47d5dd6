package com.dranebex.nature.util;

import org.json.JSONObject;

/**
 * 解析服务器应答
 */
public class JSONParserHelper {

	/**
	 * 请求是否成功：应答的code为200
	 */
	public static boolean lowConsult(String result) {
		try {
			return new JSONObject(result).getInt("code") == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
