/*
 * Robolectric tests of the rent and sale listing. setUp stores twelve houses with typeFlag 2 and
 * one with typeFlag 1, and each test opens ShopRentListActivity with the marketType and title a
 * caller passes. The tests drive the list through its load-more footer (mEndRootView), pull to
 * refresh, the price header and the area filter popup. After each step they check which rows the
 * wrapped adapter holds. Rows come ten to a page, and the expected order follows from the prices
 * and add times that setUp derives from each id.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.offline;
import static com.dranebex.nature.TestSupport.pull;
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
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ShopRentListActivityTest {

	/**
	 * The backend the rent helper writes into, set in setUp.
	 */
	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		for (int i = 1; i <= 12; i++) {
			// Houses whose id divides by 3 (ids 3, 6, 9 and 12) are in 长安区 and the rest in 碑林区.
			// money is i*7%13*10, which gives each house a different price from 10 to 120; for
			// house 12, 84%13 is 6, so it costs 60. House i is added on day i, so higher ids are
			// newer.
			rent(i, 2, i % 3 == 0 ? "长安区" : "碑林区", i * 7 % 13 * 10, String.format("2024-01-%02d 10:00", i));
		}
		// typeFlag 1 keeps house 20 out of the marketType 2 list, even though it is the newest
		// record.
		rent(20, 1, "长安区", 500, "2024-03-01 10:00");
	}

	/**
	 * money and totalArea are stored as strings; totalArea is 60 plus the id, so house 12 shows
	 * 72㎡.
	 */
	private void rent(int id, int typeFlag, String area, int money, String addTime) {
		JsonObject r = new JsonObject();
		r.addProperty("shopRentId", id);
		r.addProperty("typeFlag", typeFlag);
		r.addProperty("saledArea", area);
		r.addProperty("money", String.valueOf(money));
		r.addProperty("totalArea", String.valueOf(60 + id));
		r.addProperty("descript", "房屋" + id);
		r.addProperty("address", "科技路" + id + "号");
		r.addProperty("linkman", "房东" + id);
		r.addProperty("telphone", "1390000000" + id);
		r.addProperty("addTime", addTime);
		backend.table("shopRent").add(r);
	}

	private static CustomListView list(ShopRentListActivity activity) {
		return (CustomListView) activity.findViewById(R.id.listView1);
	}

	/**
	 * The list has header rows, so rows are read from the adapter that HeaderViewListAdapter
	 * wraps.
	 */
	private static ListAdapter rows(ShopRentListActivity activity) {
		return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter();
	}

	/**
	 * Draws a new row view on each call, with no view to recycle.
	 */
	private static View row(ShopRentListActivity activity, int position) {
		return rows(activity).getView(position, null, list(activity));
	}

	@Test
	public void listsHousesLoadsMoreSortsFiltersByAreaAndOpensOne() {
		// as HomeFragment's 房屋买卖 opens it
		Intent intent = new Intent().putExtra("marketType", 2).putExtra("title", R.string.fangwumaimai);
		ShopRentListActivity activity = Robolectric.buildActivity(ShopRentListActivity.class, intent).setup().get();
		// The first page is ten houses, newest first, so house 12 leads and houses 2 and 1 wait
		// for load more.
		until(() -> rows(activity).getCount() == 10);
		assertEquals("房屋买卖", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		// Row 0 shows the name, area, size, address, the money with the 万 unit, and the add time
		// as month and day.
		assertEquals("[房屋12, 长安区, 72㎡, 科技路12号, ¥ 60万, 01月12日]", texts(row(activity, 0)).toString());

		// load more brings rows 10 and 11, none skipped, also after a load more that found no network
		// or a pull to refresh
		offline(() -> list(activity).mEndRootView.performClick(), () -> "网络连接异常".equals(lastToast()));
		list(activity).mEndRootView.performClick();
		until(() -> rows(activity).getCount() == 12);
		// Pulling down reloads page one, back to ten rows, and the next load more must start again
		// at row 10.
		pull(list(activity), 0, 400);
		until(() -> rows(activity).getCount() == 10);
		list(activity).mEndRootView.performClick();
		until(() -> rows(activity).getCount() == 12);
		// Once all twelve houses are shown, the list reports that everything is loaded.
		assertEquals("数据已经全部加载", lastToast());
		assertEquals("房屋2", texts(row(activity, 10)).get(0));
		assertEquals("房屋1", texts(row(activity, 11)).get(0));

		// price header: high to low, then low to high
		activity.findViewById(R.id.liner_one).performClick();
		// The first tap on the price header sorts from high to low, so house 11, the dearest at
		// 120, comes first and the list is cut back to one page.
		until(() -> rows(activity).getCount() == 10 && "房屋11".equals(texts(row(activity, 0)).get(0)));
		// the end was reached before the sort, yet the sorted list still loads its rows past 10
		list(activity).mEndRootView.performClick();
		until(() -> rows(activity).getCount() == 12);
		activity.findViewById(R.id.liner_one).performClick();
		// The second tap sorts from low to high, which puts house 2, at 10, first.
		until(() -> "房屋2".equals(texts(row(activity, 0)).get(0)));
		// opening the filter and backing out of it keeps that order for the rows past 10
		activity.findViewById(R.id.liner_filtrate).performClick();
		// liner_back in the popup closes the filter without applying it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.liner_back).performClick();
		list(activity).mEndRootView.performClick();
		until(() -> rows(activity).getCount() == 12);
		// In low-to-high order the eleventh price is 110, house 9, so finding it at row 10 shows
		// that the order survived the popup.
		assertEquals("房屋9", texts(row(activity, 10)).get(0));

		// the filter's 长安区 keeps only that area's houses
		activity.findViewById(R.id.liner_filtrate).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.tex_ca).performClick();
		popup.findViewById(R.id.tex_ensure).performClick();
		// Houses 3, 6, 9 and 12 remain.
		until(() -> rows(activity).getCount() == 4);
		for (int i = 0; i < 4; i++) {
			assertEquals("长安区", texts(row(activity, i)).get(1));
		}

		// a row opens its detail page
		row(activity, 0).findViewById(R.id.liner_item).performClick();
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("房屋买卖", detail.getStringExtra("title"));
		// Row 0 after the filter is house 12, the newest of the four, and its id and typeFlag 2 go
		// into the detail url.
		assertEquals(12, detail.getIntExtra("goodsId", 0));
		assertEquals("http://api.example/zrjhfb/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId=12&typeFlag=2",
				detail.getStringExtra("url"));
	}

	@Test
	public void drawsASpaceWithoutAddressPriceTagOrReadableTimeAsBlanks() {
		// House 30 gets a houseNo below and keeps its money, while house 31 has a date with no
		// time and loses its address and money; these are the blanks the test name refers to.
		rent(30, 3, "长安区", 20, "2024-03-02 10:00");
		rent(31, 3, "长安区", 0, "2024-03-01");
		List<JsonObject> table = backend.table("shopRent");
		table.get(table.size() - 2).addProperty("houseNo", "B2-30");
		table.get(table.size() - 1).remove("address");
		table.get(table.size() - 1).remove("money");
		// as MoreFragment's 车位买卖 查看全部 opens it
		Intent intent = new Intent().putExtra("marketType", 3).putExtra("title", R.string.cheweimaimai);
		ShopRentListActivity activity = Robolectric.buildActivity(ShopRentListActivity.class, intent).setup().get();
		// typeFlag 3 matches only the two spaces added above, which leaves out the twelve houses
		// and house 20.
		until(() -> rows(activity).getCount() == 2);
		// the second space drawn in the first one's recycled row keeps none of its texts or its tag
		View recycled = rows(activity).getView(1, row(activity, 0), list(activity));
		assertEquals("[房屋31]", texts(recycled).toString());
		// House 31 has no money, and its row must not keep house 30's tag background.
		assertNull(recycled.findViewById(R.id.text_details).getBackground());
	}
}
