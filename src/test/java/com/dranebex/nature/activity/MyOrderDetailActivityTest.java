/*
 * Robolectric tests for the order detail screen, opened from the rows and thumbnails of my orders.
 * A goods order's detail shows its address, goods and money and can be cancelled. A legal and a
 * car service order each show their own fields, and a service order's thumbnail opens the same
 * detail as its row. The money values asserted here are the seeded hundredths divided by 100.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.OrderData.goodsOrder;
import static com.dranebex.nature.activity.OrderData.row;
import static com.dranebex.nature.activity.OrderData.serviceOrder;
import static com.dranebex.nature.activity.OrderData.state;
import static com.dranebex.nature.activity.OrderData.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailActivityTest {

	private Backend backend;
	/**
	 * Set by openTab, and read by follow to find the detail the list screen started; openTab must
	 * run before follow.
	 */
	private Activity orders;

	@Before
	public void setUp() {
		backend = backend();
		login(7);
	}

	private ListView openTab(int page) {
		orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		return tab(orders, page);
	}

	/**
	 * Collects every text in the detail's window, so assertions need not know which view holds
	 * each label.
	 */
	private static List<String> shown(Activity detail) {
		return texts(detail.getWindow().getDecorView());
	}

	@Test
	public void goodsOrderShowsAddressGoodsMoneyAndCancels() {
		goodsOrder(backend, 1, 7, 1, 11, 12);
		ListView list = openTab(0);
		list.performItemClick(row(list, 0), 0, 0);
		Activity detail = follow(orders, MyOrderDetailActivity.class).get();
		assertEquals(2, ((ListView) detail.findViewById(R.id.goodsList)).getAdapter().getCount());
		// Two goods with count 2 each give "共4件商品". totalDiscountPrice 2500 shows as ￥25.00 and
		// finallyTotalPrice 2000 as ￥20.00, and the discount line is their difference, ￥5.00.
		assertTrue(shown(detail).containsAll(Arrays.asList("张三", "13800000001", "科技路1号", "商品数量：共4件商品",
				"订单号： SO1", "订单状态：等待付款", "在线支付", "总额： ￥25.00", "-优惠： ￥5.00", "实际付款： ￥20.00", "去支付", "取消订单")));

		// This button reads "取消订单" on a waiting order; after it, the order is state 0 and the
		// button turns into "删除订单".
		detail.findViewById(R.id.tv_rightBtn).performClick();
		until(() -> shown(detail).contains("删除订单"));
		assertTrue(shown(detail).contains("订单状态：交易已取消"));
		assertEquals(0, state(backend, 1));
	}

	@Test
	public void legalAndCarOrdersShowTheirDetails() {
		serviceOrder(backend, 1, 7, 1, 1, 1);
		// Detailed type 2 with type 3 is the car order. The returned object is the one handed to
		// the table, so the properties added below are the ones the detail receives.
		JsonObject car = serviceOrder(backend, 2, 7, 2, 3, 1);
		// 15000 shows as "总额： ￥150.00"; the optional part's 12000 shows as "￥120.00".
		car.addProperty("totalPrice", 15000);
		car.addProperty("finallyTotalPrice", 15000);
		car.addProperty("receiptName", "张三");
		car.addProperty("address", "科技路1号");
		JsonObject part = new JsonObject();
		part.addProperty("optionalName", "全合成机油");
		part.addProperty("price", 12000);
		JsonArray optionals = new JsonArray();
		optionals.add(part);
		car.add("optionals", optionals);
		ListView list = openTab(1);

		list.performItemClick(row(list, 0), 0, 0);
		Activity legal = follow(orders, MyOrderDetailActivity.class).get();
		// The legal order is in state 1, which reads "已受理", and its detail offers "删除订单".
		assertTrue(shown(legal).containsAll(Arrays.asList("订单号： SV1", "订单状态：已受理", "删除订单")));

		list.performItemClick(row(list, 1), 1, 1);
		Activity detail = follow(orders, MyOrderDetailActivity.class).get();
		// The car order's fields appear only once its content container turns visible, so the test
		// waits for that before reading texts.
		until(() -> detail.findViewById(R.id.contentContainer).getVisibility() == View.VISIBLE);
		// The seeded serviceTime appears as the appointment time, next to the optional part and
		// the address added above.
		assertTrue(shown(detail).containsAll(Arrays.asList("上门保养", "订单号： SV2", "订单状态：等待付款",
				"预约时间： 2024-03-05 09:00", "全合成机油", "￥120.00", "总额： ￥150.00", "科技路1号")));
	}

	@Test
	public void serviceOrderThumbnailShowsTheOrder() {
		// A price of 12850 shows as "总额：128.50", with no currency sign, on this detail.
		serviceOrder(backend, 1, 7, 1, 0, 0).addProperty("price", 12850);
		serviceOrder(backend, 2, 7, 2, 3, 1);
		ListView list = openTab(1);
		row(list, 0).findViewById(R.id.iv_gThumb).performClick();
		Activity detail = follow(orders, MyOrderDetailActivity.class).get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.contentContainer).getVisibility());
		// The service order's detail lists exactly one goods row.
		assertEquals(1, ((ListView) detail.findViewById(R.id.goodsList)).getAdapter().getCount());
		assertTrue(shown(detail).containsAll(Arrays.asList("订单号： SV1", "总额：128.50")));

		// a car order's thumbnail opens the same detail as its row
		row(list, 1).findViewById(R.id.iv_gThumb).performClick();
		Activity car = follow(orders, MyOrderDetailActivity.class).get();
		until(() -> car.findViewById(R.id.contentContainer).getVisibility() == View.VISIBLE);
		assertTrue(shown(car).containsAll(Arrays.asList("上门保养", "订单号： SV2", "订单状态：等待付款")));
	}
}
