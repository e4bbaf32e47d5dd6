/*
 * Robolectric tests for the online pay screen, reached through a waiting goods order's right
 * button in my orders. setUp sets both the Alipay and WeChat stubs to answer unpaid, so each test
 * opts into a paid answer itself. The tests check the shown summary, a paid WeChat answer with its
 * callback extData, and that an unpaid Alipay answer reports failure and leaves the order in state
 * 1.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.OrderData.goodsOrder;
import static com.dranebex.nature.activity.OrderData.row;
import static com.dranebex.nature.activity.OrderData.state;
import static com.dranebex.nature.activity.OrderData.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dranebex.nature.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OnLinePayActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		login(7);
		// Both SDK stubs answer unpaid unless a test switches them.
		PayTask.answerPaid(false);
		WXAPIFactory.answerPaid(false);
		// Order 1 is waiting for payment (state 1), with goods 11 and a final price of 2000.
		goodsOrder(backend, 1, 7, 1, 11);
	}

	/** The pay screen as a waiting order's "去支付" in my orders opens it. */
	private static Activity payFromMyOrders() {
		Activity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		ListView list = tab(orders, 0);
		row(list, 0).findViewById(R.id.btnRight).performClick();
		return follow(orders, OnLinePayActivity.class).get();
	}

	private static String result(Activity pay) {
		return ((TextView) pay.findViewById(R.id.tv_pay_result)).getText().toString();
	}

	@Test
	public void showsTheOrderAndReportsAPaidPayment() {
		Activity pay = payFromMyOrders();
		assertTrue(texts(pay.getWindow().getDecorView()).containsAll(Arrays.asList("商品名称：商品11", "订单号：SO1",
				"支付金额：￥ 20.00", "支付宝支付", "微信支付")));
		// Switched just before the tap, so this WeChat payment answers paid.
		WXAPIFactory.answerPaid(true);
		pay.findViewById(R.id.rl_pay_wx).performClick();
		assertEquals("支付成功", result(pay));
		// The last recorded WeChat payment carries the shop's notify URL as extData.
		assertEquals("http://api.example/zrjhfb/user/weixin/payNoticeByShop",
				WXAPIFactory.PAYMENTS.get(WXAPIFactory.PAYMENTS.size() - 1).extData);
	}

	@Test
	public void unpaidAnswerLeavesTheOrderWaiting() {
		Activity pay = payFromMyOrders();
		pay.findViewById(R.id.rl_pay_zfb).performClick();
		// The Alipay answer comes back asynchronously, so the test waits until the result text is
		// set.
		until(() -> result(pay).length() > 0);
		assertEquals("支付未完成，订单仍为等待付款", result(pay));
		String sent = PayTask.SENT.get(PayTask.SENT.size() - 1);
		// The order string sent to Alipay carries form number SO1 and total_fee 20.00, which is
		// finallyTotalPrice 2000 divided by 100.
		assertTrue(sent.contains("out_trade_no=\"SO1\"") && sent.contains("total_fee=\"20.00\""));
		// After the unpaid answer, the backend state stays at 1.
		assertEquals(1, state(backend, 1));
	}
}
