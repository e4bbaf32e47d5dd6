/*
 * Robolectric tests of the shop home and the screens it leads to: the goods lists by category and
 * by rush buy, and the category overview. setUp stores two categories with their nested types in
 * goodsType, and three goods, of which only goods 1 is marked recommend. Each test opens a screen,
 * waits through until for its lists to fill, compares row texts and reads the intent that a tap
 * starts. Where a tap opens another screen, follow(...) yields that screen for further checks.
 * Prices are in fen, so 1250 shows as ￥12.50.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.offline;
import static com.dranebex.nature.TestSupport.pull;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.ShopRecords.array;
import static com.dranebex.nature.activity.ShopRecords.goods;
import static com.dranebex.nature.activity.ShopRecords.rush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.HorizontalListView;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshScrollView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShopHomeActivityTest {

	/**
	 * The backend that every helper here writes into, set in setUp.
	 */
	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		// Category 1 has two types and category 2 has one, so the home lists two categories and
		// the fruit row shows two type buttons.
		category(1, "水果", type(11, "苹果"), type(12, "香蕉"));
		category(2, "蔬菜", type(21, "青菜"));
		// Only goods 1 is recommended, so the top strip holds one item while the guesses hold all
		// three goods.
		goods(backend, 1, "红富士", 1250, 1500, 1, 11).addProperty("recommend", true);
		goods(backend, 2, "小米蕉", 800, 900, 1, 12);
		goods(backend, 3, "上海青", 300, 400, 2, 21);
	}

	/**
	 * Adds a category straight to the goodsType table with its types nested as a goodsType array;
	 * the home's category list and the type overview both read this shape.
	 */
	private void category(int id, String name, JsonObject... types) {
		JsonObject c = new JsonObject();
		c.addProperty("id", id);
		c.addProperty("name", name);
		c.addProperty("imageurl", "http://img.example/type" + id + ".png");
		c.add("goodsType", array(types));
		backend.table("goodsType").add(c);
	}

	/**
	 * A type as nested inside a category, with only typeId and typeName.
	 */
	private static JsonObject type(int id, String name) {
		JsonObject t = new JsonObject();
		t.addProperty("typeId", id);
		t.addProperty("typeName", name);
		return t;
	}

	/**
	 * The goods grid inside the list screen's pull-to-refresh wrapper.
	 */
	private static GridView grid(Activity list) {
		return ((PullToRefreshGridView) list.findViewById(R.id.gv_goods_list)).getRefreshableView();
	}

	/**
	 * Clicks the item through performItemClick, with the id equal to the position, checks that the
	 * goods detail was started and returns that intent, which is taken off the started queue.
	 */
	private static Intent tap(Activity activity, GridView grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopGoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void homeShowsRecommendsCategoriesAndGuessesAndOpensAGoodsList() {
		ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
		HorizontalListView top = (HorizontalListView) home.findViewById(R.id.hLv_top);
		ListView categories = (ListView) home.findViewById(R.id.lv_shop_category);
		GridView guesses = (GridView) home.findViewById(R.id.gv_bottomPre);
		// The three conditions wait for all three parts of the home's reply: one recommended
		// goods, two categories and three goods as guesses.
		until(() -> top.getAdapter() != null && categories.getCount() == 2 && guesses.getCount() == 3);
		assertEquals(View.VISIBLE, home.findViewById(R.id.contentContainer).getVisibility());
		assertEquals(1, top.getAdapter().getCount());
		// The top item shows the price and then the old price: 1250 and 1500 fen as ￥12.50 and
		// ￥15.00.
		assertEquals("[￥12.50, ￥15.00]", texts(top.getAdapter().getView(0, null, top)).toString());
		assertEquals("[小米蕉, ￥8.00]", texts(guesses.getAdapter().getView(1, null, guesses)).toString());
		View fruit = categories.getAdapter().getView(0, null, categories);
		// A category row shows its name and then its type names in order.
		assertEquals("[水果, 苹果, 香蕉]", texts(fruit).toString());

		// a guess opens its goods
		Intent detail = tap(home, guesses, 2);
		// Guess 2 is goods 3, opened as an ordinary goods page with pageType 2.
		assertEquals(3, detail.getIntExtra("goodsID", 0));
		assertEquals(2, detail.getIntExtra("pageType", 0));

		// a sub-category lists its goods, and a goods there opens its detail
		fruit.findViewById(R.id.btn_cate_puty02).performClick();
		ShopGoodsListActivity list = follow(home, ShopGoodsListActivity.class).get();
		until(() -> grid(list).getCount() == 1);
		assertEquals("[小米蕉, ￥8.00]", texts(grid(list).getAdapter().getView(0, null, grid(list))).toString());
		assertEquals(2, tap(list, grid(list), 0).getIntExtra("goodsID", 0));
	}

	/** Scrolls the home to its end and pulls up there, then waits for the reply. */
	private static void pullUp(ShopHomeActivity home) {
		PullToRefreshScrollView content = (PullToRefreshScrollView) home.findViewById(R.id.contentContainer);
		// ScrollView.scrollTo clamps to the content, so this large offset lands at the bottom,
		// where the pull below is made.
		content.getRefreshableView().scrollTo(0, Integer.MAX_VALUE / 2);
		// A negative dy drags the finger upward by 400 pixels.
		pull(content, 0, -400);
		// The wait ends once the refresh is over, and the offline pull reaches that point as well.
		until(() -> !content.isRefreshing());
	}

	@Test
	public void pullingUpAddsTheNextPageOfGuessesOnlyOnce() {
		// Goods 4 to 12 bring the total to twelve, so the guesses fill a first page of ten and a
		// second page of two.
		for (int id = 4; id <= 12; id++) {
			goods(backend, id, "商品" + id, 100, 200, 2, 21);
		}
		ActivityController<ShopHomeActivity> controller = Robolectric.buildActivity(ShopHomeActivity.class).setup();
		ShopHomeActivity home = controller.get();
		GridView guesses = (GridView) home.findViewById(R.id.gv_bottomPre);
		until(() -> guesses.getCount() == 10);
		// a pull while the network is down (the proxy to the backend points at a closed port)
		// loads nothing, and the next pull asks for that page again
		offline(() -> pullUp(home), () -> true);
		// The failed pull leaves the ten rows, and the next pull adds the remaining two, so the
		// failure did not move the page forward.
		assertEquals("网络错误", lastToast());
		assertEquals(10, guesses.getCount());
		pullUp(home);
		assertEquals(12, guesses.getCount());
		// back from another screen, a pull asks for the page after those shown
		controller.pause().resume();
		pullUp(home);
		assertEquals(12, guesses.getCount());
	}

	@Test
	public void moreCategoriesListsThemAndACategoryListsItsGoods() {
		ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
		ListView categories = (ListView) home.findViewById(R.id.lv_shop_category);
		until(() -> categories.getCount() == 2);
		// tv_right_btn opens the category overview, ShopGoodsTypeFirstListActivity.
		home.findViewById(R.id.tv_right_btn).performClick();
		ShopGoodsTypeFirstListActivity types = follow(home, ShopGoodsTypeFirstListActivity.class).get();
		ListView typeList = (ListView) types.findViewById(R.id.lv_goodstype);
		assertEquals(2, typeList.getCount());
		// An overview row joins the type names with a comma into one text and ends with a >
		// marker.
		assertEquals("[水果, 苹果,香蕉, >]", texts(typeList.getAdapter().getView(0, null, typeList)).toString());

		// Row 1 is category 2, whose only goods is goods 3 at 300 fen.
		typeList.performItemClick(typeList.getAdapter().getView(1, null, typeList), 1, 1);
		ShopGoodsListActivity list = follow(types, ShopGoodsListActivity.class).get();
		until(() -> grid(list).getCount() == 1);
		assertEquals("[上海青, ￥3.00]", texts(grid(list).getAdapter().getView(0, null, grid(list))).toString());
		// The empty notice stays hidden while the grid has goods.
		assertEquals(View.GONE, list.findViewById(R.id.tv_goods_list_empty).getVisibility());

		// a category with no goods says so
		ShopGoodsListActivity empty = Robolectric.buildActivity(ShopGoodsListActivity.class,
				new Intent().putExtra("classID", 9).putExtra("pageType", 2)).setup().get();
		// classID 9 matches no category, so the list stays empty and shows its notice.
		until(() -> empty.findViewById(R.id.tv_goods_list_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void rushBuyListOpensItsGoodsAtTheRushPrice() {
		// Rush 5 on goods 1 at 990 fen, with ten left and a window that contains the current time.
		rush(backend, 5, 1, "990", 10);
		// pageType 1 lists rush buys; startTime and endTime bound the window and serviceTime
		// passes the current time, so this rush counts as begun.
		ShopGoodsListActivity list = Robolectric.buildActivity(ShopGoodsListActivity.class,
				new Intent().putExtra("pageType", 1).putExtra("startTime", "2020-01-01 08:00:00")
						.putExtra("endTime", "2099-01-01 08:00:00").putExtra("serviceTime", System.currentTimeMillis()))
				.setup().get();
		until(() -> grid(list).getCount() == 1);
		assertEquals("[红富士, ￥9.90]", texts(grid(list).getAdapter().getView(0, null, grid(list))).toString());
		// The tap carries the rush price as the string "990", the rush id as crzeId and isbegin
		// true, which the detail screen needs to show the rush price and enable adding.
		Intent detail = tap(list, grid(list), 0);
		assertEquals(1, detail.getIntExtra("goodsID", 0));
		assertEquals(1, detail.getIntExtra("pageType", 0));
		assertEquals("990", detail.getStringExtra("robPrice"));
		assertEquals(5, detail.getIntExtra("crzeId", 0));
		assertTrue(detail.getBooleanExtra("isbegin", false));
	}
}
