// Stand-in for the app's backend server: the accounts and addresses area (table "address").
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AccountRoutes {

	private static final String[] ADDRESS_TEXT = { "receiptName", "telPhone", "addressInfo", "addTime", "updateTime",
			"addressProv", "addressCity", "addressArea" };

	static void register(Backend b) {
		b.route("user/myshaddressList", r -> {
			List<JsonObject> mine = new ArrayList<>();
			for (JsonObject a : Backend.filter(b.table("address"), "userId", r.num("userId"))) {
				mine.add(shape(a));
			}
			return Backend.ok(Backend.page(mine, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
		b.route("user/addusersaddress", r -> {
			JsonObject a = new JsonObject();
			a.addProperty("userId", r.num("userId"));
			a.addProperty("defultIndex", 0);
			a.addProperty("addTime", Backend.now());
			fill(a, r);
			b.insert("address", a, "addId");
			if (r.num("defultIndex") == 1) {
				makeDefault(b, a);
			}
			JsonObject reply = Backend.ok(null);
			reply.addProperty("msg", "添加成功");
			return reply;
		});
		b.route("user/updateusersaddress", r -> {
			JsonObject a = mine(b, r);
			if (a == null) {
				return Backend.fail(1001, "地址不存在");
			}
			fill(a, r);
			if (r.num("defultIndex") == 1) {
				makeDefault(b, a);
			}
			return Backend.ok(null);
		});
		b.route("user/updateshdefaultaddress", r -> {
			JsonObject a = mine(b, r);
			if (a == null) {
				return Backend.fail(1001, "地址不存在");
			}
			makeDefault(b, a);
			return Backend.ok(null);
		});
		b.route("user/removeusershaddress", r -> {
			JsonObject a = mine(b, r);
			if (a == null) {
				return Backend.fail(1001, "地址不存在");
			}
			b.table("address").remove(a);
			return Backend.ok(null);
		});
	}

	/** The address addIds of user userId, or null. */
	private static JsonObject mine(Backend b, Backend.Request r) {
		return Backend.first(Backend.filter(b.table("address"), "userId", r.num("userId"), "addId", r.num("addIds")));
	}

	/** Copies the form fields of an add or edit onto the record; the default flag is left to makeDefault. */
	private static void fill(JsonObject a, Backend.Request r) {
		a.addProperty("receiptName", r.str("receiptName"));
		a.addProperty("telPhone", r.str("telPhone"));
		a.addProperty("addressInfo", r.str("addressInfo"));
		a.addProperty("addressProv", r.str("province"));
		a.addProperty("addressCity", r.str("city"));
		a.addProperty("addressArea", r.str("area"));
		a.addProperty("updateTime", Backend.now());
	}

	private static void makeDefault(Backend b, JsonObject a) {
		for (JsonObject other : Backend.filter(b.table("address"), "userId", a.get("userId"))) {
			other.addProperty("defultIndex", other == a ? 1 : 0);
		}
	}

	/** A copy with every key the app reads present. */
	private static JsonObject shape(JsonObject a) {
		JsonObject o = a.deepCopy();
		for (String k : ADDRESS_TEXT) {
			if (!o.has(k) || o.get(k).isJsonNull()) {
				o.addProperty(k, "");
			}
		}
		if (!o.has("defultIndex")) {
			o.addProperty("defultIndex", 0);
		}
		return o;
	}
}
