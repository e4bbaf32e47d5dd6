// Stand-in for the app's backend server: the online shop (tables "goods", "goodsType", "shopRob", "goodsintegral", "cart", "discount", "postage", "activity", "combo"; placed orders go to "orders", in the shape my orders lists).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ShopRoutes {

	static void register(Backend b) {
		b.route("goods/queryGoodsType", r -> Backend.ok(Backend.page(b.table("goodsType"), 0, 0)));
		b.route("goods/queryGoodsRecommend", r -> Backend.ok(Backend.page(Backend.filter(b.table("goods"), "recommend", true), 0, 0)));
		b.route("user/getPreferential", r -> Backend.ok(Backend.page(b.table("goods"), (int) r.num("pageNo"), (int) r.num("pageSize"))));
		// The goods of a first-level category (classId) or of a sub-category (goodstypeid).
		b.route("goods/queryGoodsByType", r -> Backend.ok(Backend.page(Backend.filter(b.table("goods"), "classId", r.num("classId")),
				(int) r.num("pageNo"), (int) r.num("pageSize"))));
		b.route("user/getGoodsBygoodstypeid", r -> Backend.ok(Backend.page(Backend.filter(b.table("goods"), "goodsTypeId",
				r.num("goodstypeid")), (int) r.num("pageNo"), (int) r.num("pageSize"))));
		// The rush-buy goods, each with its goods' name and picture.
		b.route("user/getShopRobbyFenye", r -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonObject rob : b.table("shopRob")) {
				JsonObject g = goods(b, rob.get("goodsId"));
				if (g == null) {
					continue;
				}
				JsonObject row = g.deepCopy();
				for (String key : rob.keySet()) {
					row.add(key, rob.get(key));
				}
				rows.add(row);
			}
			return Backend.ok(Backend.page(rows, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
		b.route("user/getGoodsBygoodid", r -> one(goods(b, r.num("goodsId")), "商品不存在"));
		b.route("user/getgoodsBybarcode", r -> {
			return one(Backend.first(Backend.filter(b.table("goods"), "barcode", r.str("barcode"))), "没有该商品");
		});
		b.route("goodsintegral/goodsintegrallist", r -> {
			List<JsonObject> rows = Backend.filter(b.table("goodsintegral"), "goodsId", r.num("goodsId"));
			Collections.reverse(rows);
			return Backend.ok(Backend.page(rows, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
		b.route("user/getActivitybyActivityid", r -> one(Backend.first(Backend.filter(b.table("activity"), "activityid", r.num("activityid"))), "活动不存在"));
		b.route("user/getCombobycomboid", r -> one(Backend.first(Backend.filter(b.table("combo"), "comboId", r.num("comboId"))), "组合不存在"));

		// The cart of the user in the path; lines whose goods are gone are dropped and isPast tells so.
		b.route("shoppingCart/getMyShoppingCart/", r -> {
			JsonArray list = new JsonArray();
			boolean past = false;
			for (JsonObject line : Backend.filter(b.table("cart"), "userId", r.params[0])) {
				JsonObject g = goods(b, line.get("goodsId"));
				if (g == null) {
					b.table("cart").remove(line);
					past = true;
					continue;
				}
				JsonObject row = line.deepCopy();
				row.addProperty("title", Backend.text(g.get("goodsName")));
				row.addProperty("thumbUrl", Backend.text(g.get("smallbasePath")) + Backend.text(g.get("smallmicroUrl")));
				row.addProperty("oldPrice", Backend.text(g.get("originalPrice")));
				row.addProperty("selected", false);
				list.add(row);
			}
			JsonObject reply = Backend.ok(list);
			reply.addProperty("isPast", past);
			return reply;
		});
		b.route("shoppingCart/addGoodsToMyShoppingCart/", r -> {
			JsonObject g = goods(b, r.num("goodsId"));
			return g == null ? Backend.fail(1001, "商品不存在") : add(b, r.params[0], g.get("goodsId").getAsInt(), g.get("discountPrice"), 0, 0);
		});
		b.route("shoppingCart/addCrazyGoodsToMyShoppingCart/", r -> {
			JsonObject rob = Backend.first(Backend.filter(b.table("shopRob"), "id", r.num("crazyId")));
			if (rob == null || rob.get("crazyCount").getAsInt() <= 0) {
				return Backend.fail(1002, "物品已售罄");
			}
			return add(b, r.params[0], rob.get("goodsId").getAsInt(), rob.get("robPrice"), rob.get("id").getAsInt(), 0);
		});
		// activityListId is the comboid of a goods row of an activity or a combo.
		b.route("shoppingCart/addActivityGoodsToMyShoppingCart/", r -> {
			for (String table : new String[] { "activity", "combo" }) {
				for (JsonObject a : b.table(table)) {
					for (JsonElement e : a.getAsJsonArray("comboList")) {
						JsonObject item = e.getAsJsonObject();
						if (item.get("comboid").getAsLong() == r.num("activityListId")) {
							return add(b, r.params[0], item.get("goodsId").getAsInt(), item.get("discountPrice"), 0, item.get("comboid").getAsInt());
						}
					}
				}
			}
			return Backend.fail(1003, "活动商品不存在");
		});
		b.route("shoppingCart/deleteGoodsInShoppingCart/", r -> {
			List<JsonObject> found = Backend.filter(b.table("cart"), "userId", r.params[0], "carListId", r.num("cartListId"));
			b.table("cart").removeAll(found);
			return found.isEmpty() ? Backend.fail(1004, "没有该商品") : Backend.ok(null);
		});
		b.route("shoppingCart/findS_CartdiscountList", r -> Backend.ok(Backend.page(b.table("discount"), 0, 0)));
		b.route("shoppingCart/findPostage", r -> {
			JsonObject list = new JsonObject();
			list.addProperty("postage", postage(b, r.num("totalPrice")));
			return Backend.ok(list);
		});

		// An order of the given cart lines: totals from the cart, the discount rules and the postage; state 1 waits for payment.
		b.route("user/newOrderFromByshop", r -> {
			JsonArray goodsList = new JsonArray();
			List<JsonObject> lines = new ArrayList<>();
			long total = 0;
			for (JsonElement e : r.body.getAsJsonArray("cartList")) {
				JsonObject line = Backend.first(Backend.filter(b.table("cart"), "userId", r.num("userId"), "carListId", e.getAsJsonObject().get("carListId")));
				if (line == null) {
					return Backend.fail(1005, "购物车中没有该商品");
				}
				int count = e.getAsJsonObject().get("count").getAsInt();
				JsonObject g = goods(b, line.get("goodsId"));
				JsonObject item = new JsonObject();
				item.add("goodsId", line.get("goodsId"));
				item.add("goodsName", g.get("goodsName"));
				item.add("basePath", g.get("smallbasePath"));
				item.add("microUrl", g.get("smallmicroUrl"));
				item.addProperty("count", count);
				item.add("discountPrice", line.get("price"));
				goodsList.add(item);
				total += line.get("price").getAsLong() * count;
				lines.add(line);
			}
			b.table("cart").removeAll(lines);
			long saving = 0;
			for (JsonObject rule : b.table("discount")) {
				if (total > rule.get("maxCritia").getAsLong()) {
					saving = rule.get("criteria").getAsLong();
				}
			}
			long postage = postage(b, total);
			long formId = 0;
			for (JsonObject order : b.table("orders")) {
				formId = Math.max(formId, order.getAsJsonObject("orderForm").get("formId").getAsLong());
			}
			JsonObject form = new JsonObject();
			form.addProperty("formId", formId + 1);
			form.addProperty("userId", r.num("userId"));
			form.addProperty("formNo", "S" + System.currentTimeMillis());
			form.addProperty("state", 1);
			form.addProperty("orderTime", Backend.now());
			form.addProperty("updateTime", Backend.now());
			form.addProperty("totalDiscountPrice", total);
			form.addProperty("postage", postage);
			form.addProperty("finallyTotalPrice", total - saving + postage);
			form.addProperty("receiptName", r.str("receiptName"));
			form.addProperty("telPhone", r.str("telPhone"));
			form.addProperty("address", r.str("address"));
			JsonObject order = new JsonObject();
			order.add("orderForm", form);
			order.add("goodsList", goodsList);
			b.table("orders").add(order);
			return Backend.ok(form);
		});
		// user/updateCrazyGoodsCount/<ids>/<counts>: comma-separated rush-buy ids and the counts bought.
		b.route("user/updateCrazyGoodsCount/", r -> {
			String[] ids = r.params[0].split(",");
			String[] counts = r.params[1].split(",");
			for (int i = 0; i < ids.length; i++) {
				JsonObject rob = Backend.first(Backend.filter(b.table("shopRob"), "id", ids[i]));
				if (rob != null) {
					rob.addProperty("crazyCount", Math.max(0, rob.get("crazyCount").getAsInt() - Integer.parseInt(counts[i])));
				}
			}
			return Backend.ok(null);
		});

		// The search: goods (bigtype 1), and shops, flea-market items and news (bigtype 2, types 1, 3 and 11) whose names hold the words.
		b.route("user/globalsearchlist", r -> {
			String words = r.str("searchName");
			JsonArray list = new JsonArray();
			for (JsonObject g : b.table("goods")) {
				found(list, words, Backend.text(g.get("goodsName")), g.get("goodsId").getAsLong(), 1, 0);
			}
			for (JsonObject s : b.table("store")) {
				found(list, words, Backend.text(s.get("storeName")), s.get("storeId").getAsLong(), 2, 1);
			}
			for (JsonObject m : b.table("market")) {
				found(list, words, Backend.text(m.get("marketTitle")), m.get("marketId").getAsLong(), 2, 3);
			}
			for (JsonObject t : b.table("trends")) {
				found(list, words, Backend.text(t.get("title")), t.get("id").getAsLong(), 2, 11);
			}
			return Backend.ok(list);
		});
	}

	private static void found(JsonArray list, String words, String name, long id, int bigtype, int type) {
		if (name != null && !words.isEmpty() && name.contains(words)) {
			JsonObject e = new JsonObject();
			e.addProperty("id", id);
			e.addProperty("name", name.replace("&", "&amp;").replace("<", "&lt;"));
			e.addProperty("bigtype", bigtype);
			e.addProperty("type", type);
			list.add(e);
		}
	}

	/** Adds count 1 of the goods at price to the user's cart, or one more to the same line. */
	private static JsonObject add(Backend b, String userId, int goodsId, JsonElement price, int crazyId, int activityListId) {
		JsonObject line = Backend.first(Backend.filter(b.table("cart"), "userId", userId, "goodsId", goodsId, "crazyId", crazyId,
				"activityListId", activityListId));
		if (line != null) {
			line.addProperty("count", line.get("count").getAsInt() + 1);
		} else {
			line = new JsonObject();
			line.addProperty("userId", Long.parseLong(userId));
			line.addProperty("goodsId", goodsId);
			line.addProperty("price", price.getAsLong());
			line.addProperty("count", 1);
			line.addProperty("crazyId", crazyId);
			line.addProperty("activityListId", activityListId);
			b.insert("cart", line, "carListId");
		}
		JsonObject reply = Backend.ok(null);
		reply.addProperty("msg", "成功加入购物车");
		return reply;
	}

	/** The postage of the one "postage" record, none from its freeAbove total on. */
	private static long postage(Backend b, long total) {
		JsonObject p = Backend.first(b.table("postage"));
		return p == null || total >= p.get("freeAbove").getAsLong() ? 0 : p.get("postage").getAsLong();
	}

	private static JsonObject goods(Backend b, Object goodsId) {
		return Backend.first(Backend.filter(b.table("goods"), "goodsId", goodsId));
	}

	private static JsonObject one(JsonObject record, String missing) {
		return record == null ? Backend.fail(1001, missing) : Backend.ok(record);
	}
}
