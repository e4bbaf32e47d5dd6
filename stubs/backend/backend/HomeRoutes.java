// Stand-in for the app's backend server: the home page (tables "shopRob" with "goods", "homeLife", "advertise" at
// adLocation 1, "homeLegal", "homeCar", "homeCommunity").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class HomeRoutes {

	private static final String SERVICE_NUMBERS = "id,adminId,type";
	private static final String SERVICE_TEXTS = "title,imagPath,adminName,description,toUrl,baseWebUrl,isAlive,addTime";

	static void register(Backend b) {
		// The home page's parts; the app reads every listed key of a row, so absent ones go out as 0 or "".
		b.route("user/pageUser", r -> {
			JsonObject list = new JsonObject();
			list.addProperty("serverTime", System.currentTimeMillis());
			JsonArray robs = new JsonArray();
			for (JsonObject rob : b.table("shopRob")) {
				JsonObject row = new JsonObject();
				for (JsonObject goods : Backend.filter(b.table("goods"), "goodsId", rob.get("goodsId"))) {
					for (String key : goods.keySet()) {
						row.add(key, goods.get(key));
					}
				}
				for (String key : rob.keySet()) {
					row.add(key, rob.get(key));
				}
				// the goods' picture, as the shop keeps it
				if (!row.has("imagPath") && row.has("microUrl")) {
					row.add("baseWebUrl", row.get("basePath"));
					row.add("imagPath", row.get("microUrl"));
				}
				robs.add(row);
			}
			list.add("shopRobList", shape(robs, "id,goodsId,crazyCount",
					"imagPath,baseWebUrl,discountPrice,originalPrice,robPrice,robEndTime,robStartTime"));
			list.add("lifeList", shape(Backend.page(b.table("homeLife"), 0, 0), "type", "baseWebUrl,imagPath,toUrl"));
			list.add("dvertiseList", shape(Backend.page(Backend.filter(b.table("advertise"), "adLocation", 1), 0, 0),
					SERVICE_NUMBERS, SERVICE_TEXTS));
			list.add("legalList", shape(Backend.page(b.table("homeLegal"), 0, 0), SERVICE_NUMBERS, SERVICE_TEXTS));
			list.add("carList", shape(Backend.page(b.table("homeCar"), 0, 0), SERVICE_NUMBERS, SERVICE_TEXTS));
			list.add("communityList", shape(Backend.page(b.table("homeCommunity"), 0, 0), SERVICE_NUMBERS + ",location",
					SERVICE_TEXTS));
			return Backend.ok(list);
		});
	}

	/** Copies of the rows with each absent number key set to 0 and each absent text key to "". */
	private static JsonArray shape(JsonArray rows, String numbers, String texts) {
		JsonArray out = new JsonArray();
		for (int i = 0; i < rows.size(); i++) {
			JsonObject row = rows.get(i).getAsJsonObject().deepCopy();
			for (String key : numbers.split(",")) {
				if (!row.has(key) || row.get(key).isJsonNull()) {
					row.addProperty(key, 0);
				}
			}
			for (String key : texts.split(",")) {
				if (!row.has(key) || row.get(key).isJsonNull()) {
					row.addProperty(key, "");
				}
			}
			out.add(row);
		}
		return out;
	}
}
