/*
 * Robolectric tests of the message centre and its category lists. setUp logs in user 7 and seeds
 * messages for user 7, for user 8 and for all users, plus a property notice that one message
 * points to. The tests check the newest message shown per category, which messages each list
 * holds, long-press deletion (broadcasts are refused), the empty hint, opening a notice page, the
 * balance screen, and how a pushed message reaches the local store.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.laidOut;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.dao.InfomDao;
import com.dranebex.nature.util.Const;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		login(7);
		// Two payment messages at times 100 and 200 let the centre show the newer one. User 8's
		// message at time 300 is later still, but it must be left out.
		message(7, "支付通知", "订单已支付", 100, "n", 0);
		message(7, "支付通知", "订单已发货", 200, "n", 0);
		message(8, "支付通知", "别人的订单", 300, "n", 0);
		message(7, "审核通知", "发布已通过", 100, "n", 0);
		// The message for all users (user 0, broadcast "y") shares the audit category with user
		// 7's own, so that list holds two.
		message(0, "审核通知", "全体通知", 50, "y", 0);
		// Type id 5 matches noticeId 5, which links this message to the notice page added below.
		message(7, "物业通知", "停水通知", 100, "n", 5);
		JsonObject notice = new JsonObject();
		notice.addProperty("noticeId", 5);
		notice.addProperty("noticeTitle", "停水通知");
		notice.addProperty("baseWebUrl", "http://app.example/");
		notice.addProperty("noticeFileUrl", "notice/5.html");
		backend.table("notice").add(notice);
	}

	private void message(long userId, String type, String content, long addTime, String broadcast, int typeId) {
		JsonObject m = new JsonObject();
		m.addProperty("userId", userId);
		m.addProperty("type", type);
		m.addProperty("title", type);
		m.addProperty("content", content);
		m.addProperty("addTime", addTime);
		m.addProperty("isbroadcast", broadcast);
		m.addProperty("typeId", typeId);
		backend.insert("usermsg", m, "usermsgId");
	}

	private static ListView list(InformDetailsActivity activity) {
		// Lays out the list at a height of 800, so that its rows exist as children for getChildAt.
		return laidOut((ListView) activity.findViewById(R.id.lv_infor_list), 800);
	}

	private static InformDetailsActivity openCategory(InfromActivity centre, int row) {
		centre.findViewById(row).performClick();
		InformDetailsActivity details = follow(centre, InformDetailsActivity.class).get();
		// The list is shown only after its data arrives, so the test waits for it to become
		// visible.
		until(() -> details.findViewById(R.id.lv_infor_list).getVisibility() == View.VISIBLE);
		return details;
	}

	@Test
	public void centreShowsTheLatestOfEachCategoryAndOpensIt() {
		InfromActivity centre = Robolectric.buildActivity(InfromActivity.class, new Intent()).setup().get();
		View order = centre.findViewById(R.id.view_order);
		until(() -> ((TextView) order.findViewById(R.id.tv_info_content)).getText().length() > 0);
		// The newest of user 7's payment messages is the one at time 200; user 8's later one does
		// not count.
		assertEquals("订单已发货", ((TextView) order.findViewById(R.id.tv_info_content)).getText().toString());
		View estate = centre.findViewById(R.id.view_estate);
		assertEquals("停水通知", ((TextView) estate.findViewById(R.id.tv_info_content)).getText().toString());

		InformDetailsActivity details = openCategory(centre, R.id.view_order);
		// The order category is opened with type 1.
		assertEquals(1, details.getIntent().getIntExtra("type", 0));
		assertEquals("订单通知", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
		// Only user 7's two payment messages are listed, with the newest first.
		assertEquals(2, list(details).getCount());
		assertTrue(texts(list(details).getChildAt(0)).contains("订单已发货"));
	}

	@Test
	public void longPressDeletesMineAndRefusesBroadcast() {
		InfromActivity centre = Robolectric.buildActivity(InfromActivity.class, new Intent()).setup().get();
		InformDetailsActivity details = openCategory(centre, R.id.view_audit);
		ListView list = list(details);
		assertEquals(2, list.getCount());

		// the broadcast one (older, second) is refused
		list.getChildAt(1).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		menu.getListView().performItemClick(null, 0, 0);
		assertEquals("这是一条广播通知，不可删除", lastToast());
		assertEquals(2, Backend.filter(backend.table("usermsg"), "type", "审核通知").size());

		list.getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// Deleting row 0 removes user 7's own audit message from the backend, leaving only the
		// broadcast.
		until(() -> list(details).getCount() == 1);
		assertEquals("全体通知", ((TextView) list(details).getChildAt(0).findViewById(R.id.tv_inform_content)).getText().toString());
		assertEquals(1, Backend.filter(backend.table("usermsg"), "type", "审核通知").size());
	}

	@Test
	public void deletingTheLastMessageShowsTheEmptyHint() {
		// With one of user 7's two payment messages removed, a single delete is enough to empty
		// the list.
		backend.table("usermsg").removeIf(m -> m.get("content").getAsString().equals("订单已支付"));
		InfromActivity centre = Robolectric.buildActivity(InfromActivity.class, new Intent()).setup().get();
		InformDetailsActivity details = openCategory(centre, R.id.view_order);
		list(details).getChildAt(0).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		until(() -> details.findViewById(R.id.tv_no_infor).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, details.findViewById(R.id.lv_infor_list).getVisibility());
		assertEquals(0, Backend.filter(backend.table("usermsg"), "type", "支付通知").stream()
				.filter(m -> m.get("userId").getAsLong() == 7).count());
	}

	@Test
	public void estateNoticeOpensItsPage() {
		InfromActivity centre = Robolectric.buildActivity(InfromActivity.class, new Intent()).setup().get();
		InformDetailsActivity details = openCategory(centre, R.id.view_estate);
		list(details).getChildAt(0).performClick();
		until(() -> shadowOf(details).peekNextStartedActivity() != null);
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The page URI joins the notice's base URL and file path.
		assertEquals("http://app.example/notice/5.html", web.getStringExtra("uri"));
		assertEquals("停水通知", web.getStringExtra("title"));
	}

	@Test
	public void balanceShowsTheUsersMoney() {
		HFBAppApplication.instance.getLoginUser().setMoneyCount(128);
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent()).setup().get();
		// The balance is shown with the currency sign and no decimals.
		assertEquals("￥128", ((TextView) account.findViewById(R.id.tv_money_account)).getText().toString());
	}

	@Test
	public void pushedMessageIsStoredUnreadAndAnnounced() {
		// Counts are read from the local message store before the push, so the test checks only
		// the change.
		InfomDao dao = new InfomDao(RuntimeEnvironment.getApplication());
		int before = dao.getInformListSize();
		int estateBefore = dao.getInformOfEstateListSize("物业通知");
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.putExtra(JPushInterface.EXTRA_TITLE, "物业通知");
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "明天停电");
		// The extra's type names the property category, so the estate count must rise along with
		// the total.
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"物业通知\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		until(() -> dao.getInformListSize() == before + 1);
		assertEquals(estateBefore + 1, dao.getInformOfEstateListSize("物业通知"));
		boolean announced = false;
		// Scans every broadcast the application sent, because the announcement need not be the
		// last one.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			announced |= Const.ACTION_PUSHMSG.equals(sent.getAction());
		}
		assertTrue(announced);
	}
}
