/*
 * Robolectric tests of the shop list for one store type, against a backend that setUp seeds with
 * twelve type-3 shops and one type-2 shop. Each test sets the device position on HFBAppApplication
 * before the activity opens, so rows can show a distance. The first test covers paging, pull to
 * refresh, load more, the two sort buttons and opening a shop. The second checks how business
 * hours and missing coordinates show in rows, including rows whose views are reused.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.drag;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.widget.CustomListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CircleListActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		for (int i = 1; i <= 12; i++) {
			// Prices run from 10 to 120, and look counts are i*7 mod 13. For example, shop 11 gets
			// 77 mod 13 = 12, the highest, and shop 12 gets 6, so each sort puts a different shop
			// first.
			store(i, 3, "家政店" + i, i * 10, i * 7 % 13);
		}
		// Shop 20 is type 2, so it never appears in the type-3 list; it is the first row of the
		// type-2 list in the second test.
		store(20, 2, "小吃店", 50, 1);
	}

	private JsonObject store(int id, int type, String name, int price, int looks) {
		JsonObject s = new JsonObject();
		s.addProperty("storeId", id);
		s.addProperty("storeTypeId", type);
		s.addProperty("storeName", name);
		s.addProperty("storeManName", "店主" + id);
		s.addProperty("phone", "1380000000" + id);
		// orderCount equals the id, so shop 1's row reads "1次预约".
		s.addProperty("orderCount", id);
		s.addProperty("couIntegral", "4");
		s.addProperty("busHours", "24小时营业");
		// Latitude 34.01 against a device at 34.0, with the same longitude, differs by 0.01
		// degrees, about 1.11 km, which is the distance shown on each row.
		s.addProperty("latitude", "34.01");
		s.addProperty("longitude", "108.00");
		s.addProperty("price", price);
		s.addProperty("lookCount", looks);
		backend.table("store").add(s);
		return s;
	}

	private static CustomListView list(CircleListActivity activity) {
		return (CustomListView) activity.findViewById(R.id.listView1);
	}

	private static ListAdapter shops(CircleListActivity activity) {
		// The list wraps its adapter with header and footer views, so positions are taken from the
		// wrapped adapter in order to count only shops.
		return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
	}

	private static String row(CircleListActivity activity, int position) {
		return String.join(" ", texts(shops(activity).getView(position, null, list(activity))));
	}

	@Test
	public void listsACategoryRefreshesLoadsMoreSortsAndOpensAShop() {
		HFBAppApplication.instance.latitude = 34.0;
		HFBAppApplication.instance.longitude = 108.0;
		// as MoreFragment's "查看全部" opens 家政服务
		Intent intent = new Intent().putExtra("storeTypeId", 3).putExtra("selectedItem", 2)
				.putExtra("title", R.string.jiazhengfuwu);
		CircleListActivity activity = Robolectric.buildActivity(CircleListActivity.class, intent).setup().get();
		// The first page holds ten of the twelve type-3 shops.
		until(() -> shops(activity).getCount() == 10);
		assertEquals("家政服务", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("家政店1 1次预约 1.11km 正在营业", row(activity, 0));

		// pull to refresh asks again
		backend.table("store").get(0).addProperty("storeName", "家政店1号");
		drag(list(activity), 100, 10, 0, 390);
		until(() -> row(activity, 0).startsWith("家政店1号 "));

		// load more appends page 2 under page 1
		list(activity).mEndRootView.performClick();
		// Page 2 brings the remaining two shops, and the 加载完毕 toast says nothing is left.
		until(() -> shops(activity).getCount() == 12);
		assertEquals("加载完毕", lastToast());
		assertEquals("家政店1号", texts(shops(activity).getView(0, null, list(activity))).get(0));
		assertEquals("家政店12", texts(shops(activity).getView(11, null, list(activity))).get(0));

		// price: high to low, then low to high; views: most first
		activity.findViewById(R.id.liner_one).performClick();
		until(() -> row(activity, 0).startsWith("家政店12 "));
		// A sort reloads from page 1, so the count drops back to ten, with shop 12 (price 120)
		// first.
		assertEquals(10, shops(activity).getCount());
		// the end was reached before the sort, and a tap on the search bar keeps the sort: load
		// more brings the rest, still by price
		activity.findViewById(R.id.rl_build_search).performClick();
		list(activity).mEndRootView.performClick();
		until(() -> shops(activity).getCount() == 12);
		// Once the rest is loaded, shop 1, with the lowest price of 10, comes last.
		assertEquals("家政店1号", texts(shops(activity).getView(11, null, list(activity))).get(0));
		activity.findViewById(R.id.liner_one).performClick();
		until(() -> row(activity, 0).startsWith("家政店1号 "));
		activity.findViewById(R.id.liner_two).performClick();
		// Sorted by views, shop 11 (12 looks) leads.
		until(() -> row(activity, 0).startsWith("家政店11 "));

		// a row opens the shop
		shops(activity).getView(0, null, list(activity)).performClick();
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("家政店11", details.getStringExtra("title"));
		assertEquals(11, details.getIntExtra("storeId", 0));
		assertEquals("店主11", details.getStringExtra("name"));
		assertEquals("138000000011", details.getStringExtra("tel"));
		// selectedItem 2 is passed on from the list's own intent.
		assertEquals(2, details.getIntExtra("selectedItem", 0));

		// a category with no shops, as HomeFragment opens 教育培训
		Robolectric.buildActivity(CircleListActivity.class, new Intent().putExtra("storeTypeId", 11)
				.putExtra("title", R.string.jiaoyupeixun)).setup();
		// No type-11 shop exists, so the empty load ends in the 暂无数据 toast.
		until(() -> "暂无数据".equals(lastToast()));
	}

	@Test
	public void rowsShowHoursAcrossMidnightAsOpenAndNoDistanceWithoutCoordinates() {
		HFBAppApplication.instance.latitude = 34.0;
		HFBAppApplication.instance.longitude = 108.0;
		// opened an hour ago, closes tomorrow an hour before this time
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
		long now = System.currentTimeMillis();
		// The shop opened an hour ago and closes two hours before now, so its range wraps past
		// midnight. At 10:30, for example, it reads 09:30-08:30, and the shop must still count as
		// open.
		String night = hm.format(new Date(now - 3600000)) + "-" + hm.format(new Date(now - 7200000));
		store(30, 2, "夜宵店", 10, 1).addProperty("busHours", night);
		// Ranges are comma separated. The first, 00:00-00:01, almost never holds the current time,
		// so the open status has to come from the second range.
		store(31, 2, "烧烤店", 10, 1).addProperty("busHours", "00:00-00:01," + night);
		JsonObject noodles = store(32, 2, "面馆", 10, 1);
		noodles.addProperty("busHours", "9点-12点,14点-18点");
		// An empty latitude marks the shop as having no coordinates.
		noodles.addProperty("latitude", "");
		// as HomeFragment opens 吃在产吧
		CircleListActivity activity = Robolectric.buildActivity(CircleListActivity.class,
				new Intent().putExtra("storeTypeId", 2).putExtra("title", R.string.chizaichanba)).setup().get();
		until(() -> shops(activity).getCount() == 4);
		View row = shops(activity).getView(0, null, list(activity));
		assertEquals("[小吃店, 20次预约, 1.11km, 正在营业]", texts(row).toString());
		// The row view from position 0 is passed back in as the reused view, here and below, so
		// these checks also cover a recycled row.
		assertEquals("[夜宵店, 30次预约, 1.11km, 正在营业]", texts(shops(activity).getView(1, row, list(activity))).toString());
		assertEquals("正在营业", texts(shops(activity).getView(2, row, list(activity))).get(3));
		// the reused row keeps no distance for a shop without coordinates
		assertEquals("[面馆, 32次预约]", texts(shops(activity).getView(3, row, list(activity))).subList(0, 2).toString());
		// After showing shop 32, the reused row yields only three texts, so the distance left over
		// from the earlier shop is gone.
		assertEquals(3, texts(row).size());
	}
}
