/*
 * Robolectric tests for the my-orders screen, run against the test backend for logged-in user 7.
 * The goods-tab test checks row texts, cancel, confirm, delete and the hand-off to rating, reading
 * each new order state back from the backend. The service-tab test does the same for service
 * orders and also follows a payment into the pay screen. The last test checks the empty image when
 * there are no orders. Each test seeds its orders through OrderData before open() builds the
 * screen, so the first load already sees them.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.OrderData.confirmDelete;
import static com.dranebex.nature.activity.OrderData.goodsOrder;
import static com.dranebex.nature.activity.OrderData.row;
import static com.dranebex.nature.activity.OrderData.serviceOrder;
import static com.dranebex.nature.activity.OrderData.state;
import static com.dranebex.nature.activity.OrderData.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.dranebex.nature.util.DataConst;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		// A fresh backend per test, seeded below before the screen is built, keeps tests from
		// seeing each other's orders.
		backend = backend();
		login(7);
	}

	/** My orders as the user centre opens it: no extras. */
	private static Activity open() {
		return Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
	}

	@Test
	public void goodsOrdersCancelConfirmDeleteEvaluate() {
		goodsOrder(backend, 1, 7, 1, 11);
		goodsOrder(backend, 2, 7, 2, 12, 13);
		goodsOrder(backend, 3, 7, 0, 14);
		goodsOrder(backend, 4, 7, 4, 15);
		// Order 5 belongs to user 8, so the goods tab lists only the four orders of user 7.
		goodsOrder(backend, 5, 8, 1, 16);
		Activity orders = open();
		ListView list = tab(orders, 0);
		assertEquals(4, list.getCount());
		// Row 0 is order 1: goods 11 with count 2 gives "(共2件商品)", and finallyTotalPrice 2000
		// shows as "￥ 20.00".
		assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("等待付款", "商品11", "(共2件商品)", "￥ 20.00")));
		// Order 2 holds goods 12 and 13, each with count 2, so 2 + 2 = 4.
		assertTrue(texts(row(list, 1)).contains("(共4件商品)"));

		// On a waiting order (state 1) the left button cancels it; the backend state goes from 1
		// to 0.
		row(list, 0).findViewById(R.id.btnLeft).performClick();
		until(() -> texts(row(list, 0)).contains("已取消"));
		assertEquals(0, state(backend, 1));

		// Order 2 is in state 2, and its right button moves it to state 4, shown as "已完成".
		row(list, 1).findViewById(R.id.btnRight).performClick();
		until(() -> texts(row(list, 1)).contains("已完成"));
		assertEquals(4, state(backend, 2));

		row(list, 2).findViewById(R.id.btn_delete).performClick();
		confirmDelete();
		until(() -> list.getCount() == 3);
		// state() returns -1 once no order has formId 3, so the order was removed from the
		// backend, not just relabelled.
		assertEquals(-1, state(backend, 3));

		// After the delete, order 4 (state 4) has moved up into row 2, and its right button leads
		// to rating.
		View evaluate = row(list, 2).findViewById(R.id.btnRight);
		assertEquals(View.VISIBLE, evaluate.getVisibility());
		evaluate.performClick();
		assertEquals(MyPublishEvaluateActivity.class.getName(),
				shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void serviceOrdersCancelConfirmPayDelete() {
		// The arguments are formId, userId, detailed type, type and state; order 5 again belongs
		// to user 8 and is not listed.
		serviceOrder(backend, 1, 7, 1, 0, 1);
		serviceOrder(backend, 2, 7, 2, 1, 1);
		serviceOrder(backend, 3, 7, 2, 2, 2);
		serviceOrder(backend, 4, 7, 2, 1, 1);
		serviceOrder(backend, 5, 8, 1, 1, 0);
		Activity orders = open();
		orders.findViewById(R.id.servicegoods).performClick();
		// Tapping the service header switches the pager to page 1.
		assertEquals(1, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
		ListView list = tab(orders, 1);
		assertEquals(4, list.getCount());
		assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("好方便法律服务，快速咨询服务", "已受理")));
		// Order 2 has detailed type 2, so it is named "上门保养"; price 15000 shows as "￥ 150.00".
		assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("上门保养", "等待付款", "￥ 150.00")));

		row(list, 1).findViewById(R.id.btnLeft).performClick();
		until(() -> texts(row(list, 1)).contains("已取消"));
		// Cancelling a service order stores state 5, where a goods order stores 0. Index 1 is
		// order 2 in insertion order.
		assertEquals(5, backend.table("serviceOrders").get(1).get("state").getAsInt());

		row(list, 2).findViewById(R.id.btnRight).performClick();
		until(() -> texts(row(list, 2)).contains("已完成"));
		assertEquals(4, backend.table("serviceOrders").get(2).get("state").getAsInt());

		row(list, 3).findViewById(R.id.btnRight).performClick();
		Activity pay = follow(orders, OnLinePayActivity.class).get();
		// The pay screen shows order 4's form number and the same 15000 as "￥ 150.00".
		assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("订单号：SV4", "支付金额：￥ 150.00")));
		pay.findViewById(R.id.rl_pay_wx).performClick();
		// The last recorded WeChat payment carries the service-order callback constant as its
		// extData.
		assertEquals(DataConst.CAR_WX_CALLURL, WXAPIFactory.PAYMENTS.get(WXAPIFactory.PAYMENTS.size() - 1).extData);

		row(list, 0).findViewById(R.id.btn_delete).performClick();
		confirmDelete();
		until(() -> list.getCount() == 3);
		// The table drops from 5 to 4; the remaining four include user 8's order.
		assertEquals(4, backend.table("serviceOrders").size());
	}

	@Test
	public void noOrdersShowTheEmptyImage() {
		Activity orders = open();
		ViewPager pager = (ViewPager) orders.findViewById(R.id.pager);
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
		ImageView gif = (ImageView) page.findViewById(R.id.loadgif);
		// The page loads asynchronously, so the test waits until the load image has been switched
		// to the empty drawable.
		until(() -> shadowOf(gif.getDrawable()).getCreatedFromResId() == R.drawable.load_empty);
		assertEquals(View.GONE, page.findViewById(R.id.contentContainer).getVisibility());
	}
}
