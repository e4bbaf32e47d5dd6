/*
 * Covers the shopping cart and the order it leads to. setUp logs in user 7, stores three goods,
 * puts goods 1 and 2 in the cart, and adds two coupon rules and a postage rule, all in cents. The
 * tests then drive selection, counts, deletion, an expired line, an empty cart and a full checkout
 * through to the payment hand-off. open waits until the cart list has the expected number of lines
 * and the coupon list has its adapter, since both load after setup. bottom joins the three
 * bottom-bar texts, so one assertion covers count, total and saving.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.ShopRecords.address;
import static com.dranebex.nature.activity.ShopRecords.cart;
import static com.dranebex.nature.activity.ShopRecords.goods;
import static com.dranebex.nature.activity.ShopRecords.rush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.service.CrazyGoodsService;
import com.dranebex.nature.util.DataConst;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShopCarActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		login(7);
		goods(backend, 1, "红富士", 1250, 1500, 1, 11);
		goods(backend, 2, "小米蕉", 800, 900, 1, 12);
		goods(backend, 3, "上海青", 300, 400, 2, 21);
		// These are the cart lines for user 7: goods 1 once at 1250 and goods 2 twice at 800. The
		// last argument, 0, is the crazyId read back in the checkout test, where 5 ties a line to
		// a rush-buy record.
		cart(backend, 7, 1, 1250, 1, 0);
		cart(backend, 7, 2, 800, 2, 0);
		// Each rule pairs a threshold with a saving, in cents: above 2000 saves 200, above 5000
		// saves 800.
		rule(2000, 200, "满20减2");
		rule(5000, 800, "满50减8");
		JsonObject postage = new JsonObject();
		postage.addProperty("postage", 600);
		// Postage is 600 cents with 9900 as the free-above amount. The checkout below stays under
		// it, so postage is charged.
		postage.addProperty("freeAbove", 9900);
		backend.table("postage").add(postage);
	}

	private void rule(int above, int saving, String title) {
		JsonObject r = new JsonObject();
		r.addProperty("maxCritia", above);
		r.addProperty("criteria", saving);
		r.addProperty("discountTitle", title);
		backend.table("discount").add(r);
	}

	/** The cart as the goods detail's cart icon opens it, once its lines and coupon rules are shown. */
	private static ShopCarActivity open(int lines) {
		ShopCarActivity car = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
		until(() -> list(car) != null && list(car).getAdapter() != null && list(car).getAdapter().getCount() == lines
				&& ((ListView) car.findViewById(R.id.youhuiItem)).getAdapter() != null);
		return car;
	}

	private static ListView list(Activity car) {
		return (ListView) car.findViewById(R.id.lv_shoppingcar);
	}

	private static View row(Activity car, int position) {
		return list(car).getAdapter().getView(position, null, list(car));
	}

	private static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	private static String bottom(Activity car) {
		return text(car, R.id.tv_zongshuTxt) + " " + text(car, R.id.tv_hejiTxt) + " " + text(car, R.id.tv_youhuiResult);
	}

	@Test
	public void cartSelectsCountsDeletesAndTotalsWithTheCouponSaving() {
		ShopCarActivity car = open(2);
		View apple = row(car, 0);
		assertEquals("[红富士, ￥12.50, ￥15.00, -, 1, +]", texts(apple).toString());
		assertEquals(2, ((ListView) car.findViewById(R.id.youhuiItem)).getAdapter().getCount());
		// three suggestions take two columns of the two rows
		GridView guesses = (GridView) car.findViewById(R.id.goodsDetail_cainixihuan);
		until(() -> guesses.getCount() == 3 && guesses.getNumColumns() == 2);

		apple.findViewById(R.id.iv_checkbox).performClick();
		// One apple at 12.50 is under the 20 threshold, so there is no saving.
		assertEquals("共1件商品 合计： ￥12.50 共计节省0.00元", bottom(car));
		// two more: over 20 yuan, the first rule saves 2
		apple.findViewById(R.id.tv_jiahao).performClick();
		apple.findViewById(R.id.tv_jiahao).performClick();
		// Three apples come to 37.50, and the 2.00 saving is taken off, so the total shows 35.50.
		assertEquals("共3件商品 合计： ￥35.50 共计节省2.00元", bottom(car));
		// all selected: over 50 yuan, the last rule reached saves 8
		car.findViewById(R.id.iv_checkBox).performClick();
		// Three apples and two bananas make 37.50 plus 16.00, which is 53.50. The 8.00 rule then
		// applies, giving 45.50 for five items.
		assertEquals("共5件商品 合计： ￥45.50 共计节省8.00元", bottom(car));

		row(car, 1).findViewById(R.id.btn_del).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// Deleting needs the confirm dialog's submit. Afterwards the backend keeps only goods 1
		// for user 7, and the totals fall back to the three apples.
		confirm.findViewById(R.id.btn_dialog_submit).performClick();
		until(() -> "删除成功".equals(lastToast()));
		assertEquals(1, list(car).getAdapter().getCount());
		assertEquals("共3件商品 合计： ￥35.50 共计节省2.00元", bottom(car));
		List<JsonObject> left = Backend.filter(backend.table("cart"), "userId", 7);
		assertEquals(1, left.size());
		assertEquals(1, left.get(0).get("goodsId").getAsInt());
	}

	@Test
	public void submittingWithNothingSelectedIsRefused() {
		ShopCarActivity car = open(2);
		car.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择您要购买的商品", lastToast());
		assertNull(shadowOf(car).getNextStartedActivity());
	}

	@Test
	public void expiredGoodsLeaveTheCartAndAnEmptiedCartGoesShopping() {
		// Goods 99 has no goods record. After the toast, both the list and the backend hold only
		// the two real lines.
		cart(backend, 7, 99, 500, 1, 0);
		ActivityController<ShopCarActivity> controller = Robolectric.buildActivity(ShopCarActivity.class).setup();
		ShopCarActivity car = controller.get();
		until(() -> list(car) != null && list(car).getAdapter() != null && list(car).getAdapter().getCount() == 2);
		assertEquals("系统已自动为您移除过期的商品", lastToast());
		assertEquals(2, Backend.filter(backend.table("cart"), "userId", 7).size());

		// bought elsewhere, the cart comes back empty
		backend.table("cart").clear();
		// Pausing and resuming reloads the cart, which now finds no lines and swaps to the empty
		// layout.
		controller.pause().resume();
		until(() -> car.findViewById(R.id.catEmpty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, car.findViewById(R.id.car_noEmpty).getVisibility());
		car.findViewById(R.id.btn_go).performClick();
		follow(car, ShopHomeActivity.class);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void checkoutPlacesTheSelectedGoodsAsAnOrderWaitingForPayment() {
		// Rush-buy record 5 sells goods 2 at 600 with 10 left. The cart gets a second goods-2
		// line, two at 600, tied to that record.
		rush(backend, 5, 2, "600", 10);
		cart(backend, 7, 2, 600, 2, 5);
		// The first address is flagged 1, and the order starts with it; the second address is
		// picked later.
		address(backend, 7, "张三", "13800000001", "雁塔区", "科技路1号", 1);
		address(backend, 7, "李四", "13800000002", "碑林区", "南大街2号", 0);
		ShopCarActivity car = open(3);
		row(car, 0).findViewById(R.id.iv_checkbox).performClick();
		row(car, 2).findViewById(R.id.iv_checkbox).performClick();
		// Row 0 is one apple at 12.50 and row 2 is the rush line, two at 6.00. That makes 24.50,
		// which is over 20 and saves 2.00, leaving 22.50 for three items.
		assertEquals("共3件商品 合计： ￥22.50 共计节省2.00元", bottom(car));
		car.findViewById(R.id.btn_submit).performClick();

		OrderActivity order = follow(car, OrderActivity.class).get();
		// The order adds 6.00 postage to 22.50, since that is under 99.00, giving 28.50 to pay.
		until(() -> "实付：￥28.50".equals(text(order, R.id.tv_order_pay)) && "收货人：张三".equals(text(order, R.id.tv_order_name)));
		assertEquals("共3件商品", text(order, R.id.tv_order_goods));
		assertEquals("商品总额：￥24.50", text(order, R.id.tv_order_total));
		assertEquals("节省：￥2.00", text(order, R.id.tv_order_saving));
		assertEquals("运费：￥6.00", text(order, R.id.tv_order_postage));
		// The stored address holds only the district and street; the province and city prefix
		// comes from the app.
		assertEquals("收货地址：陕西省西安市雁塔区科技路1号", text(order, R.id.tv_order_address));

		// the goods list shows the selected goods only
		order.findViewById(R.id.tv_order_goods).performClick();
		OrderGoodsListActivity goods = follow(order, OrderGoodsListActivity.class).get();
		assertEquals(2, ((ListView) goods.findViewById(R.id.listview_disable)).getCount());

		// another address is picked from the address book
		order.findViewById(R.id.ll_order_address).performClick();
		IntentForResult pick = shadowOf(order).getNextStartedActivityForResult();
		// The address book is opened with type 2 for picking, and the picked row's result intent
		// is handed back by hand.
		assertEquals(2, pick.intent.getIntExtra("type", 0));
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, pick.intent).setup().get();
		ListView addresses = (ListView) book.findViewById(R.id.lv_address);
		until(() -> addresses.getAdapter().getCount() == 2);
		addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 1);
		shadowOf(order).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(book).getResultIntent());
		assertEquals("收货人：李四", text(order, R.id.tv_order_name));

		order.findViewById(R.id.btn_order_submit).performClick();
		until(order::isFinishing);
		assertEquals(OnLinePayActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, backend.table("orders").size());
		// The stored order form keeps the amount to pay in cents, 2850, together with state 1 and
		// the picked receiver.
		JsonObject form = backend.table("orders").get(0).getAsJsonObject("orderForm");
		assertEquals(7, form.get("userId").getAsInt());
		assertEquals(1, form.get("state").getAsInt());
		assertEquals(2850, form.get("finallyTotalPrice").getAsInt());
		assertEquals("李四", form.get("receiptName").getAsString());
		assertEquals(2, backend.table("orders").get(0).getAsJsonArray("goodsList").size());
		// the ordered lines leave the cart
		List<JsonObject> left = Backend.filter(backend.table("cart"), "userId", 7);
		assertEquals(1, left.size());
		// Only the unselected plain goods-2 line is left, the one with crazyId 0.
		assertEquals(0, left.get(0).get("crazyId").getAsInt());

		// payment gets the order, with the shop's callbacks
		Map<String, Object> params = null;
		// The payment parameters travel as a sticky event tagged order_params, so the test looks
		// them up among the bus's sticky events.
		for (EventBus.EventType e : EventBus.getDefault().getStickyEvents()) {
			if ("order_params".equals(e.tag)) {
				params = (Map<String, Object>) e.event;
			}
		}
		assertEquals("2850", params.get("finallyTotalPrice"));
		// The subject is the name of goods 1, the first selected line.
		assertEquals("红富士", params.get("subject"));
		assertEquals(form.get("formNo").getAsString(), params.get("fromNo"));
		// The shop's WeChat callback must be the one set as current when payment starts.
		assertEquals(DataConst.SHOP_WX_CALLURL, DataConst.WX_CALLBACK_URL);

		// the rush-buy goods bought are counted down by the service started for them
		Intent service = shadowOf(order).getNextStartedService();
		assertEquals(CrazyGoodsService.class.getName(), service.getComponent().getClassName());
		// The service is started by hand with the intent the order launched. It counts rush record
		// 5 down by the two bought, from 10 to 8.
		Robolectric.buildService(CrazyGoodsService.class, service).create().startCommand(0, 1);
		until(() -> backend.table("shopRob").get(0).get("crazyCount").getAsInt() == 8);
	}
}
