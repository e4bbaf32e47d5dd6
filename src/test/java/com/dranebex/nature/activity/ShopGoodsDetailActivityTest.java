package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.ShopRecords.goods;
import static com.dranebex.nature.activity.ShopRecords.rush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.HorizontalListView;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShopGoodsDetailActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		JsonObject apple = goods(backend, 1, "红富士", 1250, 1500, 1, 11);
		apple.addProperty("content", "产地直供");
		JsonArray images = new JsonArray();
		images.add("http://img.example/apple1.png");
		images.add("http://img.example/apple2.png");
		apple.add("images", images);
		goods(backend, 2, "小米蕉", 800, 900, 1, 12);
		review(1, "三号楼业主", 5, "很甜", "2024-03-01 10:00:00");
		review(1, "五号楼业主", 3, "一般", "2024-03-02 10:00:00");
		review(2, "五号楼业主", 1, "别家的评价", "2024-03-03 10:00:00");
	}

	private void review(int goodsId, String nick, int stars, String content, String time) {
		JsonObject r = new JsonObject();
		r.addProperty("goodsId", goodsId);
		r.addProperty("userId", 1);
		r.addProperty("userNick", nick);
		r.addProperty("intNum", stars);
		r.addProperty("content", content);
		r.addProperty("addTime", time);
		backend.insert("goodsintegral", r, "integralId");
	}

	private static ShopGoodsDetailActivity open(Intent intent) {
		return Robolectric.buildActivity(ShopGoodsDetailActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void detailShowsTheGoodsAndItsReviewsAndAddsToTheCart() {
		login(7);
		ShopGoodsDetailActivity detail = open(new Intent().putExtra("goodsID", 1).putExtra("pageType", 2));
		until(() -> "红富士".equals(text(detail, R.id.tv_goods_name)));
		assertEquals("￥12.50", text(detail, R.id.tv_goods_price));
		assertEquals("￥15.00", text(detail, R.id.tv_goods_old_price));
		assertEquals("产地直供", text(detail, R.id.tv_goods_content));
		assertEquals(2, ((HorizontalListView) detail.findViewById(R.id.hlv_goods_pictures)).getAdapter().getCount());

		// added twice, the cart holds one line of two
		detail.findViewById(R.id.btn_add_car).performClick();
		until(() -> backend.table("cart").size() == 1 && "成功加入购物车".equals(lastToast()));
		detail.findViewById(R.id.btn_add_car).performClick();
		until(() -> Backend.filter(backend.table("cart"), "userId", 7, "goodsId", 1, "count", 2).size() == 1);
		assertEquals(1, backend.table("cart").size());
		assertEquals(1250, backend.table("cart").get(0).get("price").getAsInt());

		// the reviews tab lists this goods' reviews, newest first
		detail.findViewById(R.id.evaTxt).performClick();
		ListView reviews = ((PullToRefreshListView) detail.findViewById(R.id.evaList)).getRefreshableView();
		until(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 2);
		View row = reviews.getAdapter().getView(0, null, reviews);
		assertEquals("[五号楼业主, 一般, 2024-03-02 10:00:00]", texts(row).toString());
		ImageView stars = (ImageView) row.findViewById(R.id.iv_star);
		assertEquals(R.drawable.icon_star_03, shadowOf(stars.getDrawable()).getCreatedFromResId());

		detail.findViewById(R.id.icon_gouwuche).performClick();
		assertEquals(ShopCarActivity.class.getName(), started(detail));
	}

	@Test
	public void aDetailKeepsItsOwnReviewsWhenAnotherDetailOpened() {
		ActivityController<ShopGoodsDetailActivity> apple = Robolectric.buildActivity(ShopGoodsDetailActivity.class,
				new Intent().putExtra("goodsID", 1)).setup();
		ListView reviews = ((PullToRefreshListView) apple.get().findViewById(R.id.evaList)).getRefreshableView();
		until(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() == 2);
		open(new Intent().putExtra("goodsID", 2));
		apple.pause().resume();
		until(() -> reviews.getAdapter().getCount() == 2);
		assertEquals("很甜", texts(reviews.getAdapter().getView(1, null, reviews)).get(1));
	}

	@Test
	public void loggedOutAddingOrOpeningTheCartGoesToLogin() {
		ShopGoodsDetailActivity detail = open(new Intent().putExtra("goodsID", 1));
		until(() -> "红富士".equals(text(detail, R.id.tv_goods_name)));
		detail.findViewById(R.id.btn_add_car).performClick();
		assertEquals(LoginActivity.class.getName(), started(detail));
		detail.findViewById(R.id.icon_gouwuche).performClick();
		assertEquals(LoginActivity.class.getName(), started(detail));
		assertTrue(backend.table("cart").isEmpty());
	}

	@Test
	public void rushGoodsAddAtTheRushPriceOnceBegunAndWhileThereAreAny() {
		login(7);
		JsonObject rob = rush(backend, 5, 1, "990", 10);
		Intent rushBuy = new Intent().putExtra("goodsID", 1).putExtra("pageType", 1).putExtra("robPrice", "990")
				.putExtra("activityID", 5).putExtra("crzeId", 5);
		ShopGoodsDetailActivity waiting = open(new Intent(rushBuy).putExtra("isbegin", false));
		until(() -> "疯抢价 ￥9.90".equals(text(waiting, R.id.tv_goods_price)));
		assertEquals("疯抢还未开始", text(waiting, R.id.tv_goods_state));
		assertFalse(waiting.findViewById(R.id.btn_add_car).isEnabled());

		ShopGoodsDetailActivity running = open(new Intent(rushBuy).putExtra("isbegin", true));
		until(() -> "疯抢价 ￥9.90".equals(text(running, R.id.tv_goods_price)));
		assertEquals("疯抢进行中", text(running, R.id.tv_goods_state));
		running.findViewById(R.id.btn_add_car).performClick();
		until(() -> backend.table("cart").size() == 1 && "成功加入购物车".equals(lastToast()));
		JsonObject line = backend.table("cart").get(0);
		assertEquals(990, line.get("price").getAsInt());
		assertEquals(5, line.get("crazyId").getAsInt());

		// sold out, nothing more is added
		rob.addProperty("crazyCount", 0);
		running.findViewById(R.id.btn_add_car).performClick();
		until(() -> "加入购物车失败".equals(lastToast()));
		assertEquals(1, backend.table("cart").get(0).get("count").getAsInt());
	}
}
