// Stand-in for the car violation service's client (com.cheshouye.api.client): asks the service's host over HTTP for its provinces and cities.
package com.cheshouye.api.client;

import com.cheshouye.api.client.json.CityInfoJson;
import com.cheshouye.api.client.json.ProvinceInfoJson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class WeizhangClient {

	/** The violation service, on the host the app's query URL names. */
	private static final String SERVICE_URL = "http://www.cheshouye.com/api/weizhang/";

	/** Every province; empty when the service can't be reached. */
	public static List<ProvinceInfoJson> getAllProvince() {
		List<ProvinceInfoJson> out = new ArrayList<ProvinceInfoJson>();
		JSONArray list = post("get_all_province", new JSONObject());
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject p = list.optJSONObject(i);
			out.add(new ProvinceInfoJson(p.optInt("province_id"), p.optString("province_name")));
		}
		return out;
	}

	/** The cities of a province; empty when the service can't be reached. */
	public static List<CityInfoJson> getCitys(int provinceId) {
		List<CityInfoJson> out = new ArrayList<CityInfoJson>();
		JSONObject body = new JSONObject();
		try {
			body.put("province_id", provinceId);
		} catch (Exception e) {
			return out;
		}
		JSONArray list = post("get_citys", body);
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject c = list.optJSONObject(i);
			out.add(new CityInfoJson(c.optInt("city_id"), c.optString("city_name"), c.optString("car_head")));
		}
		return out;
	}

	/** The reply's "list", or null on any failure. */
	private static JSONArray post(String path, JSONObject body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE_URL + path).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			if (conn.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					buf.write(b, 0, n);
				}
			}
			return new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8)).optJSONArray("list");
		} catch (Exception e) {
			return null;
		}
	}
}
