/*
 * Robolectric tests of the home tab that MainActivity shows in linearLayout_home_content. setUp
 * stores two rush buys, four homeLife entries and two banner ads. open() builds MainActivity,
 * idles the main looper so the fragment is attached, and waits until the rush countdown text is
 * filled, which the tests treat as the home page's reply being shown. The tests then click, tap or
 * pull on the home view and read the next started intent, the toasts and the countdown.
 * setRobTimes changes rush windows in the stored records, and a pull-down reload shows the change;
 * threadsIn is used to check that the banner slideshow starts once and ends with the page.
 */
package com.dranebex.nature.fragment;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.threadsIn;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.activity.CarServiceActivity;
import com.dranebex.nature.activity.ComplaintActivity;
import com.dranebex.nature.activity.InfromActivity;
import com.dranebex.nature.activity.LoginActivity;
import com.dranebex.nature.activity.LowHomeActivity;
import com.dranebex.nature.activity.LowHotSampleListActivity;
import com.dranebex.nature.activity.MainActivity;
import com.dranebex.nature.activity.MarketListActivity;
import com.dranebex.nature.activity.SheQuDongTaiActivity;
import com.dranebex.nature.activity.ShopHomeActivity;
import com.dranebex.nature.activity.ShopGoodsDetailActivity;
import com.dranebex.nature.activity.ShopGoodsListActivity;
import com.dranebex.nature.activity.ShopRentListActivity;
import com.dranebex.nature.activity.WebViewActivity;
import com.dranebex.nature.dao.InfomDao;
import com.dranebex.nature.ui.widget.HorizontalListView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.Backend;
import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/**
	 * START and END bound a window that contains the current time, the default for both rush buys.
	 */
	private static final String START = "2020-01-01 08:00:00";
	private static final String END = "2099-01-01 20:00:00";

	/**
	 * Set in setUp; rob, ad and setRobTimes write into it, and one test holds its lock.
	 */
	private Backend backend;
	/**
	 * The MainActivity last built by open(), from which opened() reads started intents.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		backend = backend();
		// Rush 1 sells goods 101 at 1990 fen with twenty left, and rush 2 sells goods 102 at 690
		// fen with five left; both list an original price of 3990, shown as ￥39.90.
		rob(1, 101, "1990", 20);
		rob(2, 102, "690", 5);
		String[] pages = { "bus", "deed", "house" };
		// Types 1 to 3 get pages named by pages[type - 1] and type 4 gets a phone number instead,
		// so the ternary never indexes pages at 3. Type 1 backs the bus entry, and type 4 backs
		// the heating entry, which dials the number.
		for (int type = 1; type <= 4; type++) {
			JsonObject life = new JsonObject();
			life.addProperty("type", type);
			life.addProperty("toUrl", type == 4 ? "02900000000" : "http://app.example/zrjhfb/life/" + pages[type - 1] + ".html");
			backend.table("homeLife").add(life);
		}
		// Ad 2's link "none" marks a banner page that opens nothing when tapped.
		ad(1, "开放日", "http://app.example/zrjhfb/banner/1.html");
		ad(2, "缴费提醒", "none");
	}

	/**
	 * Every rush record shares START, END and originalPrice; only the id, goods, price and count
	 * differ.
	 */
	private void rob(int id, int goodsId, String robPrice, int count) {
		JsonObject rob = new JsonObject();
		rob.addProperty("id", id);
		rob.addProperty("goodsId", goodsId);
		rob.addProperty("robPrice", robPrice);
		rob.addProperty("originalPrice", "3990");
		rob.addProperty("robStartTime", START);
		rob.addProperty("robEndTime", END);
		rob.addProperty("crazyCount", count);
		backend.table("shopRob").add(rob);
	}

	/**
	 * Both ads use adLocation 1, and both appear in the home banner.
	 */
	private void ad(long id, String title, String toUrl) {
		JsonObject ad = new JsonObject();
		ad.addProperty("id", id);
		ad.addProperty("adLocation", 1);
		ad.addProperty("title", title);
		ad.addProperty("toUrl", toUrl);
		backend.table("advertise").add(ad);
	}

	/** The home tab of a new MainActivity, once the home page's reply has been shown. */
	private View open() {
		// An empty intent starts MainActivity, whose home fragment the test then finds in
		// linearLayout_home_content.
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		// Idling the main looper runs the pending fragment work, so findFragmentById below finds
		// the home fragment with its view.
		shadowOf(Looper.getMainLooper()).idle();
		View home = main.getSupportFragmentManager().findFragmentById(R.id.linearLayout_home_content).getView();
		// The tests take a non-empty countdown as the sign that the home page's reply has been
		// drawn.
		until(() -> countdown(home).length() > 0);
		return home;
	}

	/**
	 * tv_test holds the rush countdown: text starting "距结束 " while a rush runs, "距开始 " before it
	 * starts, and "已结束" after it ends.
	 */
	private static String countdown(View home) {
		return ((TextView) home.findViewById(R.id.tv_test)).getText().toString();
	}

	private static void tap(View view, float x, float y) {
		// Down and up land at the same point 50 ms apart with no move between them, so the list
		// sees a tap rather than a drag.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A finger's tap on the first rush-buy goods. */
	private static void tapFirstGoods(View home) {
		HorizontalListView buying = (HorizontalListView) home.findViewById(R.id.lv_buying);
		// Gives the list a size of 480 by 200 and lays it out, so its items have positions and the
		// touch at x 10, y 50 falls on the first item.
		buying.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		buying.layout(0, 0, 480, 200);
		tap(buying, 10, 50);
	}

	private static void pullDown(View home) {
		View scroll = home.findViewById(R.id.scv_home);
		// Lays the scroll view out at 480 by 800 so that it can take the drag.
		scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 480, 800);
		long t = SystemClock.uptimeMillis();
		// below the banner, whose own paging would keep the touch
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// The finger moves from y 200 to y 600 in two steps, 400 pixels down in all.
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, 100, 600, 0));
		scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/**
	 * Clicks the view and returns the intent it started, or null when the click started nothing.
	 */
	private Intent opened(View home, int id) {
		home.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Changes the window and count of every rush in place; the home shows the change only after it
	 * reloads.
	 */
	private void setRobTimes(String start, String end, int count) {
		for (JsonObject rob : backend.table("shopRob")) {
			rob.addProperty("robStartTime", start);
			rob.addProperty("robEndTime", end);
			rob.addProperty("crazyCount", count);
		}
	}

	@Test
	public void showsTheHomePageAndOpensItsParts() {
		// Threads that are already running are recorded so that the slideshow thread can be told
		// apart below.
		Set<Thread> before = threadsIn(HomeFragment.class);
		View home = open();
		assertTrue(countdown(home).startsWith("距结束 "));
		HorizontalListView buying = (HorizontalListView) home.findViewById(R.id.lv_buying);
		// Both rush buys appear, and the first shows its rush price and its original price, 1990
		// and 3990 fen.
		assertEquals(2, buying.getAdapter().getCount());
		List<String> goods = texts(buying.getAdapter().getView(0, null, buying));
		assertEquals("[￥19.90, ￥39.90]", goods.toString());

		tapFirstGoods(home);
		// A tap on a running rush item opens the detail with the rush extras: the goods, the
		// price, the rush id as both activityID and crzeId, and isbegin true.
		Intent detail = follow(main, ShopGoodsDetailActivity.class).get().getIntent();
		assertEquals(101, detail.getIntExtra("goodsID", 0));
		assertEquals("1990", detail.getStringExtra("robPrice"));
		assertEquals(1, detail.getIntExtra("pageType", 0));
		assertEquals(1, detail.getIntExtra("activityID", 0));
		assertEquals(1, detail.getIntExtra("crzeId", 0));
		assertTrue(detail.getBooleanExtra("isbegin", false));

		// The rush header opens the rush list with the same window the home received.
		Intent list = opened(home, R.id.rl_buying);
		assertEquals(ShopGoodsListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(1, list.getIntExtra("pageType", 0));
		assertEquals(START, list.getStringExtra("startTime"));
		assertEquals(END, list.getStringExtra("endTime"));

		Intent bus = opened(home, R.id.rl_shequbashi);
		assertEquals(WebViewActivity.class.getName(), bus.getComponent().getClassName());
		assertEquals("http://app.example/zrjhfb/life/bus.html", bus.getStringExtra("uri"));
		assertEquals("社区巴士", bus.getStringExtra("title"));
		// Type 4's toUrl is a phone number, so the heating entry dials it instead of opening a
		// page.
		Intent heating = opened(home, R.id.rl_gongnuanfuwu);
		assertEquals(Intent.ACTION_DIAL, heating.getAction());
		assertEquals("tel:02900000000", heating.getDataString());

		// the banner: a tap opens its page unless its link is "none"
		ViewPager banner = (ViewPager) home.findViewById(R.id.vp_ad);
		assertEquals(2, banner.getAdapter().getCount());
		List<String> pages = new ArrayList<String>();
		// Each banner child is clicked in turn, and its started intent, or "none", is collected,
		// so the check holds whatever order the pager keeps its pages in.
		for (int i = 0; i < banner.getChildCount(); i++) {
			banner.getChildAt(i).performClick();
			Intent page = shadowOf(main).getNextStartedActivity();
			pages.add(page == null ? "none" : page.getStringExtra("title") + " " + page.getStringExtra("uri"));
		}
		assertTrue(pages.contains("开放日 http://app.example/zrjhfb/banner/1.html"));
		assertTrue(pages.contains("none"));

		// tv_shangpuchuzu opens ShopRentListActivity with marketType 1, and the title is passed as
		// a string resource id rather than as text.
		Intent rent = opened(home, R.id.tv_shangpuchuzu);
		assertEquals(ShopRentListActivity.class.getName(), rent.getComponent().getClassName());
		assertEquals(1, rent.getIntExtra("marketType", 0));
		assertEquals(R.string.shangpuzushou, rent.getIntExtra("title", 0));
		Intent market = opened(home, R.id.iv_tiaozaoshichang);
		assertEquals(MarketListActivity.class.getName(), market.getComponent().getClassName());
		assertEquals(3, market.getIntExtra("marketType", 0));
		assertEquals(R.string.tiaozaoshichang, market.getIntExtra("title", 0));
		assertEquals(ShopHomeActivity.class.getName(), opened(home, R.id.tv_yezhushangcheng).getComponent().getClassName());
		assertEquals(LowHomeActivity.class.getName(), opened(home, R.id.tv_falvzixun).getComponent().getClassName());
		assertEquals(SheQuDongTaiActivity.class.getName(), opened(home, R.id.tv_shequdongtai).getComponent().getClassName());
		assertEquals(LowHotSampleListActivity.class.getName(), opened(home, R.id.ll_remenanli).getComponent().getClassName());
		assertEquals(ComplaintActivity.class.getName(), opened(home, R.id.tv_tousuzixun).getComponent().getClassName());

		// logged out, car services and the bell ask to log in
		Intent car = opened(home, R.id.tv_qichefuwu);
		assertEquals(LoginActivity.class.getName(), car.getComponent().getClassName());
		// The login intent for this entry carries type 2.
		assertEquals(2, car.getIntExtra("type", 0));
		assertEquals(LoginActivity.class.getName(), opened(home, R.id.iv_qichejiance).getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), opened(home, R.id.iv_right_btn).getComponent().getClassName());

		// Switching the tab to MoreFragment removes the home page, and its slideshow must stop
		// with it.
		home.findViewById(R.id.tv_ziranjiezhoubian).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.linearLayout_home_content) instanceof MoreFragment);
		// the banner's slideshow ends with the home page it belonged to
		Set<Thread> slideshow = threadsIn(HomeFragment.class);
		slideshow.removeAll(before);
		// Exactly one thread was started for the home page's banner, and the wait below requires
		// it to end.
		assertEquals(1, slideshow.size());
		until(() -> slideshow.stream().noneMatch(Thread::isAlive));
	}

	@Test
	public void leavingWhileTheHomePageLoadsClosesItsProgressDialog() {
		ActivityController<MainActivity> controller;
		Dialog loading;
		// the server is still busy with the home page's request when the user leaves
		synchronized (backend) {
			controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
			loading = ShadowDialog.getLatestDialog();
			assertTrue(loading.isShowing());
			controller.pause().stop();
		}
		// back on the screen, a new home page loads and the old one's dialog is gone
		controller.restart().resume();
		View home = controller.get().getSupportFragmentManager().findFragmentById(R.id.linearLayout_home_content).getView();
		until(() -> countdown(home).length() > 0);
		// The first dialog must be dismissed after leaving, even though its request was still
		// pending at that time.
		assertFalse(loading.isShowing());
	}

	@Test
	public void rushBuyIsRefusedBeforeItStartsAfterItEndsAndWhenSoldOutPullingDownReloads() {
		// A window wholly in the past makes the countdown read as ended, and both the goods tap
		// and the rush header are refused.
		setRobTimes("2020-01-01 08:00:00", "2020-01-01 20:00:00", 20);
		Set<Thread> before = threadsIn(HomeFragment.class);
		View home = open();
		assertEquals("已结束", countdown(home));
		tapFirstGoods(home);
		assertEquals("疯抢已经结束,明天再来吧", lastToast());
		home.findViewById(R.id.rl_buying).performClick();
		// The header of an ended rush opens nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		// A window wholly in the future; setRobTimes alone changes nothing on screen until the
		// pull reloads the home page.
		setRobTimes("2099-01-01 08:00:00", "2099-01-01 20:00:00", 20);
		pullDown(home);
		until(() -> countdown(home).startsWith("距开始 "));
		tapFirstGoods(home);
		assertEquals("疯抢还未开始", lastToast());

		// A running window with crazyCount 0 for every rush, so the countdown runs but the goods
		// are sold out.
		setRobTimes(START, END, 0);
		pullDown(home);
		until(() -> countdown(home).startsWith("距结束 "));
		tapFirstGoods(home);
		assertEquals("物品已售罄", lastToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		// the two reloads kept the banner's one slideshow
		Set<Thread> slideshow = threadsIn(HomeFragment.class);
		slideshow.removeAll(before);
		// The two pull-down reloads did not start a second slideshow thread.
		assertEquals(1, slideshow.size());
	}

	@Test
	public void theBellShowsPushedMessagesAndOpensTheMessageCentreWhenLoggedIn() {
		login(7);
		// The push carries a title, a message and a JSON extra with a type, and it is sent before
		// open(), so the new home page's badge comes from what the app kept of it.
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push.putExtra(JPushInterface.EXTRA_TITLE, "物业通知");
		push.putExtra(JPushInterface.EXTRA_MESSAGE, "明天停电");
		push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"物业通知\"}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		// Idling the main looper delivers the broadcast before the home page is opened.
		shadowOf(Looper.getMainLooper()).idle();
		View home = open();
		View badge = home.findViewById(R.id.tv_msgnum);
		assertEquals(View.VISIBLE, badge.getVisibility());

		assertEquals(InfromActivity.class.getName(), opened(home, R.id.iv_right_btn).getComponent().getClassName());
		assertEquals(View.GONE, badge.getVisibility());
		// Opening the message centre from the bell hides the badge and leaves InfomDao's list size
		// at 0.
		assertEquals(0, new InfomDao(main).getInformListSize());
		// a message pushed while the home page shows lights the bell at once
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		// The same broadcast, sent while the home view is live, shows the badge again without a
		// reload.
		assertEquals(View.VISIBLE, badge.getVisibility());
		// Logged in, the car services entry opens CarServiceActivity directly instead of
		// LoginActivity.
		assertEquals(CarServiceActivity.class.getName(), opened(home, R.id.tv_qichefuwu).getComponent().getClassName());
	}
}
