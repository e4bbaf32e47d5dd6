/*
 * Robolectric tests of the "more" tab of MainActivity. setUp seeds two shops of storeTypeId 2,
 * opens the tab and keeps its fragment view. choose picks a category in the left list, cell reads
 * a cell of the right grid, and tapCell and opened click something and return the Intent it
 * started. Shop, rent and market categories fill the grid after a load, so the tests wait with
 * until. Positions 12, 13 and 14 are read without waiting. Each tapCell or opened call takes the
 * next started Intent from the activity's shadow, so each tap needs its own call for later Intents
 * to line up.
 */
package com.dranebex.nature.fragment;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.offline;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.dranebex.nature.activity.CarViolationActivity;
import com.dranebex.nature.activity.CircleDetailsActivity;
import com.dranebex.nature.activity.CircleListActivity;
import com.dranebex.nature.activity.GlobalSearchActivity;
import com.dranebex.nature.activity.LoginActivity;
import com.dranebex.nature.activity.LowConsultActitity;
import com.dranebex.nature.activity.LowHotSampleListActivity;
import com.dranebex.nature.activity.MainActivity;
import com.dranebex.nature.activity.MarketDetailActivity;
import com.dranebex.nature.activity.MarketListActivity;
import com.dranebex.nature.activity.ShopRentListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {

	private Backend backend;
	private MainActivity main;
	/**
	 * The root view of the fragment shown in the home content area after the tab switch; the
	 * helpers search it for views.
	 */
	private View more;

	@Before
	public void setUp() {
		backend = backend();
		store(1, "自然小区便民餐厅");
		store(2, "面馆");
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		main.findViewById(R.id.tv_menu_more).performClick();
		// Runs pending main-looper work so the tab switch has taken effect before the fragment is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		more = main.getSupportFragmentManager().findFragmentById(R.id.linearLayout_home_content).getView();
	}

	/**
	 * Worked example: id 1 gives phone "13800000001" and shop owner name "店主1".
	 */
	private void store(int id, String name) {
		JsonObject s = new JsonObject();
		s.addProperty("storeId", id);
		s.addProperty("storeTypeId", 2);
		s.addProperty("storeName", name);
		s.addProperty("storeManName", "店主" + id);
		s.addProperty("phone", "1380000000" + id);
		backend.table("store").add(s);
	}

	private GridView grid() {
		return (GridView) more.findViewById(R.id.gv_more_right);
	}

	/**
	 * Clicks the left-list row at position category, passing the same number as the row id and no
	 * row view.
	 */
	private void choose(int category) {
		((ListView) more.findViewById(R.id.lv_more_left)).performItemClick(null, category, category);
	}

	/**
	 * Builds a fresh cell view from the grid's adapter and returns its first text.
	 */
	private String cell(int position) {
		return texts(grid().getAdapter().getView(position, null, grid())).get(0);
	}

	/**
	 * Robolectric's getNextStartedActivity gives null when no activity was started.
	 */
	private Intent tapCell(int position) {
		grid().performItemClick(null, position, position);
		return shadowOf(main).getNextStartedActivity();
	}

	private Intent opened(int id) {
		more.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void firstCategoryListsItsShopsAndOpensThem() {
		// Fifteen categories, so positions 0 to 14 are valid for choose.
		assertEquals(15, ((ListView) more.findViewById(R.id.lv_more_left)).getAdapter().getCount());
		// Waits for the adapter to be set and for both seeded shops of storeTypeId 2.
		until(() -> grid().getAdapter() != null && grid().getAdapter().getCount() == 2);
		// Worked example: the eight-character name "自然小区便民餐厅" is cut to its first six characters
		// plus an ellipsis. The shorter "面馆" is shown whole.
		assertEquals("自然小区便民…", cell(0));
		assertEquals("面馆", cell(1));

		Intent shop = tapCell(0);
		assertEquals(CircleDetailsActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(1, shop.getIntExtra("storeId", 0));
		assertEquals("自然小区便民餐厅", shop.getStringExtra("title"));
		// The shop's phone reaches the details page as the tel extra.
		assertEquals("13800000001", shop.getStringExtra("tel"));

		Intent all = opened(R.id.tv_more_all);
		assertEquals(CircleListActivity.class.getName(), all.getComponent().getClassName());
		// The full list is opened for the category's storeTypeId 2, with its title as a string
		// resource id.
		assertEquals(2, all.getIntExtra("storeTypeId", 0));
		assertEquals(R.string.chizaichanba, all.getIntExtra("title", 0));
		Intent search = opened(R.id.et_more_fragment_search_content);
		assertEquals(GlobalSearchActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(1, search.getIntExtra("from", 0));
		Intent messages = opened(R.id.ll_fragment_more_msgs);
		// This test never calls login, so the messages entry leads to LoginActivity with type 2.
		assertEquals(LoginActivity.class.getName(), messages.getComponent().getClassName());
		assertEquals(2, messages.getIntExtra("type", 0));

		// 便利店 has no shops
		choose(1);
		// The no-data toast comes only after the category's load, hence the wait.
		until(() -> "该分类下暂时没有数据".equals(lastToast()));
	}

	@Test
	public void fixedMenusOpenTheirScreensAndTheCarOnesAskToLogIn() {
		// a shop category that fails to load shows the no-data layout; a fixed menu then shows again
		until(() -> grid().getAdapter() != null);
		View noData = more.findViewById(R.id.ll_fragment_more_nodata);
		// Picks category 1 while offline and waits until the no-data layout shows.
		offline(() -> choose(1), () -> noData.getVisibility() == View.VISIBLE);
		choose(13);
		// Choosing fixed menu 13 hides the no-data layout left by the failed load and shows the
		// scroll view again.
		assertEquals(View.GONE, noData.getVisibility());
		assertEquals(View.VISIBLE, more.findViewById(R.id.scrview).getVisibility());
		assertEquals(5, grid().getAdapter().getCount());
		// A fixed menu has no "all" link.
		assertEquals(View.GONE, more.findViewById(R.id.tv_more_all).getVisibility());
		assertEquals("热门案例", cell(3));
		assertEquals(LowHotSampleListActivity.class.getName(), tapCell(3).getComponent().getClassName());
		// Each tapCell consumes one Intent, so this checks cell 0's launch apart from cell 3's.
		assertEquals(LowConsultActitity.class.getName(), tapCell(0).getComponent().getClassName());

		choose(14);
		Intent violation = tapCell(0);
		assertEquals(LoginActivity.class.getName(), violation.getComponent().getClassName());
		assertEquals(2, violation.getIntExtra("type", 0));
		// Logged out, the first car cell opens LoginActivity with type 2 and shows a toast asking
		// to log in.
		assertEquals("请先登录", lastToast());
		assertEquals(LoginActivity.class.getName(), tapCell(1).getComponent().getClassName());
		login(7);
		// After login(7), the same cell opens the violation screen directly.
		assertEquals(CarViolationActivity.class.getName(), tapCell(0).getComponent().getClassName());

		choose(12);
		assertEquals(4, grid().getAdapter().getCount());
		// Cell 0 of menu 12 passes a page address in the url extra rather than a screen of its
		// own.
		assertEquals("http://api.example/zrjhfb/banjia.html", tapCell(0).getStringExtra("url"));
	}

	@Test
	public void rentAndFleaMarketCategoriesOpenTheirItemsAndLists() {
		JsonObject rent = new JsonObject();
		rent.addProperty("shopRentId", 5);
		// A rent row with shopRentId 5 and typeFlag 1.
		rent.addProperty("typeFlag", 1);
		rent.addProperty("displayTitle", "临街商铺");
		rent.addProperty("addTime", "2024-03-01 10:00");
		backend.table("shopRent").add(rent);
		JsonObject item = new JsonObject();
		item.addProperty("marketId", 9);
		item.addProperty("marketType", 3);
		item.addProperty("marketTitle", "旧书桌");
		item.addProperty("publishTime", "2024-03-01 10:00");
		backend.table("market").add(item);

		choose(4);
		// Waits until the rent category has replaced the shop cells with its one row.
		until(() -> grid().getAdapter() != null && grid().getAdapter().getCount() == 1 && cell(0).equals("临街商铺"));
		Intent detail = tapCell(0);
		assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the shopRentId as goodsId.
		assertEquals(5, detail.getIntExtra("goodsId", 0));
		assertEquals("商铺租售", detail.getStringExtra("title"));
		Intent rents = opened(R.id.tv_more_all);
		assertEquals(ShopRentListActivity.class.getName(), rents.getComponent().getClassName());
		// The full rent list is opened with marketType 1.
		assertEquals(1, rents.getIntExtra("marketType", 0));

		choose(7);
		// The adapter already exists from category 4, so only the count and text are awaited.
		until(() -> grid().getAdapter().getCount() == 1 && cell(0).equals("旧书桌"));
		// The detail page address ends with the item's marketId 9.
		assertEquals("http://api.example/zrjhfb/market/findmarketdetail/9", tapCell(0).getStringExtra("url"));
		Intent market = opened(R.id.tv_more_all);
		assertEquals(MarketListActivity.class.getName(), market.getComponent().getClassName());
		// marketType 3, the same value as the seeded item's marketType.
		assertEquals(3, market.getIntExtra("marketType", 0));
		assertEquals(R.string.tiaozaoshichang, market.getIntExtra("title", 0));
	}
}
