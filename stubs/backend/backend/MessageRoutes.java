// Stand-in for the app's backend server: the messages area (tables "usermsg" and "notice").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MessageRoutes {

	/** The four categories and the key each one's latest message goes under. */
	private static final String[][] CATEGORIES = { { "支付通知", "zhifu" }, { "审核通知", "shenhe" },
			{ "活动通知", "huodong" }, { "物业通知", "wuye" } };

	static void register(Backend b) {
		b.route("user/getUsermsgBycaseId", r -> {
			JsonObject latest = new JsonObject();
			for (String[] category : CATEGORIES) {
				List<JsonObject> mine = messages(b, r.num("userId"), category[0]);
				latest.addProperty(category[1], mine.isEmpty() ? "" : mine.get(0).get("content").getAsString());
			}
			JsonArray list = new JsonArray();
			list.add(latest);
			return Backend.ok(list);
		});
		b.route("user/getUsermsg", r -> {
			List<JsonObject> mine = messages(b, r.num("userId"), r.str("type"));
			JsonObject list = new JsonObject();
			list.add("lawyerList", Backend.page(mine, (int) r.num("pageNo"), (int) r.num("pageSize")));
			return Backend.ok(list);
		});
		b.route("user/delUsermsg", r -> {
			List<JsonObject> found = Backend.filter(b.table("usermsg"), "usermsgId", r.num("usermsgId"));
			if (found.isEmpty()) {
				return Backend.fail(1001, "消息不存在");
			}
			b.table("usermsg").remove(found.get(0));
			return Backend.ok(null);
		});
		b.route("user/findNoticeById", r -> Backend.list(Backend.filter(b.table("notice"), "noticeId", r.num("noticeId"))));
	}

	/** The user's own messages and the broadcast ones of a category, newest first. */
	private static List<JsonObject> messages(Backend b, long userId, String type) {
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject m : Backend.filter(b.table("usermsg"), "type", type)) {
			if (m.get("userId").getAsLong() == userId || "y".equals(m.get("isbroadcast").getAsString())) {
				mine.add(m);
			}
		}
		mine.sort((x, y) -> Long.compare(y.get("addTime").getAsLong(), x.get("addTime").getAsLong()));
		return mine;
	}
}
