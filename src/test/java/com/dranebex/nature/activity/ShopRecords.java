/*
 * Static builders for the shop tests' backend records, each filled with the field names that the
 * app's requests read. goods and rush add the object to a table list and return that same object,
 * so callers can change it afterwards, as the rush tests do to sell a rush out. cart and address
 * go through backend.insert with a key field name and return what it returns. array packs type
 * objects for a category.
 */
package com.dranebex.nature.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.Backend;

/** The shop records the shop's tests put into the backend stand-in; money in fen. */
class ShopRecords {

	/**
	 * price is the discount price and oldPrice the original price, both in fen; the image fields
	 * give a base path and a file name for the large and the small picture.
	 */
	static JsonObject goods(Backend backend, int id, String name, int price, int oldPrice, int classId, int typeId) {
		JsonObject g = new JsonObject();
		g.addProperty("goodsId", id);
		g.addProperty("goodsName", name);
		g.addProperty("discountPrice", price);
		g.addProperty("originalPrice", oldPrice);
		g.addProperty("classId", classId);
		g.addProperty("goodsTypeId", typeId);
		g.addProperty("basePath", "http://img.example/");
		g.addProperty("microUrl", "goods" + id + ".png");
		g.addProperty("smallbasePath", "http://img.example/small/");
		g.addProperty("smallmicroUrl", "goods" + id + ".png");
		backend.table("goods").add(g);
		return g;
	}

	/**
	 * crazyId ties the line to a rush buy, and activityListId is always 0 here.
	 */
	static JsonObject cart(Backend backend, long userId, int goodsId, int price, int count, int crazyId) {
		JsonObject line = new JsonObject();
		line.addProperty("userId", userId);
		line.addProperty("goodsId", goodsId);
		line.addProperty("price", price);
		line.addProperty("count", count);
		line.addProperty("crazyId", crazyId);
		line.addProperty("activityListId", 0);
		return backend.insert("cart", line, "carListId");
	}

	/** An address of the user's address book, which checkout also reads. */
	static JsonObject address(Backend backend, long userId, String name, String phone, String area, String info, int isDefault) {
		JsonObject a = new JsonObject();
		a.addProperty("userId", userId);
		a.addProperty("receiptName", name);
		a.addProperty("telPhone", phone);
		a.addProperty("addressInfo", info);
		a.addProperty("defultIndex", isDefault);
		a.addProperty("addTime", "");
		a.addProperty("updateTime", "");
		a.addProperty("addressProv", "陕西省");
		a.addProperty("addressCity", "西安市");
		a.addProperty("addressArea", area);
		return backend.insert("address", a, "addId");
	}

	/** A rush-buy of the goods at robPrice with count left, running now. */
	static JsonObject rush(Backend backend, int id, int goodsId, String robPrice, int count) {
		// robPrice is a string of fen, so "990" shows as ￥9.90, and the window runs from a past
		// year to a far-future year so that it contains the current time.
		JsonObject rob = new JsonObject();
		rob.addProperty("id", id);
		rob.addProperty("goodsId", goodsId);
		rob.addProperty("robPrice", robPrice);
		rob.addProperty("crazyCount", count);
		rob.addProperty("robStartTime", "2020-01-01 08:00:00");
		rob.addProperty("robEndTime", "2099-01-01 08:00:00");
		backend.table("shopRob").add(rob);
		return rob;
	}

	/**
	 * Adds the given objects in argument order; with no arguments the array is empty.
	 */
	static JsonArray array(JsonObject... items) {
		JsonArray a = new JsonArray();
		for (JsonObject item : items) {
			a.add(item);
		}
		return a;
	}
}
