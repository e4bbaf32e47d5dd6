/*
 * Robolectric tests of the flea market item page. setUp seeds items 5 and 6 and records item 6 as
 * one of user 7's publications. The first test loads the page, follows its tel link to a dial
 * intent, and toggles the collect star both ways while checking the collection table. The second
 * deletes the user's own item: once with its publication row missing, which fails and leaves
 * everything as it was, and once with the row restored, which succeeds.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dranebex.nature.R;
import com.dranebex.nature.model.User;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MarketDetailActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		MarketListActivityTest.market(backend, 5, 3, "旧自行车", "2024-02-05 09:00");
		MarketListActivityTest.market(backend, 6, 3, "旧书架", "2024-02-06 09:00");
		MarketListActivityTest.published(backend, 6);
	}

	/**
	 * Returns the resource id of the star's drawable, which tells the collected icon from the
	 * plain one.
	 */
	private static int star(MarketDetailActivity activity) {
		ImageView star = (ImageView) activity.findViewById(R.id.iv_right_btn);
		return shadowOf(star.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheItemPageDialsAndCollects() throws Exception {
		login(7);
		// A collection row for user 7, goods 5 and table type 2 already exists, so the star is
		// expected to start out pressed.
		JsonObject collected = new JsonObject();
		collected.addProperty("userId", 7);
		collected.addProperty("goodsId", 5);
		collected.addProperty("tableType", 2);
		backend.table("collection").add(collected);
		// as a flea market cell of MoreFragment opens it
		Intent intent = new Intent().putExtra("title", "旧自行车").putExtra("goodsId", 5)
				.putExtra("url", "http://api.example/zrjhfb/market/findmarketdetail/5")
				.putExtra("name", "卖家5").putExtra("tel", "13900000005");
		MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
		// Without the canDelete extra the delete bar stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.layout_market_detail_delete).getVisibility());
		WebView web = (WebView) activity.findViewById(R.id.wv_market_detail_webview);
		String html;
		// Fetches the URL the web view last loaded and reads it as UTF-8, so the page content
		// itself can be checked.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html, html.contains("<h1>旧自行车</h1>") && html.contains("<a href=\"tel:13900000005\">"));
		// The web view client must handle tel links itself by returning true and starting a view
		// intent on the same URI.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:13900000005"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:13900000005", dial.getDataString());

		until(() -> star(activity) == R.drawable.btn_shoucang_pressed);
		activity.findViewById(R.id.iv_right_btn).performClick();
		until(() -> star(activity) == R.drawable.btn_shoucang_normal);
		assertEquals("取消收藏成功", lastToast());
		// Removing the collection must delete the one row that was seeded.
		assertTrue(backend.table("collection").isEmpty());
		activity.findViewById(R.id.iv_right_btn).performClick();
		until(() -> star(activity) == R.drawable.btn_shoucang_pressed);
		assertEquals("收藏成功", lastToast());
		// Collecting again must leave exactly one row for the triple, not a duplicate.
		assertEquals(1, Backend.filter(backend.table("collection"), "userId", 7, "goodsId", 5, "tableType", 2).size());
	}

	@Test
	public void deletesMyPublicationAndCloses() {
		User user = login(7);
		// The publication count starts at 2, so a successful delete is expected to lower it to 1.
		user.setAnnounceCount(2);
		// as MyPublishActivity opens one of the user's publications
		Intent intent = new Intent().putExtra("title", "旧书架").putExtra("goodsId", 6).putExtra("type", 3)
				.putExtra("url", "http://api.shop.example/zrjhfb/market/findmarketdetail/6").putExtra("canDelete", true);
		MarketDetailActivity activity = Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
		// A deletable publication hides the collect star.
		assertEquals(View.GONE, activity.findViewById(R.id.iv_right_btn).getVisibility());
		// a publication the server no longer holds is refused: the screen stays, the count is kept
		JsonObject release = backend.table("release").remove(0);
		activity.findViewById(R.id.layout_market_detail_delete).performClick();
		until(() -> "删除失败".equals(lastToast()));
		assertFalse(activity.isFinishing());
		assertEquals(2, user.getAnnounceCount());
		backend.table("release").add(release);
		activity.findViewById(R.id.layout_market_detail_delete).performClick();
		until(activity::isFinishing);
		assertEquals("删除成功", lastToast());
		assertEquals(1, user.getAnnounceCount());
		assertTrue(Backend.filter(backend.table("market"), "marketId", 6).isEmpty());
		// Only item 5 remains in the market table.
		assertEquals(1, backend.table("market").size());
		assertTrue(backend.table("release").isEmpty());
	}
}
