package com.dranebex.nature.util;

import com.dranebex.nature.model.FavouriteListModel;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.List;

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

	/**
	 * 法务套餐列表：code为200时list中的套餐，否则或无法解析时为null
	 */
	public static List<LowClauseModel> lowClause(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") != 200) {
				return null;
			}
			return JsonUtils.instance().fromJson(json.getJSONArray("list").toString(),
					new TypeToken<List<LowClauseModel>>() {
					}.getType());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 收藏列表：code为200时list中的收藏（可为空表），否则或无法解析时为null
	 */
	public static List<FavouriteListModel> getFavouriteList(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") != 200) {
				return null;
			}
			return JsonUtils.instance().fromJson(json.getJSONArray("list").toString(),
					new TypeToken<List<FavouriteListModel>>() {
					}.getType());
		} catch (Exception e) {
			return null;
		}
	}
}
