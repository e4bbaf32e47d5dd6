// Stand-in for the app's backend server: the community news area (table "trends").
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

class NewsRoutes {

	static void register(Backend b) {
		// A type's news, newest first: pageSize rows from row startRow (from 0).
		b.route("communityTrends/getTrendsList", r -> {
			List<JsonObject> rows = Backend.filter(b.table("trends"), "typeId", r.num("typeId"));
			Backend.newestFirst(rows, "updateTime");
			int from = (int) Math.min(rows.size(), Math.max(0, r.num("startRow")));
			int to = (int) Math.min(rows.size(), from + Math.max(0, r.num("pageSize")));
			JsonArray list = new JsonArray();
			for (JsonObject row : rows.subList(from, to)) {
				list.add(row);
			}
			return Backend.ok(list);
		});
	}
}
