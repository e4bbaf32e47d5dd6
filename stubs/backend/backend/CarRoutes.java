// Stand-in for the app's backend server: the car services area (my cars, brands and versions, the violation
// service's provinces and cities, maintenance services and parts, inspection agencies, violations, and the car
// orders, which go into the service orders table "serviceOrders" in the shape the order screens read).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class CarRoutes {

	/** The car keys the app reads as text, and those it reads as numbers; absent ones are given empty. */
	private static final String[] CAR_TEXT = { "addTime", "basepath", "car_type", "city_id", "classno", "brandName",
			"versionName", "engineno", "hphm", "microUrl", "registno", "shopCarTime" };
	private static final String[] CAR_NUMBERS = { "brandId", "count", "modelId", "total_money", "total_score" };

	static void register(Backend b) {
		b.route("carInfo/findMyCars", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject car : Backend.filter(b.table("car"), "userId", r.num("userId"))) {
				list.add(shape(car));
			}
			return Backend.ok(list);
		});
		b.route("carInfo/addCar", r -> {
			JsonObject car = r.num("carId") == 0 ? null : mine(b, r);
			if (car == null) {
				car = new JsonObject();
				car.addProperty("addTime", Backend.now());
				b.insert("car", car, "carId");
			}
			for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
				if (!e.getKey().equals("carId")) {
					car.add(e.getKey(), e.getValue());
				}
			}
			JsonObject reply = new JsonObject();
			reply.add("carId", car.get("carId"));
			return Backend.ok(reply);
		});
		b.route("carInfo/deleteCar", r -> {
			JsonObject car = mine(b, r);
			if (car == null) {
				return Backend.fail(1001, "车辆不存在");
			}
			b.table("car").remove(car);
			return Backend.ok(null);
		});
		b.route("user/carpinpailist", r -> Backend.list(b.table("carbrand")));
		b.route("user/getVersionList", r -> Backend.list(Backend.filter(b.table("carversion"), "brandid", r.num("brandid"))));
		b.route("weizhang/get_all_province", r -> Backend.list(b.table("province")));
		b.route("weizhang/get_citys", r -> Backend.list(Backend.filter(b.table("city"), "province_id", r.num("province_id"))));
		b.route("cart/getServiceAllByVersionId", r -> Backend.list(Backend.filter(b.table("carservice"), "versionId",
				r.num("versionId"))));
		b.route("cart/getDefaultServiceAndPartsByVersionId", r -> {
			JsonArray list = new JsonArray();
			for (JsonObject s : Backend.filter(b.table("carservice"), "versionId", r.num("versionId"), "isDefault", 1)) {
				JsonArray parts = new JsonArray();
				for (JsonObject p : Backend.filter(b.table("carparts"), "serviceId", s.get("serviceId"))) {
					JsonObject part = p.deepCopy();
					JsonObject option = Backend.filter(b.table("caroptional"), "oId", p.get("oId")).get(0);
					part.add("oName", option.get("oName"));
					part.add("oPrice", option.get("oPrice"));
					parts.add(part);
				}
				JsonObject service = s.deepCopy();
				service.add("parts", parts);
				list.add(service);
			}
			return Backend.ok(list);
		});
		b.route("cart/getOptionalByPartsId", r -> Backend.list(Backend.filter(b.table("caroptional"), "pId", r.num("partsId"))));
		b.route("user/getAgencytype", r -> Backend.list(b.table("agencytype")));
		b.route("user/getAgency", r -> Backend.list(Backend.filter(b.table("agency"), "typeId", r.num("typeId"))));
		b.route("findCar/getMyBreakBycarid", r -> Backend.list(Backend.filter(b.table("carbreak"), "carId", r.num("carId"))));
		b.route("user/setC_orderform", r -> {
			JsonObject order = r.body.deepCopy();
			order.addProperty("orderDetailedType", 2);
			order.addProperty("state", 1);
			order.addProperty("addTime", Backend.now());
			order.add("totalPrice", order.get("price"));
			order.add("finallyTotalPrice", order.get("price"));
			if (!order.has("serviceTime")) {
				order.addProperty("serviceTime", "");
			}
			for (JsonObject agency : Backend.filter(b.table("agency"), "agencyId", r.num("agencyId"))) {
				order.add("agencyTitle", agency.get("title"));
				order.add("agencyAddress", agency.get("address"));
				order.add("workTime", agency.get("workTime"));
			}
			b.insert("serviceOrders", order, "formId");
			order.addProperty("formNo", "C" + System.currentTimeMillis() + order.get("formId").getAsLong());
			return Backend.ok(null);
		});
	}

	/** The request user's car with the request's carId, or null. */
	private static JsonObject mine(Backend b, Backend.Request r) {
		return Backend.first(Backend.filter(b.table("car"), "carId", r.num("carId"), "userId", r.num("userId")));
	}

	private static JsonObject shape(JsonObject car) {
		JsonObject out = car.deepCopy();
		for (String key : CAR_TEXT) {
			if (!out.has(key)) {
				out.addProperty(key, "");
			}
		}
		for (String key : CAR_NUMBERS) {
			if (!out.has(key)) {
				out.addProperty(key, 0);
			}
		}
		return out;
	}
}
