/*
 * Robolectric tests of the shop details screen against an in-memory backend that setUp seeds with
 * one shop (id 5) and its goods. Each test opens the activity with the extras a shop list row
 * passes, waits with until for asynchronous loads, and then asserts on views, started intents,
 * toasts and backend tables. The tests cover the goods grid and image viewer, the shop's web page
 * and dial button, and collecting and uncollecting the shop.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailsActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		JsonObject s = new JsonObject();
		s.addProperty("storeId", 5);
		s.addProperty("storeTypeId", 2);
		s.addProperty("storeName", "鲜花店");
		s.addProperty("storeManName", "店主");
		s.addProperty("phone", "13800000005");
		s.addProperty("busHours", "9:00-21:00");
		backend.table("store").add(s);
		// Goods 1 and 2 belong to shop 5 and goods 3 to shop 6, so shop 5's grid must hold exactly
		// two items; a count of three would mean the store filter was ignored.
		goods(1, 5, "玫瑰", "12.5");
		goods(2, 5, "百合", "20");
		goods(3, 6, "别家的", "1");
	}

	private void goods(int id, int storeId, String name, String price) {
		JsonObject g = new JsonObject();
		g.addProperty("commodityId", id);
		g.addProperty("storeId", storeId);
		g.addProperty("comName", name);
		g.addProperty("price", price);
		g.addProperty("state", "Y");
		g.addProperty("baseWebUrl", "http://img.example/");
		g.addProperty("imageUrl", "goods" + id + ".png");
		backend.table("commodity").add(g);
	}

	/** As a shop row of CircleListActivity (and MoreFragment) opens it. */
	private static CircleDetailsActivity open(int storeId, int selectedItem) {
		Intent intent = new Intent().putExtra("title", "鲜花店").putExtra("storeId", storeId)
				.putExtra("name", "店主").putExtra("tel", "13800000005").putExtra("selectedItem", selectedItem);
		return Robolectric.buildActivity(CircleDetailsActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int star(CircleDetailsActivity activity) {
		ImageView star = (ImageView) activity.findViewById(R.id.iv_right_btn);
		// Returns the resource id the star drawable was created from, or 0 while no drawable is
		// set, so waits can compare it directly with R.drawable ids without a null check.
		return star.getDrawable() == null ? 0 : shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void goodsTabShowsTheShopsGoodsAndTheViewer() {
		CircleDetailsActivity activity = open(5, 0);
		assertEquals("鲜花店", text(activity, R.id.tv_title));
		until(() -> activity.findViewById(R.id.gridView_shop) != null
				&& ((GridView) activity.findViewById(R.id.gridView_shop)).getCount() == 2);
		GridView grid = (GridView) activity.findViewById(R.id.gridView_shop);
		// Position 1 is 百合, and its price string "20" appears with a ￥ prefix.
		assertEquals("[百合, ￥20]", texts(grid.getAdapter().getView(1, null, grid)).toString());
		assertEquals(View.GONE, activity.findViewById(R.id.tv_goods_fragment_nogoods).getVisibility());

		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		ViewImageActivity viewer = follow(activity, ViewImageActivity.class).get();
		// The viewer opened from position 1 of two goods shows "2/2", a one-based index over the
		// grid's count.
		assertEquals("2/2", text(viewer, R.id.tv_view_image_indicator));
		assertEquals("百合", text(viewer, R.id.tv_view_image_title));
		assertEquals("￥20", text(viewer, R.id.tv_view_image_price));
		viewer.findViewById(R.id.layout_view_image_viewImages).performClick();
		// A tap on the image layout closes the viewer.
		assertTrue(viewer.isFinishing());

		// a shop with no goods (selectedItem 3, 美容美发)
		CircleDetailsActivity empty = open(7, 3);
		// Shop 7 has no seeded goods, so the empty message appears in place of the grid, with text
		// that matches selectedItem 3.
		until(() -> empty.findViewById(R.id.tv_goods_fragment_nogoods) != null
				&& empty.findViewById(R.id.tv_goods_fragment_nogoods).getVisibility() == View.VISIBLE);
		assertEquals("暂无服务项目", text(empty, R.id.tv_goods_fragment_nogoods));
	}

	@Test
	public void shopTabLoadsTheShopsPageAndDials() throws Exception {
		login(7);
		CircleDetailsActivity activity = open(5, 0);
		activity.findViewById(R.id.liner_shops).performClick();
		until(() -> activity.findViewById(R.id.webView_more_detail) != null);
		assertEquals("店主", text(activity, R.id.tv_more_detail_name));
		assertEquals("13800000005", text(activity, R.id.tv_more_detail_tel_num));
		String url = shadowOf((WebView) activity.findViewById(R.id.webView_more_detail)).getLastLoadedUrl();
		// The page address ends with store id 5 and user id 7, the id given to login(7).
		assertEquals("http://api.example/app/market/findstoredetail/5/7", url);
		// The address is fetched over HTTP, so the test also checks that the backend serves an
		// HTML page built from the seeded storeName and busHours.
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(page.getContentType().startsWith("text/html"));
		String html;
		try (InputStream in = page.getInputStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html, html.contains("<h1>鲜花店</h1>") && html.contains("<p>营业时间：9:00-21:00</p>"));

		activity.findViewById(R.id.layout_more_detail_tel).performClick();
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		// The dialled number comes from the tel extra that open puts on the intent.
		assertEquals("tel:13800000005", dial.getDataString());
	}

	@Test
	public void aLoggedInUserCollectsAndUncollectsTheShop() {
		login(7);
		CircleDetailsActivity activity = open(5, 0);
		until(() -> star(activity) == R.drawable.btn_shoucang_normal);
		activity.findViewById(R.id.iv_right_btn).performClick();
		until(() -> star(activity) == R.drawable.btn_shoucang_pressed);
		assertEquals("收藏成功", lastToast());
		// A collected shop is stored with goodsId holding the store id and with tableType 1.
		assertEquals(1, Backend.filter(backend.table("collection"), "userId", 7, "goodsId", 5, "tableType", 1).size());

		// opened again, the shop shows as collected; a tap removes it
		CircleDetailsActivity again = open(5, 0);
		// This second instance can only show the star as collected by reading that state from the
		// backend, not from the first activity.
		until(() -> star(again) == R.drawable.btn_shoucang_pressed);
		again.findViewById(R.id.iv_right_btn).performClick();
		until(() -> star(again) == R.drawable.btn_shoucang_normal);
		assertEquals("取消收藏成功", lastToast());
		assertTrue(backend.table("collection").isEmpty());

		// collected meanwhile on another screen: the server refuses the add, and the star stays
		JsonObject c = new JsonObject();
		c.addProperty("userId", 7);
		c.addProperty("goodsId", 5);
		c.addProperty("tableType", 1);
		// The row is added behind the screen's back, so the star still shows uncollected while the
		// server already holds the row.
		backend.table("collection").add(c);
		again.findViewById(R.id.iv_right_btn).performClick();
		// The previous toast was 取消收藏成功, which does not start with 收藏, so this waits for the new
		// toast from the refused add.
		until(() -> lastToast().startsWith("收藏"));
		assertEquals("收藏失败", lastToast());
		assertEquals(R.drawable.btn_shoucang_normal, star(again));
	}
}
