/*
 * Seeds goods and service orders into the backend's orders and serviceOrders tables, in the JSON
 * shapes the screens read. It also reads a goods order's state back, finds a tab's list in my
 * orders once it has loaded, picks drawn rows, and confirms the delete dialog. Each seeding method
 * returns the object it added, so tests can add or change fields on it. Amounts are in hundredths:
 * 2000 shows as 20.00.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.laidOut;
import static com.dranebex.nature.TestSupport.until;

import android.app.Activity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Orders for the tests of my orders, the order detail, paying and rating, in the backend's shapes. */
class OrderData {

	/**
	 * The form number is "SO" followed by formId. The totals are fixed at 2500 and 2000 whatever
	 * goods are passed, and each goods item has count 2 and a discount price of 1000. With no
	 * goods ids, goodsList is empty.
	 */
	static JsonObject goodsOrder(Backend backend, int formId, long userId, int state, int... goodsIds) {
		JsonObject form = new JsonObject();
		form.addProperty("formId", formId);
		form.addProperty("userId", userId);
		form.addProperty("formNo", "SO" + formId);
		form.addProperty("state", state);
		form.addProperty("orderTime", "2024-03-01 10:00:00");
		form.addProperty("totalDiscountPrice", 2500);
		form.addProperty("finallyTotalPrice", 2000);
		form.addProperty("postage", 0);
		form.addProperty("receiptName", "张三");
		form.addProperty("telPhone", "13800000001");
		form.addProperty("address", "科技路1号");
		JsonArray goods = new JsonArray();
		for (int goodsId : goodsIds) {
			JsonObject g = new JsonObject();
			g.addProperty("goodsId", goodsId);
			g.addProperty("basePath", "http://img.example/");
			g.addProperty("microUrl", goodsId + ".png");
			g.addProperty("goodsName", "商品" + goodsId);
			g.addProperty("count", 2);
			g.addProperty("discountPrice", 1000);
			goods.add(g);
		}
		JsonObject order = new JsonObject();
		order.add("orderForm", form);
		order.add("goodsList", goods);
		backend.table("orders").add(order);
		return order;
	}

	/**
	 * The form number is "SV" followed by formId. serviceName is set only for detailed type 2, and
	 * the price is always 15000.
	 */
	static JsonObject serviceOrder(Backend backend, int formId, long userId, int detailedType, int type, int state) {
		JsonObject o = new JsonObject();
		o.addProperty("formId", formId);
		o.addProperty("userId", userId);
		o.addProperty("formNo", "SV" + formId);
		o.addProperty("orderDetailedType", detailedType);
		o.addProperty("TYPE", type);
		o.addProperty("serviceName", detailedType == 2 ? "上门保养" : "");
		o.addProperty("state", state);
		o.addProperty("price", 15000);
		o.addProperty("serviceTime", "2024-03-05 09:00");
		o.addProperty("telPhone", "13800000001");
		backend.table("serviceOrders").add(o);
		return o;
	}

	/**
	 * A linear scan of the goods orders only. It returns -1 when no order has this formId, which
	 * is how tests detect a deleted order.
	 */
	static int state(Backend backend, int formId) {
		for (JsonObject order : backend.table("orders")) {
			if (order.getAsJsonObject("orderForm").get("formId").getAsInt() == formId) {
				return order.getAsJsonObject("orderForm").get("state").getAsInt();
			}
		}
		return -1;
	}

	/** The list of the given tab of my orders, once it shows. */
	static ListView tab(Activity orders, int page) {
		ViewPager pager = (ViewPager) orders.findViewById(R.id.pager);
		View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
		// The page counts as loaded once its content container turns visible.
		until(() -> view.findViewById(R.id.contentContainer).getVisibility() == View.VISIBLE);
		return (ListView) view.findViewById(R.id.orderList);
	}

	/** The row as the list now draws it. */
	static View row(ListView list, int position) {
		// The list is laid out at height 3000 first. position counts drawn children, so it matches
		// the adapter position only while the list is at its top.
		return laidOut(list, 3000).getChildAt(position);
	}

	static void confirmDelete() {
		// Presses the submit button of the most recently shown dialog, which the delete button
		// opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
	}
}
