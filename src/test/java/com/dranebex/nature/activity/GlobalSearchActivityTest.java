/*
 * Checks GlobalSearchActivity's grouped search over seeded goods, store, market and trends rows,
 * and the pages its results open. setUp fills the backend through ShopRecords.goods and direct
 * table rows, so four goods, one store, one market item and one trends item contain the search
 * word while the fifth goods does not. search sets the box text and sends only an Enter key-down
 * to start a search, and each test then waits until the list has an adapter. Opening the screen
 * with extra "from"=1 gives a shop group and a surroundings group, while opening it from
 * ShopHomeActivity's title gives the shop group only.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.ShopRecords.goods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class GlobalSearchActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		// Goods 1 to 4 contain the search word and goods 5 does not, so a goods search finds four
		// rows; the remaining numbers are passed to ShopRecords.goods as they stand.
		goods(backend, 1, "红富士苹果", 1250, 1500, 1, 11);
		goods(backend, 2, "青苹果", 900, 1000, 1, 11);
		goods(backend, 3, "苹果汁", 600, 800, 3, 31);
		goods(backend, 4, "苹果醋", 1500, 1800, 3, 31);
		goods(backend, 5, "小米蕉", 800, 900, 1, 12);
		// The store, market and trends rows each use their own id field (storeId, marketId, id)
		// and title field, and these ids are what the asserted detail pages receive.
		JsonObject store = new JsonObject();
		store.addProperty("storeId", 6);
		store.addProperty("storeName", "苹果专卖店");
		backend.table("store").add(store);
		JsonObject item = new JsonObject();
		item.addProperty("marketId", 7);
		item.addProperty("marketTitle", "苹果手机");
		backend.table("market").add(item);
		JsonObject news = new JsonObject();
		news.addProperty("id", 8);
		news.addProperty("title", "苹果节");
		backend.table("trends").add(news);
	}

	/** Types the words and presses Enter, as the search box has no button. */
	private static ListView search(GlobalSearchActivity activity, String words) {
		EditText box = (EditText) activity.findViewById(R.id.et_activity_globalSearch_searchContent);
		box.setText(words);
		// Only ACTION_DOWN is sent; the last test shows that a following ACTION_UP does not prompt
		// a second time.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		return (ListView) activity.findViewById(R.id.lv_activity_globalSearch);
	}

	@Test
	public void resultsAreGroupedByKindAndOpenTheirPages() {
		GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class,
				new Intent().putExtra("from", 1)).setup().get();
		ListView kinds = search(activity, "苹果");
		until(() -> kinds.getAdapter() != null);
		// There are two adapter rows, one per group, and each row lists a group title, up to three
		// hits and a look-all entry.
		assertEquals(2, kinds.getAdapter().getCount());
		View shop = kinds.getAdapter().getView(0, null, kinds);
		// The shop group shows three of the four matching goods in id order, so goods 4 appears
		// only under look all.
		assertEquals("[业主商城, 红富士苹果, 青苹果, 苹果汁, 查看全部]", texts(shop).toString());
		View around = kinds.getAdapter().getView(1, null, kinds);
		assertEquals("[社区周边, 苹果专卖店, 苹果手机, 苹果节, 查看全部]", texts(around).toString());

		// item2 of the shop group is the second goods shown, goods 2, so it opens
		// ShopGoodsDetailActivity with goodsID 2.
		shop.findViewById(R.id.rl_item_global_search_kind_item2).performClick();
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShopGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(2, goods.getIntExtra("goodsID", 0));
		// In the surroundings group item1 is the store, item2 the market item and item3 the trends
		// item; the trends item opens WebViewActivity with a uri ending in its id 8.
		around.findViewById(R.id.rl_item_global_search_kind_item1).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(CircleDetailsActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(6, store.getIntExtra("storeId", 0));
		around.findViewById(R.id.rl_item_global_search_kind_item2).performClick();
		Intent item = shadowOf(activity).getNextStartedActivity();
		assertEquals(MarketDetailActivity.class.getName(), item.getComponent().getClassName());
		assertEquals(7, item.getIntExtra("goodsId", 0));
		around.findViewById(R.id.rl_item_global_search_kind_item3).performClick();
		Intent news = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
		assertTrue(news.getStringExtra("uri").endsWith("findTrendsDtail?id=8"));

		// look all shows every goods found; a tap opens it
		shop.findViewById(R.id.ll_item_global_search_look_all).performClick();
		KindSearchResultActivity all = follow(activity, KindSearchResultActivity.class).get();
		ListView list = (ListView) all.findViewById(R.id.lv_activity_kind_search_result);
		// Look all lists all four matching goods, so row 3 is goods 4.
		assertEquals(4, list.getCount());
		assertEquals("业主商城", ((TextView) all.findViewById(R.id.tv_activity_kind_search_result_title)).getText().toString());
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		Intent last = shadowOf(all).getNextStartedActivity();
		assertEquals(ShopGoodsDetailActivity.class.getName(), last.getComponent().getClassName());
		assertEquals(4, last.getIntExtra("goodsID", 0));
	}

	@Test
	public void theShopsSearchKeepsGoodsAndNoResultShowsTheNoDataView() {
		ShopHomeActivity home = Robolectric.buildActivity(ShopHomeActivity.class).setup().get();
		home.findViewById(R.id.tv_title).performClick();
		GlobalSearchActivity activity = follow(home, GlobalSearchActivity.class).get();
		ListView kinds = search(activity, "苹果");
		until(() -> kinds.getAdapter() != null);
		// Opening search from the shop home's title narrows it to goods, so the same word now
		// gives a single group.
		assertEquals(1, kinds.getAdapter().getCount());
		assertEquals("业主商城", texts(kinds.getAdapter().getView(0, null, kinds)).get(0));

		search(activity, "榴莲");
		// A word with no hits shows the no-data view and hides the list; the test waits because
		// the reply arrives later.
		until(() -> activity.findViewById(R.id.rl_activity_globalSearch_noData).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, kinds.getVisibility());

		// one press of Enter (down and up) on an empty box asks once
		EditText box = (EditText) activity.findViewById(R.id.et_activity_globalSearch_searchContent);
		box.setText("");
		// Counting toasts before the key pair proves that the down and up events together show the
		// prompt only once.
		int toasts = ShadowToast.shownToastCount();
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("请输入要搜索的内容", lastToast());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}
