// Stand-in for the app's backend server: my orders, their states, paying and rating bought goods.
// Tables, in the shapes the app reads:
//  "orders": goods orders {"orderForm":{formId,userId,formNo,state,orderTime,updateTime,totalDiscountPrice,
//      finallyTotalPrice,postage,receiptName,telPhone,address},"goodsList":[{goodsId,basePath,microUrl,goodsName,
//      count,discountPrice}]}; state 0 cancelled, 1 waiting for payment, 2/3 waiting for receipt, 4 done, 5 rated;
//      money in fen; orderForm.formId numbers the goods orders (one more than the highest).
//  "serviceOrders": service orders {formId,userId,formNo,orderDetailedType (1 legal, 2 car),TYPE,serviceName,state,
//      price,serviceTime,telPhone} and for car orders also the detail's {totalPrice,finallyTotalPrice,agencyTitle,
//      agencyAddress,workTime,optionals:[Optional],receiptName,address}; insert with b.insert("serviceOrders", rec, "formId").
//      Legal states 0 accepting, 1 accepted; car states 1 waiting for payment, 2 paid, 3 pay on delivery, 4 done, 5 cancelled.
//  "goodsintegral": goods reviews {integralId,goodsId,userId,userNick,orderFormId,intNum,content,addTime}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

class OrderRoutes {

	static void register(Backend b) {
		b.route("user/findOrderFromByShop/", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject order : b.table("orders")) {
				if (r.params.length > 0 && r.params[0].equals(Backend.text(order.getAsJsonObject("orderForm").get("userId")))) {
					list.add(order);
				}
			}
			return Backend.ok(list);
		});
		b.route("user/cancelOrderForm/", r -> setState(b, r.params.length > 0 ? r.params[0] : "", 0));
		b.route("user/confirmOrderFromByShop/", r -> setState(b, r.params.length > 0 ? r.params[0] : "", 4));
		b.route("user/delOrderFromByshop", r -> {
			JsonObject order = order(b, r.str("formId"));
			if (order == null) {
				return Backend.fail(1001, "订单不存在");
			}
			b.table("orders").remove(order);
			return Backend.ok(null);
		});
		b.route("goods/queryServiceOrderByUserId", r -> Backend.list(Backend.filter(b.table("serviceOrders"), "userId", r.num("userId"))));
		b.route("user/delF_orderform", r -> removeServiceOrder(b, r.num("f_orderformId")));
		// car_state 0 (or none, as the detail screen sends) deletes the order; 4 and 5 are done and cancelled
		b.route("user/saveC_orderform", r -> {
			if (r.num("car_state") == 0) {
				return removeServiceOrder(b, r.num("car_formId"));
			}
			List<JsonObject> found = Backend.filter(b.table("serviceOrders"), "formId", r.num("car_formId"));
			if (found.isEmpty()) {
				return Backend.fail(1001, "订单不存在");
			}
			found.get(0).addProperty("state", r.num("car_state"));
			return Backend.ok(null);
		});
		b.route("user/findC_OrderFormById", r -> Backend.list(Backend.filter(b.table("serviceOrders"), "formId", r.num("car_formId"))));
		// each rated goods becomes a review of it; the rated orders show as rated (state 5)
		b.route("goodsintegral/savegoodsintegral", r -> {
			for (JsonElement e : r.body.getAsJsonArray("goodsIntegralList")) {
				JsonObject review = e.getAsJsonObject().deepCopy();
				List<JsonObject> users = Backend.filter(b.table("user"), "id", review.get("userId"));
				review.addProperty("userNick", users.isEmpty() ? "" : Backend.text(users.get(0).get("nickname")));
				review.addProperty("addTime", Backend.now());
				b.insert("goodsintegral", review, "integralId");
				JsonObject order = order(b, Backend.text(review.get("orderFormId")));
				if (order != null) {
					order.getAsJsonObject("orderForm").addProperty("state", 5);
				}
			}
			JsonObject reply = Backend.ok(null);
			reply.addProperty("msg", "用户评价成功");
			return reply;
		});
	}

	private static JsonObject order(Backend b, String formId) {
		for (JsonObject order : b.table("orders")) {
			if (formId.equals(Backend.text(order.getAsJsonObject("orderForm").get("formId")))) {
				return order;
			}
		}
		return null;
	}

	private static JsonObject setState(Backend b, String formId, int state) {
		JsonObject order = order(b, formId);
		if (order == null) {
			return Backend.fail(1001, "订单不存在");
		}
		order.getAsJsonObject("orderForm").addProperty("state", state);
		order.getAsJsonObject("orderForm").addProperty("updateTime", Backend.now());
		return Backend.ok(null);
	}

	private static JsonObject removeServiceOrder(Backend b, long formId) {
		List<JsonObject> found = Backend.filter(b.table("serviceOrders"), "formId", formId);
		if (found.isEmpty()) {
			return Backend.fail(1001, "订单不存在");
		}
		b.table("serviceOrders").removeAll(found);
		return Backend.ok(null);
	}
}
