/*
 * Robolectric test of the hot-cases list: it fills the case table with 12 cases, then checks
 * paging, a failed pull-up while offline, the read count a tap adds, and how the detail screen
 * shows a case with text and one without. Row 0 of the list is the pull hint, so each row count is
 * one more than the number of cases shown.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.drag;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.offline;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LowHotSampleListActivityTest {

	/**
	 * Scrolls to the last row and drags the view from there, which triggers the load of the next
	 * page.
	 */
	private static void pullUp(PullToRefreshListView view) {
		// row 0 is the pull hint's place; the cases start at row 1
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 1);
		// Idling the main looper applies the selection before the drag, so the drag starts at the
		// bottom of the list.
		shadowOf(Looper.getMainLooper()).idle();
		drag(view, 100, 400, 0, -390);
	}

	@Test
	public void listsCasesPageByPageAndOpensOneCountingTheRead() {
		Backend backend = backend();
		for (int i = 1; i <= 12; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("caseId", i);
			// i % 2 + 1 alternates the case type between 2 and 1, so both types are present; the
			// test expects all of them listed.
			c.addProperty("caseTypeId", i % 2 + 1);
			c.addProperty("caseTitle", "案例" + i);
			c.addProperty("caseDescribe", "摘要" + i);
			// Case 2 gets an empty text so that the last step can check the empty image.
			c.addProperty("caseContent", i == 2 ? "" : "<p>正文" + i + "</p>");
			c.addProperty("pageviews", 5);
			c.addProperty("basePath", "http://img.example/");
			c.addProperty("microUrl", "case" + i + ".png");
			backend.table("f_case").add(c);
		}
		// the hot cases entries open it with no extras: all case types
		LowHotSampleListActivity activity = Robolectric.buildActivity(LowHotSampleListActivity.class).setup().get();
		PullToRefreshListView view = (PullToRefreshListView) activity.findViewById(R.id.lv_qiye);
		ListView list = view.getRefreshableView();
		// 11 rows is the hint row plus a first page of 10 cases.
		until(() -> list.getCount() == 11);
		assertEquals(Arrays.asList("案例1", "摘要1", "阅读量\t5"), texts(list.getAdapter().getView(1, null, list)));

		// a pull-up with no network ends its spinner, and the next pull-up loads the second page
		offline(() -> pullUp(view), () -> !view.isRefreshing());
		// The failed load must leave the count at 11, with no rows added and none lost.
		assertEquals(11, list.getCount());
		pullUp(view);
		// 13 rows is the hint plus all 12 cases; with nothing left to load, the footer is hidden.
		until(() -> list.getCount() == 13);
		assertFalse(view.isFooterShown());

		// a tap counts the read and opens the case's text
		list.performItemClick(null, 1, 1);
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// The tapped row 1 is case 1, the first entry in the table, whose pageviews rise from 5 to
		// 6.
		assertEquals(6, backend.table("f_case").get(0).get("pageviews").getAsInt());
		LowHotSampleDetailActivity detail = follow(activity, LowHotSampleDetailActivity.class).get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.contentContainer).getVisibility());
		assertEquals("<p>正文1</p>", shadowOf((WebView) detail.findViewById(R.id.wv_detail)).getLastLoadDataWithBaseURL().data);

		// a case with an empty text shows the empty image instead
		list.performItemClick(null, 2, 2);
		until(() -> shadowOf(activity).peekNextStartedActivity() != null);
		LowHotSampleDetailActivity empty = follow(activity, LowHotSampleDetailActivity.class).get();
		assertEquals(View.GONE, empty.findViewById(R.id.contentContainer).getVisibility());
		assertEquals(R.drawable.load_empty,
				shadowOf(((ImageView) empty.findViewById(R.id.loadgif)).getDrawable()).getCreatedFromResId());
	}
}
