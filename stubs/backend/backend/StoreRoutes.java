// Stand-in for the app's backend server: the neighbourhood shops area (tables "store", "commodity", "integral", "collection").
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.List;

class StoreRoutes {

	/** The fields of a store record its detail page shows, with their labels. */
	private static final String[][] PAGE_FIELDS = { { "storeManName", "店主" }, { "phone", "电话" },
			{ "busHours", "营业时间" }, { "address", "地址" } };

	static void register(Backend b) {
		// A category's shops; intNum sorts by "price", else lookCount by "lookCount": 1 high to low, 2 low to high.
		b.route("shfw/getshoperindex", r -> {
			List<JsonObject> rows = Backend.filter(b.table("store"), "storeTypeId", r.num("storeTypeId"));
			long intNum = r.num("intNum");
			long lookCount = r.num("lookCount");
			if (intNum == 1 || intNum == 2) {
				Backend.sort(rows, row -> Backend.number(row.get("price")), intNum == 1);
			} else if (lookCount == 1 || lookCount == 2) {
				Backend.sort(rows, row -> Backend.number(row.get("lookCount")), lookCount == 1);
			}
			return Backend.ok(Backend.page(rows, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
		b.route("shfw/getcommoditylist", r -> {
			List<JsonObject> rows = Backend.filter(b.table("commodity"), "storeId", r.num("storeId"));
			JsonObject list = new JsonObject();
			list.add("commodityList", Backend.page(rows, (int) r.num("pageNo"), (int) r.num("pageSize")));
			return Backend.ok(list);
		});
		// market/findstoredetail/<storeId>/<userId>: the store's page in plain HTML.
		b.route("market/findstoredetail/", r -> {
			List<JsonObject> found = Backend.filter(b.table("store"), "storeId", r.params.length > 0 ? r.params[0] : "");
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
			if (found.isEmpty()) {
				html.append("店铺</title></head><body><p>店铺不存在</p>");
			} else {
				JsonObject store = found.get(0);
				String name = Backend.html(Backend.text(store.get("storeName")));
				html.append(name).append("</title></head><body><h1>").append(name).append("</h1>");
				for (String[] field : PAGE_FIELDS) {
					String value = Backend.text(store.get(field[0]));
					if (value != null && !value.isEmpty()) {
						html.append("<p>").append(field[1]).append("：").append(Backend.html(value)).append("</p>");
					}
				}
			}
			return new JsonPrimitive(html.append("</body></html>").toString());
		});
		// Reviews of one thing (type, id); rate is the share of 4 and 5 star reviews, in percent.
		// A shop (type 1) that is no longer in the table is refused, with no list.
		b.route("integral/integrallist", r -> {
			if (r.num("type") == 1 && Backend.filter(b.table("store"), "storeId", r.num("id")).isEmpty()) {
				return Backend.fail(1001, "店铺不存在");
			}
			List<JsonObject> rows = Backend.filter(b.table("integral"), "type", r.num("type"), "typeId", r.num("id"));
			Collections.reverse(rows);
			int good = 0;
			for (JsonObject row : rows) {
				if (row.get("intNum").getAsInt() >= 4) {
					good++;
				}
			}
			JsonObject reply = Backend.ok(Backend.page(rows, (int) r.num("pageNo"), (int) r.num("pageSize")));
			reply.addProperty("rate", rows.isEmpty() ? 0 : Math.round(100f * good / rows.size()));
			return reply;
		});
		b.route("integral/saveintegral", r -> {
			JsonObject row = new JsonObject();
			row.addProperty("content", r.str("content"));
			row.addProperty("userId", r.num("userId"));
			row.addProperty("userNick", nick(b, r.num("userId")));
			row.addProperty("type", r.num("type"));
			row.addProperty("typeId", r.num("id"));
			row.addProperty("intNum", r.num("intNum"));
			row.addProperty("addTime", Backend.now());
			b.insert("integral", row, "integralId");
			JsonObject reply = Backend.ok(null);
			reply.addProperty("msg", "评价成功");
			return reply;
		});
		// A user's collections: goodsId of table tableType (1 shops, 2 and up the market kinds).
		b.route("user/jugecollection", r -> {
			JsonObject reply = Backend.ok(null);
			reply.addProperty("msg", mine(b, r).isEmpty() ? "还没有收藏" : "已经收藏过了");
			return reply;
		});
		b.route("user/addcollection", r -> {
			if (!mine(b, r).isEmpty()) {
				return Backend.fail(1002, "已经收藏过了");
			}
			JsonObject row = new JsonObject();
			row.addProperty("userId", r.num("userId"));
			row.addProperty("goodsId", r.num("goodsId"));
			row.addProperty("tableType", r.num("tableType"));
			row.addProperty("addTime", Backend.now());
			b.insert("collection", row, "collectionId");
			JsonObject reply = Backend.ok(null);
			reply.addProperty("msg", "收藏成功");
			return reply;
		});
		b.route("user/removecollection", r -> {
			List<JsonObject> mine = mine(b, r);
			if (mine.isEmpty()) {
				return Backend.fail(1001, "没有收藏");
			}
			b.table("collection").removeAll(mine);
			JsonObject reply = Backend.ok(null);
			reply.addProperty("msg", "取消收藏成功");
			return reply;
		});
	}

	private static List<JsonObject> mine(Backend b, Backend.Request r) {
		return Backend.filter(b.table("collection"), "userId", r.num("userId"), "goodsId", r.num("goodsId"),
				"tableType", r.num("tableType"));
	}

	private static String nick(Backend b, long userId) {
		List<JsonObject> users = Backend.filter(b.table("user"), "id", userId);
		String nick = users.isEmpty() ? null : Backend.text(users.get(0).get("nickname"));
		return nick == null ? "" : nick;
	}
}
