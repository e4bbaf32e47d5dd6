package com.dranebex.nature.util;

import com.dranebex.nature.entity.Advertise;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析广告位的广告列表
 */
public class InitAdUtil {

	/**
	 * 应答的list中每条广告；code不是200或无法解析时为null
	 */
	public static List<Advertise> getAdvertises(String result) {
		try {
			JSONObject resultJson = new JSONObject(result);
			if (resultJson.getInt("code") != 200) {
				return null;
			}
			JSONArray adArray = resultJson.getJSONArray("list");
			List<Advertise> advertises = new ArrayList<Advertise>();
			for (int i = 0; i < adArray.length(); i++) {
				JSONObject advJson = adArray.getJSONObject(i);
				Advertise advertise = new Advertise();
				advertise.setAdId(advJson.optLong("id"));
				advertise.setAdTitle(advJson.optString("title"));
				advertise.setAdminId(advJson.optLong("adminId"));
				advertise.setAdImagpath(advJson.optString("imagPath"));
				advertise.setAdminName(advJson.optString("adminName"));
				advertise.setAdDesp(advJson.optString("description"));
				advertise.setAdUrl(advJson.optString("toUrl"));
				advertise.setBaseWebUrl(advJson.optString("baseWebUrl"));
				advertise.setTyp(advJson.optInt("type"));
				advertise.setIsAlive(advJson.optString("isAlive"));
				advertise.setAddTime(advJson.optString("addTime"));
				advertises.add(advertise);
			}
			return advertises;
		} catch (Exception e) {
			return null;
		}
	}
}
