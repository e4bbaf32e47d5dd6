/*
 * Robolectric tests for the list of the user's own publications. setUp seeds twelve publications
 * for user 7, which are served ten per page, and one for user 8 that is never listed. The tests
 * cover loading more through the list footer, reloading page 1 on resume, retrying after network
 * failures, and not reusing a picture in a row. They also cover opening the detail on tap and
 * deleting after a long press, both accepted and refused by the server. The helpers read rows
 * through a fresh layout of the list each time, skipping its header views.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.laidOut;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.offline;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.model.User;
import com.dranebex.nature.ui.widget.CustomListView;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyPublishActivityTest {

	private Backend backend;
	private User user;

	@Before
	public void setUp() {
		backend = backend();
		user = login(7);
		// The count starts at 12 to match the twelve seeded publications; a delete is expected to
		// lower it to 11, and a refused delete to keep it at 12.
		user.setAnnounceCount(12);
		for (int i = 1; i <= 12; i++) {
			// Odd ids get type 4 and even ids type 3, so publication 2, opened in the tap test,
			// has type 3.
			release(i, 7, i % 2 == 0 ? 3 : 4, "闲置自行车" + i);
		}
		// User 8's publication brings the table to 13 entries, although only 12 are ever listed.
		release(20, 8, 3, "别人的发布");
	}

	private void release(int id, long userId, int type, String title) {
		JsonObject r = new JsonObject();
		r.addProperty("id", id);
		r.addProperty("userId", userId);
		r.addProperty("type", type);
		r.addProperty("title", title);
		r.addProperty("isPassed", "审核通过");
		r.addProperty("addtime", "2026-12-01 10:00:00");
		r.addProperty("imageUrl", "");
		backend.table("release").add(r);
	}

	private static CustomListView list(MyPublishActivity activity) {
		// Every helper goes through here, and the list is laid out again at height 4000 before its
		// child views are read.
		return laidOut((CustomListView) activity.findViewById(R.id.clv_activity_my_publish_list), 4000);
	}

	/** Rows of publications, without the list's header and footer. */
	private static int rows(MyPublishActivity activity) {
		ListView list = list(activity);
		// getCount includes the header and footer views, so both are subtracted; with one of each,
		// a count of 12 would mean 10 publications.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String title(MyPublishActivity activity, int row) {
		ListView list = list(activity);
		// getChildAt counts only drawn children, so the adapter position is shifted by the first
		// visible position.
		View view = list.getChildAt(list.getHeaderViewsCount() + row - list.getFirstVisiblePosition());
		return ((TextView) view.findViewById(R.id.tv_item_myrelease_title)).getText().toString();
	}

	private static Drawable image(MyPublishActivity activity, int row) {
		ListView list = list(activity);
		// Used only for row 0 while the list sits at its top.
		return ((ImageView) list.getChildAt(list.getHeaderViewsCount() + row).findViewById(R.id.iv_item_myrelease_image)).getDrawable();
	}

	private static MyPublishActivity open() {
		MyPublishActivity mine = Robolectric.buildActivity(MyPublishActivity.class, new Intent()).setup().get();
		// Page 1 holds ten of the twelve publications.
		until(() -> rows(mine) == 10);
		return mine;
	}

	@Test
	public void listsMyPublicationsAndLoadsMore() {
		ActivityController<MyPublishActivity> controller = Robolectric.buildActivity(MyPublishActivity.class, new Intent()).setup();
		MyPublishActivity mine = controller.get();
		until(() -> rows(mine) == 10);
		// Rows come in ascending id order, starting with publication 1.
		assertEquals("闲置自行车1", title(mine, 0));
		// each field in its own view: the add time, then the review state
		assertEquals("[闲置自行车1, 2026-12-01 10:00:00, 审核通过]", texts(list(mine).getChildAt(list(mine).getHeaderViewsCount())).toString());
		// Clicking the footer loads page 2, which holds the last two publications, and a toast
		// says there are no more.
		list(mine).mEndRootView.performClick();
		until(() -> rows(mine) == 12);
		assertEquals("没有更多发布信息了", lastToast());
		assertEquals("闲置自行车12", title(mine, 11));

		// back on the screen, page 1 again, and its next page loads as before
		controller.pause().resume();
		until(() -> rows(mine) == 10);
		list(mine).mEndRootView.performClick();
		until(() -> rows(mine) == 12);
	}

	@Test
	public void aPageThatFailedComesOnTheNextTry() {
		ActivityController<MyPublishActivity> controller = Robolectric.buildActivity(MyPublishActivity.class, new Intent());
		// setup runs while offline, and the wait ends when the network-error toast appears.
		offline(controller::setup, () -> "网络连接异常".equals(lastToast()));
		MyPublishActivity mine = controller.get();
		// without page 1 no next page is offered
		assertEquals(View.GONE, ((ViewGroup) list(mine).mEndRootView).getChildAt(0).getVisibility());
		// Resuming retries page 1, now online.
		controller.pause().resume();
		until(() -> rows(mine) == 10);

		// Without the reset, lastToast would still hold the earlier network-error text, and the
		// next wait would pass at once.
		ShadowToast.reset();
		offline(() -> list(mine).mEndRootView.performClick(), () -> "网络连接异常".equals(lastToast()));
		list(mine).mEndRootView.performClick();
		until(() -> rows(mine) == 12);
		// After the failed attempt, the retry still loads page 2 as a whole, so row 10 is
		// publication 11.
		assertEquals("闲置自行车11", title(mine, 10));
	}

	@Test
	public void aRowWithoutAPictureShowsNoOtherPublicationsPicture() throws Exception {
		// the first publication has a picture 3 wide, the others none
		File picture = File.createTempFile("release", ".png");
		picture.deleteOnExit();
		// A 3 by 5 image, so the width of 3 identifies this picture once it is decoded.
		ImageIO.write(new BufferedImage(3, 5, BufferedImage.TYPE_INT_RGB), "png", picture);
		Backend.filter(backend.table("release"), "id", 1).get(0).addProperty("imageUrl", picture.getPath());
		ActivityController<MyPublishActivity> controller = Robolectric.buildActivity(MyPublishActivity.class, new Intent()).setup();
		MyPublishActivity mine = controller.get();
		// The picture loads after the rows appear, so the wait covers both conditions.
		until(() -> rows(mine) == 10 && image(mine, 0).getIntrinsicWidth() == 3);

		// deleted from its detail page, back on the list the next publication takes its row
		backend.table("release").removeAll(Backend.filter(backend.table("release"), "id", 1));
		controller.pause().resume();
		until(() -> "闲置自行车2".equals(title(mine, 0)));
		// Row 0 now shows publication 2, which has no picture, so it shows the default_big
		// drawable's width instead of 3.
		assertEquals(mine.getResources().getDrawable(R.drawable.default_big).getIntrinsicWidth(), image(mine, 0).getIntrinsicWidth());
	}

	@Test
	public void tapOpensTheDetailWithDeleteAllowed() {
		MyPublishActivity mine = open();
		ListView list = list(mine);
		// The row after the header views, which is publication 2.
		int position = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals(MarketDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("goodsId", 0));
		assertEquals(3, detail.getIntExtra("type", 0));
		assertEquals("闲置自行车2", detail.getStringExtra("title"));
		// The detail URL ends with the publication id, 2.
		assertEquals("http://api.shop.example/zrjhfb/market/findmarketdetail/2", detail.getStringExtra("url"));
		assertTrue(detail.getBooleanExtra("canDelete", false));
	}

	@Test
	public void longPressDeletesAfterConfirming() {
		MyPublishActivity mine = open();
		ListView list = list(mine);
		// a finger held on the row past the long-press time, then lifted
		View row = list.getChildAt(list.getHeaderViewsCount() + 1);
		long t = SystemClock.uptimeMillis();
		// A press at x 10, 10 pixels below the row's top edge.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10, 0));
		// Idling the main looper for a second lets the long-press callback fire before the finger
		// is lifted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, row.getTop() + 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The long press replaces the tap, so no detail screen is started.
		assertNull(shadowOf(mine).getNextStartedActivity());
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除这条发布信息吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> rows(mine) == 9);
		// Publication 2 is gone, so row 1 now holds publication 3. The user's count goes from 12
		// to 11, and the table from 13 to 12.
		assertEquals("闲置自行车3", title(mine, 1));
		assertEquals(11, user.getAnnounceCount());
		assertEquals(0, Backend.filter(backend.table("release"), "id", 2).size());
		assertEquals(12, backend.table("release").size());
	}

	@Test
	public void aDeleteTheServerRefusesKeepsTheRow() {
		MyPublishActivity mine = open();
		ListView list = list(mine);
		// deleted meanwhile from its detail page, so the server no longer holds it
		backend.table("release").removeAll(Backend.filter(backend.table("release"), "id", 2));
		list.getChildAt(list.getHeaderViewsCount() + 1).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> "删除失败".equals(lastToast()));
		assertEquals(10, rows(mine));
		assertEquals("闲置自行车2", title(mine, 1));
		// After the failure the row stays in place and the count stays at 12.
		assertEquals(12, user.getAnnounceCount());
	}
}
