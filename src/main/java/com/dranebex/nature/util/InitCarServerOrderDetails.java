package com.dranebex.nature.util;

import com.dranebex.nature.entity.CarServiceOrderDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析车服订单详情
 */
public class InitCarServerOrderDetails {

	/**
	 * 应答list中的订单，失败或没有订单时为null
	 */
	public static CarServiceOrderDetails getDetails(String result) {
		try {
			JSONObject json = new JSONObject(result);
			JSONArray list = json.getJSONArray("list");
			if (json.getInt("code") != 200 || list.length() == 0) {
				return null;
			}
			return JsonUtils.instance().fromJson(list.getJSONObject(0).toString(), CarServiceOrderDetails.class);
		} catch (Exception e) {
			return null;
		}
	}
}
