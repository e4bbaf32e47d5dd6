/*
 * Tests the community news screen. It has a tab strip with one tab per type and a pager whose
 * pages each hold a refreshable list that loads ten rows at a time. setUp stores twelve records of
 * type 1 and one of type 3 before building the screen, because the first page loads as soon as the
 * screen is set up. The helpers reach a page's list through the pager adapter. They read rows from
 * the adapter wrapped inside the list's header adapter.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.drag;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.CustomListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SheQuDongTaiActivityTest {

	private Backend backend;
	private ActivityController<SheQuDongTaiActivity> controller;
	private SheQuDongTaiActivity activity;

	@Before
	public void setUp() {
		backend = backend();
		for (int i = 1; i <= 12; i++) {
			// Each record's views are three times its id, and its time grows with its id. So
			// record 12 is the newest, with 36 views, and heads the first page.
			trend(i, 1, "公告" + i, String.format("2026-12-%02d 09:00:00", i));
		}
		trend(20, 3, "停水通知", "2026-12-10 08:00:00");
		// as the home page's 社区动态 tile opens it
		controller = Robolectric.buildActivity(SheQuDongTaiActivity.class, new Intent()).setup();
		activity = controller.get();
	}

	private void trend(int id, int typeId, String title, String time) {
		JsonObject t = new JsonObject();
		t.addProperty("id", id);
		t.addProperty("typeId", typeId);
		t.addProperty("title", title);
		t.addProperty("views", id * 3);
		t.addProperty("updateTime", time);
		t.addProperty("state", "http://service.example/app/communityTrends/findTrendsDtail?id=" + id);
		backend.table("trends").add(t);
	}

	private CustomListView list(int page) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_activity_shequdongtai);
		// Asking the pager adapter for the page's item gives that page's fragment, whose view
		// holds the list.
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, page);
		return (CustomListView) f.getView().findViewById(R.id.clv_fragment_shequdongtai_list);
	}

	private static ListAdapter news(CustomListView list) {
		// The list wraps its adapter in a HeaderViewListAdapter for its header. Counts and rows
		// therefore come from the wrapped adapter, which holds only news.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String row(CustomListView list, int position) {
		return String.join(" ", texts(news(list).getView(position, null, list)));
	}

	@Test
	public void showsOneTabPerTypeAndATabShowsItsNews() {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
		assertEquals(Arrays.asList("社区公告", "社区活动", "便民资讯"), texts(tabs));
		until(() -> news(list(0)).getCount() == 10);
		assertEquals("公告12 阅读（36） 2026-12-12 09:00:00", row(list(0), 0));

		tabs.getChildAt(2).performClick();
		// The third tab lists the single type-3 record, whose 60 views are its id 20 times 3.
		until(() -> news(list(2)).getCount() == 1);
		assertEquals("停水通知 阅读（60） 2026-12-10 08:00:00", row(list(2), 0));

		// turning the phone re-creates the screen, and the framework its pages
		activity = controller.recreate().get();
		// After recreate the pages are rebuilt, and list(2) must find the third page's news loaded
		// again.
		until(() -> news(list(2)).getCount() == 1);
	}

	@Test
	public void listsRefreshesOpensANewsAndLoadsMoreToTheEnd() {
		CustomListView list = list(0);
		View noMore = ((View) list.getParent()).findViewById(R.id.tv_fragment_shequdongtai_nomore);
		until(() -> news(list).getCount() == 10);
		assertEquals(View.GONE, noMore.getVisibility());

		// pull to refresh asks again
		backend.table("trends").get(11).addProperty("title", "公告12（更新）");
		drag(list, 100, 10, 0, 390);
		until(() -> row(list, 0).startsWith("公告12（更新） "));

		// a tap opens the news page (row 1: the list's header is row 0)
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://service.example/app/communityTrends/findTrendsDtail?id=12", page.getStringExtra("uri"));
		assertEquals("社区动态详情页", page.getStringExtra("title"));

		// scrolling to the bottom loads rows 10 and 11, a short page: the end text shows
		list.setSelection(list.getCount() - 1);
		until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// The idle state is reported only once the last row is visible, which is what asks for the
		// next page. The two remaining records, ids 2 and 1, come back as fewer than ten.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		until(() -> news(list).getCount() == 12);
		assertEquals("公告1 阅读（3） 2026-12-01 09:00:00", row(list, 11));
		assertEquals(View.VISIBLE, noMore.getVisibility());
	}
}
