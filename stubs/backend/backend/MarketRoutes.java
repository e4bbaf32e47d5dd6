// Stand-in for the app's backend server: rent and sale lists, the flea market, item pages and my favourites (tables "shopRent", "market"; reads "collection", "store", "user").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class MarketRoutes {

	/** A shop rent record's page: its fields with their labels; the phone is a tel: link. */
	private static final String[][] RENT_FIELDS = { { "descript", "介绍" }, { "address", "地址" },
			{ "totalArea", "面积" }, { "money", "价格" }, { "basicMoney", "租金" }, { "linkman", "联系人" },
			{ "telphone", "电话" } };
	private static final String[][] MARKET_FIELDS = { { "marketCont", "介绍" }, { "place", "地点" },
			{ "marketPrice", "价格" }, { "contactName", "联系人" }, { "contactPhone", "电话" } };

	static void register(Backend b) {
		// Rent and sale of typeFlag (1 shops, 2 houses, 3 parking); saledArea "a,b" keeps those areas;
		// orderNum 1/2 price low/high first, 3/4 area low/high first, else newest first; startRow is a row offset.
		b.route("zrj_ShopRent/findZrj_ShopRentAjaxIndex", r -> {
			List<JsonObject> rows = r.num("typeFlag") == 0 ? new ArrayList<>(b.table("shopRent"))
					: Backend.filter(b.table("shopRent"), "typeFlag", r.num("typeFlag"));
			if (!r.str("saledArea").isEmpty()) {
				List<String> areas = Arrays.asList(r.str("saledArea").split(","));
				rows.removeIf(row -> !areas.contains(Backend.text(row.get("saledArea"))));
			}
			long order = r.num("orderNum");
			if (order == 1 || order == 2) {
				Backend.sort(rows, row -> Backend.number(row.get(row.get("typeFlag").getAsInt() == 1 ? "basicMoney" : "money")), order == 2);
			} else if (order == 3 || order == 4) {
				Backend.sort(rows, row -> Backend.number(row.get("totalArea")), order == 4);
			} else {
				Backend.newestFirst(rows, "addTime");
			}
			int from = (int) Math.min(rows.size(), Math.max(0, r.num("startRow")));
			int to = (int) Math.min(rows.size(), from + Math.max(1, r.num("pageSize")));
			JsonArray list = new JsonArray();
			for (JsonObject row : rows.subList(from, to)) {
				JsonObject out = row.deepCopy();
				out.addProperty("toUrl", "http://api.example/zrjhfb/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId="
						+ Backend.text(row.get("shopRentId")) + "&typeFlag=" + Backend.text(row.get("typeFlag")));
				list.add(out);
			}
			return Backend.ok(list);
		});
		b.route("zrj_ShopRent/findZrj_ShopRentDtail", r -> page(
				Backend.filter(b.table("shopRent"), "shopRentId", r.num("shopRentId")), "displayTitle", RENT_FIELDS));
		// Flea market items of marketType (and marketStyle when given), newest first, page pageNo.
		b.route("shfw/getmarketlist", r -> {
			List<JsonObject> rows = Backend.filter(b.table("market"), "marketType", r.num("marketType"));
			if (r.num("marketStyle") != 0) {
				rows = Backend.filter(rows, "marketStyle", r.num("marketStyle"));
			}
			Backend.newestFirst(rows, "publishTime");
			return Backend.ok(Backend.page(rows, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
		b.route("market/findmarketdetail/", r -> page(
				Backend.filter(b.table("market"), "marketId", r.params.length > 0 ? r.params[0] : ""), "marketTitle", MARKET_FIELDS));
		// The user's collections with what they point at: 1 a store, 2 and 3 a market item (2 else a rent item), 4 and up a rent item.
		b.route("user/mycollectionlist", r -> {
			if (Backend.filter(b.table("user"), "id", r.num("userId")).isEmpty()) {
				return Backend.fail(1001, "用户不存在");
			}
			List<JsonObject> rows = Backend.filter(b.table("collection"), "userId", r.num("userId"));
			List<JsonObject> items = new ArrayList<>();
			for (JsonObject c : rows) {
				long type = c.get("tableType").getAsLong();
				JsonElement id = c.get("goodsId");
				JsonObject item = null;
				if (type == 1) {
					item = first(Backend.filter(b.table("store"), "storeId", id), "storeName", "address", "imgPath");
				} else {
					if (type <= 3) {
						item = first(Backend.filter(b.table("market"), "marketId", id), "marketTitle", "place", "marketImage");
					}
					if (item == null && type != 3) {
						item = first(Backend.filter(b.table("shopRent"), "shopRentId", id), "displayTitle", "address", "imgUrl");
					}
				}
				if (item != null) {
					item.add("id", id);
					item.addProperty("type", type);
					items.add(item);
				}
			}
			return Backend.ok(Backend.page(items, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
	}

	/** The favourite's fields from the first found record, or null. */
	private static JsonObject first(List<JsonObject> found, String name, String desc, String image) {
		if (found.isEmpty()) {
			return null;
		}
		JsonObject rec = found.get(0);
		JsonObject item = new JsonObject();
		item.addProperty("name", text(rec, name));
		item.addProperty("desciption", text(rec, desc));
		item.addProperty("baseWebUrl", text(rec, "baseWebUrl"));
		item.addProperty("url", text(rec, image));
		return item;
	}

	/** The record's page in plain HTML. */
	private static JsonElement page(List<JsonObject> found, String titleField, String[][] fields) {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
		if (found.isEmpty()) {
			return new JsonPrimitive(html.append("详情</title></head><body><p>信息不存在</p></body></html>").toString());
		}
		JsonObject rec = found.get(0);
		String title = Backend.html(text(rec, titleField));
		html.append(title).append("</title></head><body><h1>").append(title).append("</h1>");
		for (String[] field : fields) {
			String value = Backend.html(text(rec, field[0]));
			if (value.isEmpty()) {
				continue;
			}
			html.append("<p>").append(field[1]).append("：");
			if ("电话".equals(field[1])) {
				html.append("<a href=\"tel:").append(value).append("\">").append(value).append("</a>");
			} else {
				html.append(value);
			}
			html.append("</p>");
		}
		return new JsonPrimitive(html.append("</body></html>").toString());
	}

	private static String text(JsonObject rec, String field) {
		String s = Backend.text(rec.get(field));
		return s == null ? "" : s;
	}
}
