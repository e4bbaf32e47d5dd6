package com.dranebex.nature.util;

import com.dranebex.nature.model.FavouriteListModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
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
	 * 收藏列表：code为200时返回list中的收藏（可为空表），否则或解析失败时为null
	 */
	public static List<FavouriteListModel> getFavouriteList(String result) {
		try {
			JSONObject object = new JSONObject(result);
			if (object.getInt("code") != 200) {
				return null;
			}
			return new ArrayList<FavouriteListModel>(Arrays.asList(JsonUtils.instance().fromJson(
					object.getJSONArray("list").toString(), FavouriteListModel[].class)));
		} catch (Exception e) {
			return null;
		}
	}
}
