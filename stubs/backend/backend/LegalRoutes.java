// Stand-in for the app's backend server: the legal area (tables "f_case", "f_lawyer" and "serviceOrders").
// "serviceOrders" holds the service orders that goods/queryServiceOrderByUserId lists; a legal order
// is kept there in the list's record shape (orderDetailedType 1, TYPE 0 quick consultation, 1 package).
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;

class LegalRoutes {

	static void register(Backend b) {
		// hot cases, of one case type when f_caseTypeId is given
		b.route("user/getF_Case", r -> {
			List<JsonObject> cases = b.table("f_case");
			if (r.body.has("f_caseTypeId")) {
				cases = Backend.filter(cases, "caseTypeId", r.str("f_caseTypeId"));
			}
			return Backend.ok(Backend.page(cases, (int) r.num("pageNo"), (int) r.num("pageSize")));
		});
		// one more read of a case
		b.route("user/setF_CasePageviews", r -> {
			List<JsonObject> found = Backend.filter(b.table("f_case"), "caseId", r.num("f_caseId"));
			if (found.isEmpty()) {
				return Backend.fail(1001, "案例不存在");
			}
			JsonObject c = found.get(0);
			c.addProperty("pageviews", c.has("pageviews") ? c.get("pageviews").getAsInt() + 1 : 1);
			return Backend.ok(null);
		});
		b.route("user/getF_Lawyer", r -> Backend.list(b.table("f_lawyer")));
		// a legal service order; f_price comes in yuan, the order list shows price in fen
		b.route("user/setOrderform", r -> {
			JsonObject order = new JsonObject();
			order.addProperty("userId", r.num("f_userId"));
			order.addProperty("orderDetailedType", 1);
			order.addProperty("TYPE", r.num("f_type"));
			order.addProperty("state", r.num("f_state"));
			String price = r.str("f_price").trim();
			order.addProperty("price", price.isEmpty() ? 0 : new BigDecimal(price).movePointRight(2).intValue());
			order.addProperty("serviceTime", r.str("f_orderTime"));
			order.addProperty("telPhone", r.str("f_orderPhone"));
			order.addProperty("orderName", r.str("f_orderName"));
			order.addProperty("content", r.str("f_content"));
			order.addProperty("serviceName", "");
			b.insert("serviceOrders", order, "formId");
			order.addProperty("formNo", Backend.now().replaceAll("\\D", "") + order.get("formId").getAsLong());
			return Backend.ok(null);
		});
	}
}
