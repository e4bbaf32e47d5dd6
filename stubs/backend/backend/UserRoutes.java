// Stand-in for the app's backend server: the accounts area (tables "user", "seccode", "estate"), the legal
// banner and packages ("advertise", "combo"), and my publications ("release").
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Random;

class UserRoutes {

	private static final String[] USER_TEXT = { "userPhone", "userPassword", "weixincode", "sex", "nickname",
			"headimgurl", "city", "province", "address", "headImg" };

	private static final Random RANDOM = new Random();

	static void register(Backend b) {
		b.route("user/getSecCode", r -> {
			String phone = r.str("userPhone");
			boolean known = user(b, phone) != null;
			if (r.num("isRetrieve") == 1 && !known) {
				return Backend.fail(1001, "该手机号未注册");
			}
			if (r.num("isRetrieve") != 1 && known) {
				return Backend.fail(1000, "该手机号已注册");
			}
			b.table("seccode").removeAll(Backend.filter(b.table("seccode"), "userPhone", phone));
			JsonObject code = new JsonObject();
			code.addProperty("userPhone", phone);
			code.addProperty("vercode", String.format("%06d", RANDOM.nextInt(1000000)));
			b.table("seccode").add(code);
			JsonObject reply = Backend.ok(null);
			reply.addProperty("msg", "验证码已发送");
			return reply;
		});
		b.route("user/checkCode", r -> {
			List<JsonObject> codes = Backend.filter(b.table("seccode"), "userPhone", r.str("userPhone"));
			if (codes.isEmpty()) {
				return Backend.fail(1002, "请先获取验证码");
			}
			if (!codes.get(0).get("vercode").getAsString().equals(r.str("vercode"))) {
				return Backend.fail(1001, "验证码错误");
			}
			return Backend.ok(null);
		});
		b.route("user/userRegister", r -> {
			String phone = r.str("userPhone");
			if (phone.isEmpty() || r.str("userPassword").isEmpty()) {
				return Backend.fail(1001, "手机号和密码不能为空");
			}
			if (user(b, phone) != null) {
				return Backend.fail(1000, "该手机号已注册");
			}
			JsonObject u = new JsonObject();
			u.addProperty("userPhone", phone);
			u.addProperty("userPassword", r.str("userPassword"));
			u.addProperty("nickname", phone);
			u.addProperty("addTime", Backend.now());
			b.insert("user", u, "id");
			return Backend.ok(loginList(b, u));
		});
		b.route("user/loginUserInfo", r -> {
			JsonObject u = user(b, r.str("userPhone"));
			if (u == null || !r.str("userPassword").equals(Backend.text(u.get("userPassword")))) {
				return Backend.fail(1001, "手机号或密码错误");
			}
			return Backend.ok(loginList(b, u));
		});
		b.route("user/setUser", r -> {
			// with userId the user centre changes the given fields; without it, and with isRetrieve 1, a
			// forgotten password is set again for the phone
			JsonObject u = null;
			if (r.num("userId") > 0) {
				u = Backend.first(Backend.filter(b.table("user"), "id", r.num("userId")));
			} else if (r.num("isRetrieve") == 1) {
				u = user(b, r.str("userPhone"));
			}
			if (u == null) {
				return Backend.fail(1001, "用户不存在");
			}
			if (r.num("userId") > 0 && !r.str("userPhone").isEmpty()) {
				JsonObject other = user(b, r.str("userPhone"));
				if (other != null && other != u) {
					return Backend.fail(1000, "该手机号已注册");
				}
				u.addProperty("userPhone", r.str("userPhone"));
			}
			String[][] fields = { { "userPassword", "userPassword" }, { "userNick", "nickname" },
					{ "headImg", "headImg" }, { "weixincode", "weixincode" } };
			for (String[] f : fields) {
				if (!r.str(f[0]).isEmpty()) {
					u.addProperty(f[1], r.str(f[0]));
				}
			}
			if (!r.str("estateId").isEmpty()) {
				u.addProperty("estateId", r.num("estateId"));
			}
			return Backend.ok(null);
		});
		b.route("user/findUserInfo", r -> {
			List<JsonObject> found = Backend.filter(b.table("user"), "id", r.num("userId"));
			if (found.isEmpty()) {
				return Backend.fail(1001, "用户不存在");
			}
			return Backend.ok(counts(b, found.get(0)));
		});

		b.route("user/getAdvertiseByadLocation", r -> Backend.list(Backend.filter(b.table("advertise"), "adLocation", r.num("adLocation"))));
		b.route("user/getF_Combo", r -> {
			List<JsonObject> combos = Backend.filter(b.table("combo"), "type", r.str("type"));
			return Backend.ok(Backend.page(combos, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});

		b.route("shfw/myreleaselist", r -> {
			List<JsonObject> mine = Backend.filter(b.table("release"), "userId", r.num("userId"));
			return Backend.ok(Backend.page(mine, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
		b.route("shfw/deletemyreleasebyid", r -> {
			List<JsonObject> found = Backend.filter(b.table("release"), "id", r.num("id"), "type", r.num("type"),
					"userId", r.num("userId"));
			if (found.isEmpty()) {
				return Backend.fail(1001, "发布信息不存在");
			}
			b.table("release").remove(found.get(0));
			// the publication's page is market/findmarketdetail/<id>: its flea market item goes too
			b.table("market").removeAll(Backend.filter(b.table("market"), "marketId", r.num("id")));
			return Backend.ok(null);
		});
	}

	private static JsonObject user(Backend b, String phone) {
		return Backend.first(Backend.filter(b.table("user"), "userPhone", phone));
	}

	/** The user centre's counts: orders, points, publications, messages and balance. */
	private static JsonObject counts(Backend b, JsonObject u) {
		long id = u.get("id").getAsLong();
		JsonObject list = new JsonObject();
		// the goods orders and the service orders of my orders
		int orders = Backend.filter(b.table("serviceOrders"), "userId", id).size();
		for (JsonObject order : b.table("orders")) {
			orders += Backend.filter(Collections.singletonList(order.getAsJsonObject("orderForm")), "userId", id).size();
		}
		list.addProperty("myDingdan", orders);
		list.addProperty("myJifen", num(u, "myJifen"));
		list.addProperty("fabuCount", Backend.filter(b.table("release"), "userId", id).size());
		list.addProperty("msgCount", Backend.filter(b.table("usermsg"), "userId", id).size());
		list.addProperty("myJiner", u.has("myJiner") ? u.get("myJiner").getAsDouble() : 0);
		list.addProperty("isAssistant", u.has("isAssistant") && u.get("isAssistant").getAsBoolean());
		return list;
	}

	/** The reply of a registration or login: the counts, the push alias and the user with its estate. */
	private static JsonObject loginList(Backend b, JsonObject u) {
		JsonObject list = counts(b, u);
		list.addProperty("alias", "user" + u.get("id").getAsLong());
		JsonObject data = u.deepCopy();
		for (String k : USER_TEXT) {
			if (!data.has(k) || data.get(k).isJsonNull()) {
				data.addProperty(k, "");
			}
		}
		long estateId = num(u, "estateId");
		data.addProperty("communityId", num(u, "communityId"));
		data.addProperty("estateId", estateId);
		if (estateId != 0 && !data.has("estate")) {
			List<JsonObject> estates = Backend.filter(b.table("estate"), "estateId", estateId);
			if (!estates.isEmpty()) {
				data.add("estate", estates.get(0));
			}
		}
		list.add("data", data);
		return list;
	}

	private static long num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}
}
