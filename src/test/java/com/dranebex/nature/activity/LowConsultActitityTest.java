/*
 * Books a quick legal consultation through LowConsultActitity and follows the resulting order into
 * the user's service order list and its detail page. Submit checks the question text first and the
 * phone second, each with its own toast, and only then posts a row to the backend's
 * "serviceOrders" table. The stored row ties the order to user 7, and MyOrderActivity's service
 * tab, read through OrderData's tab and row helpers, shows it as in progress.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.OrderData.row;
import static com.dranebex.nature.activity.OrderData.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LowConsultActitityTest {

	@Test
	public void booksAQuickConsultationOrder() {
		Backend backend = backend();
		login(7);
		// the legal home's quick consultation entry opens it with no extras
		LowConsultActitity activity = Robolectric.buildActivity(LowConsultActitity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_consult_content)).setText("房东不退押金怎么办");
		((EditText) activity.findViewById(R.id.et_consult_phone)).setText("13800000001");
		activity.findViewById(R.id.btn_consult_submit).performClick();
		until(() -> activity.isFinishing());
		assertEquals("预约成功，律师会尽快与您联系", lastToast());
		assertEquals(1, backend.table("serviceOrders").size());
		JsonObject order = backend.table("serviceOrders").get(0);
		// The stored order has orderDetailedType 1, TYPE 0 and state 0, and state 0 is the state
		// the list later shows as in progress.
		assertEquals(7, order.get("userId").getAsLong());
		assertEquals(1, order.get("orderDetailedType").getAsInt());
		assertEquals(0, order.get("TYPE").getAsInt());
		assertEquals(0, order.get("state").getAsInt());
		assertEquals("13800000001", order.get("telPhone").getAsString());
		assertEquals("房东不退押金怎么办", order.get("content").getAsString());

		// my service orders, as the user centre opens them, list it, and its row opens its detail
		Activity mine = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		// servicegoods switches the order screen to its service tab, which tab(mine, 1) then
		// reads.
		mine.findViewById(R.id.servicegoods).performClick();
		ListView served = tab(mine, 1);
		assertEquals("[受理中, 好方便法律服务，快速咨询服务, ￥ 0.00]", texts(row(served, 0)).toString());
		// Clicking row 0 with position and id 0 opens MyOrderDetailActivity, whose texts must
		// include the service title, the state and the entered phone.
		served.performItemClick(row(served, 0), 0, 0);
		Activity detail = follow(mine, MyOrderDetailActivity.class).get();
		assertTrue(texts(detail.getWindow().getDecorView()).containsAll(
				Arrays.asList("好方便法律服务，快速咨询服务", "订单状态：受理中", "13800000001")));
	}

	@Test
	public void refusesAnEmptyConsultation() {
		Backend backend = backend();
		login(7);
		LowConsultActitity activity = Robolectric.buildActivity(LowConsultActitity.class).setup().get();
		// Empty fields are refused in order: first the question, then, once a question is typed,
		// the phone.
		activity.findViewById(R.id.btn_consult_submit).performClick();
		assertEquals("请输入您要咨询的问题", lastToast());
		((EditText) activity.findViewById(R.id.et_consult_content)).setText("房东不退押金怎么办");
		activity.findViewById(R.id.btn_consult_submit).performClick();
		assertEquals("请输入联系电话", lastToast());
		// Neither refusal leaves a dialog showing, closes the screen or stores an order.
		assertFalse(activity.dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(backend.table("serviceOrders").isEmpty());
	}
}
