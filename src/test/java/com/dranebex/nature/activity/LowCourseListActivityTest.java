/*
 * Tests LowCourseListActivity, which shows one kind of legal package as ViewPager pages with
 * title, clauses and price, together with its booking button. setUp logs out and seeds the
 * backend's "combo" table with two packages of type 1 and one of type 2, with prices in
 * hundredths. openKind goes through LowCourseActivity's list and waits until the content container
 * is shown, and page returns a pager child after laidOut has laid the pager out, so the pages
 * exist as child views. Booking needs a logged-in user: without one LoginActivity opens, and with
 * one ConsultManagerActivity takes the package and stores a service order.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.laidOut;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.offline;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.User;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LowCourseListActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		HFBAppApplication.instance.logout();
		combo(1, "小型企业基础套餐", 12800, "合同审查5次", "律师函2份");
		combo(1, "小型企业全年套餐", 98050, "法律顾问全年");
		combo(2, "中型企业套餐", 198000, "专属律师");
	}

	/**
	 * Each clause becomes one element of the row's "claustList" array, so the first package has
	 * two clauses and the other two have one each.
	 */
	private void combo(int type, String title, int price, String... clauses) {
		JsonObject c = new JsonObject();
		c.addProperty("type", type);
		c.addProperty("title", title);
		c.addProperty("price", price);
		JsonArray list = new JsonArray();
		for (String clause : clauses) {
			list.add(clause);
		}
		c.add("claustList", list);
		backend.table("combo").add(c);
	}

	/** The first kind of the package list (row 1, after the pull hint's row), as LowCourseActivity opens it. */
	private static LowCourseListActivity openKind() {
		LowCourseActivity kinds = Robolectric.buildActivity(LowCourseActivity.class, new Intent()).setup().get();
		ListView list = ((PullToRefreshListView) kinds.findViewById(R.id.lv_qiye)).getRefreshableView();
		// The list has five rows with row 0 being the pull hint, so position 1 is the first kind,
		// which opens the package list with type 1.
		assertEquals(5, list.getCount());
		list.performItemClick(null, 1, 1);
		LowCourseListActivity packages = follow(kinds, LowCourseListActivity.class).get();
		// The content container becomes visible only once the packages have loaded, so callers can
		// read the pager as soon as this returns.
		until(() -> packages.findViewById(R.id.contentContainer).getVisibility() == View.VISIBLE);
		return packages;
	}

	/** Page i of the pager, laid out as on screen. */
	private static View page(LowCourseListActivity packages, int i) {
		return laidOut((ViewPager) packages.findViewById(R.id.pager), 600).getChildAt(i);
	}

	@Test
	public void aKindShowsItsPackagesAsPagesOfClausesAndPrice() {
		LowCourseListActivity packages = openKind();
		assertEquals(1, packages.getIntent().getIntExtra("type", -1));
		ViewPager pager = (ViewPager) packages.findViewById(R.id.pager);
		// Only the two type-1 packages become pages; the type-2 package is left out.
		assertEquals(2, pager.getAdapter().getCount());
		View first = page(packages, 0);
		assertEquals("小型企业基础套餐", ((TextView) first.findViewById(R.id.tv_taocan_type)).getText().toString());
		assertEquals(2, ((ListView) first.findViewById(R.id.lv_taocan_tiaokuan)).getAdapter().getCount());
		// The stored price 12800 shows as "128.00", that is, the value divided by 100 with two
		// decimals.
		assertEquals("128.00", ((TextView) first.findViewById(R.id.txtPrice)).getText().toString());
	}

	@Test
	public void aFailedLoadShowsTheFailureImage() {
		// as LowCourseActivity opens the first kind, with no network
		ActivityController<LowCourseListActivity> controller = Robolectric.buildActivity(LowCourseListActivity.class,
				new Intent().putExtra("type", 1));
		LowCourseListActivity packages = controller.get();
		// offline runs setup with the network down and waits until loadgif shows the load_fail
		// drawable; the content container stays gone.
		offline(controller::setup,
				() -> shadowOf(((ImageView) packages.findViewById(R.id.loadgif)).getDrawable()).getCreatedFromResId() == R.drawable.load_fail);
		assertEquals(View.GONE, packages.findViewById(R.id.contentContainer).getVisibility());
	}

	@Test
	public void bookingLoggedOutOpensLogin() {
		LowCourseListActivity packages = openKind();
		page(packages, 0).findViewById(R.id.btn_woyaoyuyue).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(packages).getNextStartedActivity().getComponent().getClassName());
		// Without a login, booking opens LoginActivity and closes the package list.
		assertTrue(packages.isFinishing());
	}

	@Test
	public void bookingLoggedInHandsThePackageOnAndOrdersIt() {
		User user = new User();
		user.setUserID(7);
		user.setUserPhone("13800000007");
		user.setNickname("老王");
		HFBAppApplication.instance.setLoginUser(user);
		LowCourseListActivity packages = openKind();
		ViewPager pager = (ViewPager) packages.findViewById(R.id.pager);
		// Selects the second page before pressing its button, so the second type-1 package is the
		// one booked.
		pager.setCurrentItem(1);
		page(packages, 1).findViewById(R.id.btn_woyaoyuyue).performClick();

		ConsultManagerActivity booking = follow(packages, ConsultManagerActivity.class).get();
		// That package arrives with titleType 2, the name and phone are filled from the logged-in
		// user, and the price 98050 shows as "￥980.50".
		assertEquals(2, booking.getIntent().getIntExtra("titleType", 0));
		assertEquals("老王", ((TextView) booking.findViewById(R.id.tv_consult_name)).getText().toString());
		assertEquals("￥980.50", ((TextView) booking.findViewById(R.id.tv_consult_price)).getText().toString());
		EditText phone = (EditText) booking.findViewById(R.id.et_consult_phone);
		assertEquals("13800000007", phone.getText().toString());
		// Typing a different phone overrides the user's phone in the stored order.
		phone.setText("13900000009");
		booking.findViewById(R.id.tv_consult_commit).performClick();
		until(booking::isFinishing);
		assertEquals("预约成功", lastToast());

		List<JsonObject> orders = Backend.filter(backend.table("serviceOrders"), "userId", 7);
		assertEquals(1, orders.size());
		assertEquals("13900000009", orders.get(0).get("telPhone").getAsString());
		assertEquals("老王", orders.get(0).get("orderName").getAsString());
		// The order keeps the price in stored hundredths, 98050, and has TYPE 1, where the quick
		// consultation stored TYPE 0.
		assertEquals(98050, orders.get(0).get("price").getAsInt());
		assertEquals(1, orders.get(0).get("TYPE").getAsInt());
	}
}
