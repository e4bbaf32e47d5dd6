// Stand-in for the app's backend server: the feedback and complaint area (tables "feedback" and "complaint") and the common file upload.
package backend;

import com.google.gson.JsonObject;


class FeedbackRoutes {

	static void register(Backend b) {
		// the uploaded files are kept by Backend and served back under the paths given in commonUrlPath
		b.route("user/commonadjunct", r -> {
			if (r.files.isEmpty()) {
				return Backend.fail(1001, "没有上传文件");
			}
			JsonObject data = new JsonObject();
			data.addProperty("commonUrlPath", String.join(",", r.files));
			JsonObject reply = Backend.ok(null);
			reply.add("data", data);
			return reply;
		});
		b.route("user/feedbacktous", r -> r.str("content").trim().isEmpty() ? Backend.fail(1001, "反馈内容不能为空")
				: keep(b, "feedback", "feedbackId", r));
		b.route("user/givesuggest", r -> keep(b, "complaint", "complaintId", r));
	}

	/** Stores the request's fields as a new record with the time it came in. */
	private static JsonObject keep(Backend b, String table, String idField, Backend.Request r) {
		JsonObject rec = r.body.deepCopy();
		rec.addProperty("addTime", Backend.now());
		b.insert(table, rec, idField);
		return Backend.ok(null);
	}
}
