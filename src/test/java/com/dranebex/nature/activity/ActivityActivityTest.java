package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.threadsIn;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.ShopRecords.array;
import static com.dranebex.nature.activity.ShopRecords.goods;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {

	private Backend backend;
	/** The offer screens that a test opened, closed after it so that no slideshow outlives it. */
	private final List<ActivityController<ActivityActivity>> opened = new ArrayList<ActivityController<ActivityActivity>>();

	/**
	 * Each test starts from empty tables. Offer 3 lists goods 1 and 2 at 990 and 700 against 1250
	 * and 800; prices are in cents, as the grid shows 990 as ￥9.90.
	 */
	@Before
	public void setUp() {
		backend = backend();
		login(7);
		goods(backend, 1, "红富士", 1250, 1500, 1, 11);
		goods(backend, 2, "小米蕉", 800, 900, 1, 12);
		JsonObject offer = new JsonObject();
		offer.addProperty("activityid", 3);
		offer.add("imageList", array(image(1), image(2)));
		offer.add("comboList", array(item(31, 1, "红富士", 990, 1250), item(32, 2, "小米蕉", 700, 800)));
		backend.table("activity").add(offer);
	}

	/**
	 * One banner image record; the first test expects one pager page per image.
	 */
	private static JsonObject image(int id) {
		JsonObject i = new JsonObject();
		i.addProperty("id", id);
		i.addProperty("createtime", "2024-03-01 10:00:00");
		i.addProperty("basepath", "http://img.example/");
		i.addProperty("imagepath", "offer" + id + ".png");
		return i;
	}

	/**
	 * One offer line; comboid becomes the cart line's activityListId when the line is added, as
	 * the first test asserts with 31.
	 */
	private static JsonObject item(int comboid, int goodsId, String name, int price, int oldPrice) {
		JsonObject g = new JsonObject();
		g.addProperty("comboid", comboid);
		g.addProperty("goodsId", goodsId);
		g.addProperty("goodsname", name);
		g.addProperty("discountPrice", price);
		g.addProperty("originalPrice", oldPrice);
		g.addProperty("indexbasePath", "http://img.example/");
		g.addProperty("indexmicroUrl", "goods" + goodsId + ".png");
		return g;
	}

	@After
	public void closeOffers() {
		for (ActivityController<ActivityActivity> controller : opened) {
			controller.pause().stop().destroy();
		}
		// Waits for the slideshow threads to end, so a leftover one cannot shift the next test's
		// count.
		until(() -> slideshows() == 0);
	}

	/**
	 * Type 1 with id 3 loads the seeded offer, and type 2 with id 4 the combo that
	 * aComboShowsItsGoods seeds in its own table.
	 */
	private ActivityActivity open(String title, int type, long id) {
		opened.add(Robolectric.buildActivity(ActivityActivity.class,
				new Intent().putExtra("title", title).putExtra("type", type).putExtra("id", id)).setup());
		return opened.get(opened.size() - 1).get();
	}

	@Test
	public void offerShowsItsBannerAndGoodsAndAddsThemToTheCart() {
		ActivityActivity offer = open("周末特惠", 1, 3L);
		GridView grid = (GridView) offer.findViewById(R.id.gv_goods);
		// The lines arrive on another thread, so the grid is polled until both are in.
		until(() -> grid.getCount() == 2);
		assertEquals("周末特惠", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(2, ((ViewPager) offer.findViewById(R.id.vp_ad)).getAdapter().getCount());
		// viewGroup holds one child per banner image: two images give two children.
		assertEquals(2, ((ViewGroup) offer.findViewById(R.id.viewGroup)).getChildCount());
		View apple = grid.getAdapter().getView(0, null, grid);
		assertEquals("[红富士, ￥9.90, ￥12.50, 加入购物车]", texts(apple).toString());

		apple.findViewById(R.id.btn_activity_goods_add).performClick();
		// Both the stored cart line and the toast are awaited, since the request completes off the
		// main thread.
		until(() -> backend.table("cart").size() == 1 && "成功加入购物车".equals(lastToast()));
		JsonObject line = backend.table("cart").get(0);
		assertEquals(1, line.get("goodsId").getAsInt());
		assertEquals(990, line.get("price").getAsInt());
		assertEquals(31, line.get("activityListId").getAsInt());

		// a goods opens its detail at the offer's price, which adds it as offer goods
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		ShopGoodsDetailActivity detail = follow(offer, ShopGoodsDetailActivity.class).get();
		// The detail shows the offer price from its Intent: 700 cents as 活动价 ￥7.00.
		until(() -> detail.findViewById(R.id.tv_goods_price) != null
				&& "活动价 ￥7.00".equals(((TextView) detail.findViewById(R.id.tv_goods_price)).getText().toString()));
		// The count is taken first because the latest toast still shows the same success text from
		// the first add.
		int toasts = ShadowToast.shownToastCount();
		detail.findViewById(R.id.btn_add_car).performClick();
		until(() -> backend.table("cart").size() == 2 && ShadowToast.shownToastCount() > toasts
				&& "成功加入购物车".equals(lastToast()));
		// Matching on both goods and offer line proves the second add was stored as offer goods at
		// 700.
		List<JsonObject> bananas = Backend.filter(backend.table("cart"), "goodsId", 2, "activityListId", 32);
		assertEquals(1, bananas.size());
		assertEquals(700, bananas.get(0).get("price").getAsInt());

		// logged out, adding asks for a login first
		HFBAppApplication.instance.logout();
		// With no user logged in, tapping add starts LoginActivity, which follow asserts.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_activity_goods_add).performClick();
		follow(offer, LoginActivity.class);
	}

	/** The running banner slideshows of offer screens. */
	private static long slideshows() {
		// Each live thread running code of ActivityActivity or its inner classes counts as one
		// slideshow.
		return threadsIn(ActivityActivity.class).size();
	}

	@Test
	public void theBannerRunsOneSlideshowUntilTheScreenCloses() {
		// Taken as a baseline, so the assertions hold whatever other threads of the class already
		// exist.
		long before = slideshows();
		ActivityController<ActivityActivity> controller = Robolectric.buildActivity(ActivityActivity.class,
				new Intent().putExtra("title", "周末特惠").putExtra("type", 1).putExtra("id", 3L)).setup();
		until(() -> slideshows() == before + 1);
		// back from another screen, the offer loads again but keeps its one slideshow
		controller.pause().stop().restart().resume();
		until(() -> !controller.get().dialog.isShowing());
		assertEquals(before + 1, slideshows());
		controller.pause().stop().destroy();
		until(() -> slideshows() == before);
	}

	@Test
	public void aComboShowsItsGoods() {
		JsonObject combo = new JsonObject();
		combo.addProperty("comboId", 4);
		combo.add("imageList", array(image(3)));
		combo.add("comboList", array(item(41, 2, "小米蕉", 750, 800)));
		// The combo is keyed by comboId, while the offer uses activityid.
		backend.table("combo").add(combo);
		ActivityActivity offer = open("水果组合", 2, 4L);
		GridView grid = (GridView) offer.findViewById(R.id.gv_goods);
		until(() -> grid.getCount() == 1);
		assertEquals("[小米蕉, ￥7.50, ￥8.00, 加入购物车]", texts(grid.getAdapter().getView(0, null, grid)).toString());
	}
}
