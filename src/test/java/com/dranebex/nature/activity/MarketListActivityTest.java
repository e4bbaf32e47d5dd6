/*
 * Robolectric tests of the market list, filtered by market type. setUp seeds eleven type-3 items
 * dated 2024-02-01 to 02-11, one type-1 item, and records item 11 as user 7's publication. The
 * first test pages the list, opens an item, deletes it from its detail page and checks that the
 * list reloads on return. The second checks that a recycled row keeps nothing from an item that
 * lacks fields. The market and published helpers are shared with MarketDetailActivityTest.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.CustomListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MarketListActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		for (int i = 1; i <= 11; i++) {
			market(backend, i, 3, "旧物" + i, String.format("2024-02-%02d 09:00", i));
		}
		// Item 30 has type 1, so a type-3 list must leave it out.
		market(backend, 30, 1, "二手房", "2024-03-01 09:00");
		published(backend, 11);
	}

	/**
	 * Builds a market row from its id: price id*5 (item 11 gives 55), place and contact name from
	 * the id, phone "1390000000" followed by the id, condition "9", and user 7 as owner.
	 */
	static void market(Backend backend, int id, int marketType, String title, String publishTime) {
		JsonObject m = new JsonObject();
		m.addProperty("marketId", id);
		m.addProperty("marketType", marketType);
		m.addProperty("marketTitle", title);
		m.addProperty("marketPrice", String.valueOf(id * 5));
		m.addProperty("place", "自然小区" + id + "号楼");
		m.addProperty("rolex", "9");
		m.addProperty("contactName", "卖家" + id);
		m.addProperty("contactPhone", "1390000000" + id);
		m.addProperty("publishTime", publishTime);
		m.addProperty("userId", 7);
		backend.table("market").add(m);
	}

	/** Item id as one of user 7's publications, as MyPublishActivity lists them. */
	static void published(Backend backend, int id) {
		JsonObject r = new JsonObject();
		r.addProperty("id", id);
		r.addProperty("userId", 7);
		r.addProperty("type", 3);
		backend.table("release").add(r);
	}

	private static CustomListView list(MarketListActivity activity) {
		return (CustomListView) activity.findViewById(R.id.listView1);
	}

	/**
	 * Unwraps the list's header adapter, so that position 0 is the first item.
	 */
	private static ListAdapter rows(MarketListActivity activity) {
		return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
	}

	private static View row(MarketListActivity activity, int position) {
		return rows(activity).getView(position, null, list(activity));
	}

	@Test
	public void listsTheFleaMarketOpensAnItemAndReloadsAfterADelete() {
		login(7);
		// as HomeFragment's 跳蚤市场 opens it
		Intent intent = new Intent().putExtra("marketType", 3).putExtra("title", R.string.tiaozaoshichang);
		ActivityController<MarketListActivity> controller = Robolectric.buildActivity(MarketListActivity.class, intent).setup();
		MarketListActivity activity = controller.get();
		// The type-3 list first shows 10 of the 11 items, newest first. Row 0 is item 11: price
		// 55, condition 9, and a time of 2024-02-11 09:00 drawn as month and day.
		until(() -> rows(activity).getCount() == 10);
		assertEquals("跳蚤市场", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("[旧物11, 9成新, 自然小区11号楼, ¥ 55元, 02月11日]", texts(row(activity, 0)).toString());

		// Tapping the list's end view loads the last item; once nothing is left, a toast says so.
		list(activity).mEndRootView.performClick();
		until(() -> rows(activity).getCount() == 11);
		assertEquals("数据已经全部加载", lastToast());

		row(activity, 0).findViewById(R.id.liner_item).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("旧物11", detail.getStringExtra("title"));
		assertEquals(11, detail.getIntExtra("goodsId", 0));
		// The detail URL is built from the item id 11.
		assertEquals("http://shop.example/market/findmarketdetail/11", detail.getStringExtra("url"));

		// the user deletes item 11 from its page (as MyPublishActivity opens it); back on the list it is gone
		controller.pause().stop();
		MarketDetailActivity mine = Robolectric.buildActivity(MarketDetailActivity.class, new Intent(detail)
				.putExtra("canDelete", true).putExtra("type", 3)).setup().get();
		mine.findViewById(R.id.layout_market_detail_delete).performClick();
		until(mine::isFinishing);
		controller.restart().resume();
		// After the restart the list must reload: 10 items remain and item 10 is now the newest.
		until(() -> rows(activity).getCount() == 10 && "旧物10".equals(texts(row(activity, 0)).get(0)));
	}

	@Test
	public void drawsAnItemWithoutTitlePlacePriceOrReadableTimeAsBlanks() {
		backend.table("market").clear();
		market(backend, 1, 3, "旧物1", "2024-02-01 09:00");
		// Item 2 gets an empty title and a time without hours; its place, price and condition are
		// removed just below.
		market(backend, 2, 3, "", "2024-02-02");
		JsonObject bare = backend.table("market").get(1);
		bare.remove("place");
		bare.remove("marketPrice");
		bare.remove("rolex");
		Intent intent = new Intent().putExtra("marketType", 3).putExtra("title", R.string.tiaozaoshichang);
		MarketListActivity activity = Robolectric.buildActivity(MarketListActivity.class, intent).setup().get();
		until(() -> rows(activity).getCount() == 2);
		// the bare item drawn in the other one's recycled row keeps none of its texts or its tag
		View recycled = rows(activity).getView(0, row(activity, 1), list(activity));
		assertEquals("[]", texts(recycled).toString());
		assertNull(recycled.findViewById(R.id.text_details).getBackground());
	}
}
