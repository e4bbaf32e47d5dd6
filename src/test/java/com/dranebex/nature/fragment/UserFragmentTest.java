/*
 * Robolectric tests of the user tab of MainActivity, logged in and logged out. open switches a
 * MainActivity to the tab and returns the fragment's view, text reads a TextView, and opens clicks
 * a view and names the screen it started. The logged-in test seeds user 7's balance, releases,
 * orders and a service order, logs in as 7 and only then builds MainActivity, so the tab shows
 * those values. The logged-out test expects zeros and the default face, and expects LoginActivity
 * with type 2 from each row it taps except settings. opens reads the main field, so each test
 * assigns it before the first call.
 */
package com.dranebex.nature.fragment;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.activity.AccountActivity;
import com.dranebex.nature.activity.AddressActivity;
import com.dranebex.nature.activity.FavouriteActivity;
import com.dranebex.nature.activity.InfromActivity;
import com.dranebex.nature.activity.LoginActivity;
import com.dranebex.nature.activity.MainActivity;
import com.dranebex.nature.activity.MyOrderActivity;
import com.dranebex.nature.activity.MyPublishActivity;
import com.dranebex.nature.activity.SetUserInforActivity;
import com.dranebex.nature.activity.SettingsActivity;
import com.dranebex.nature.model.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {

	/**
	 * Assigned by each test before open or opens is called; opens reads started Intents from this
	 * activity's shadow.
	 */
	private MainActivity main;

	/** The user tab of a new MainActivity. */
	static View open(MainActivity main) {
		main.findViewById(R.id.tv_menu_user).performClick();
		// Runs pending main-looper work so the tab's fragment is in place before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.linearLayout_home_content).getView();
	}

	private static String text(View user, int id) {
		return ((TextView) user.findViewById(id)).getText().toString();
	}

	/**
	 * Worked example: a started LoginActivity with type extra 2 gives "LoginActivity 2". A screen
	 * started without a type gives just its simple name.
	 */
	private String opens(View user, int id) {
		user.findViewById(id).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		// ComponentName.getShortClassName gives ".activity.X" for a class in the app package, and
		// removing ".activity." leaves "X".
		return next.getComponent().getShortClassName().replace(".activity.", "")
				+ (next.hasExtra("type") ? " " + next.getIntExtra("type", 0) : "");
	}

	@Test
	public void loggedInItShowsTheUsersCountsAndItsRowsOpenTheirScreens() {
		Backend backend = backend();
		JsonObject record = new JsonObject();
		record.addProperty("id", 7);
		// A balance of 12.5, which the tab shows as "12".
		record.addProperty("myJiner", 12.5);
		backend.table("user").add(record);
		// Two releases, both by user 7. Two orders: formId 1 by user 7 and formId 2 by user 8.
		for (int i = 1; i <= 2; i++) {
			JsonObject release = new JsonObject();
			release.addProperty("id", i);
			release.addProperty("userId", 7);
			backend.table("release").add(release);
			JsonObject order = new JsonObject();
			JsonObject form = new JsonObject();
			form.addProperty("formId", i);
			form.addProperty("userId", i == 1 ? 7 : 8);
			order.add("orderForm", form);
			backend.table("orders").add(order);
		}
		JsonObject service = new JsonObject();
		service.addProperty("formId", 1);
		service.addProperty("userId", 7);
		backend.table("serviceOrders").add(service);
		// The nickname, estate and head image are set on the logged-in User before MainActivity is
		// built, so the tab reads them when it opens.
		User user = login(7);
		user.setNickname("新用户");
		user.setEstateName("自然小区");
		user.setHeadImg("upload/face.png");
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		View view = open(main);
		// Waits for the counts to load. The expected "2" matches user 7's one orders row plus one
		// serviceOrders row; the order of user 8 is left out.
		until(() -> text(view, R.id.tv_userInfo_myorder).equals("2"));
		assertEquals("新用户", text(view, R.id.tv_user_nickname));
		assertEquals("自然小区", text(view, R.id.tv_user_xiaoqu));
		// Both release rows belong to user 7.
		assertEquals("2", text(view, R.id.tv_userInfo_mypublish));
		assertEquals("12", text(view, R.id.tv_userInfo_mybalance));
		assertEquals(View.VISIBLE, view.findViewById(R.id.user_login).getVisibility());

		// Logged in, each row opens its screen with no type extra, since opens would otherwise
		// append the type.
		assertEquals(SetUserInforActivity.class.getSimpleName(), opens(view, R.id.view_user));
		assertEquals(MyOrderActivity.class.getSimpleName(), opens(view, R.id.ll_userInfo_myorder));
		assertEquals(MyPublishActivity.class.getSimpleName(), opens(view, R.id.ll_userInfo_mypublish));
		assertEquals(AccountActivity.class.getSimpleName(), opens(view, R.id.ll_userInfo_mybalance));
		assertEquals(InfromActivity.class.getSimpleName(), opens(view, R.id.opt_msg));
		assertEquals(FavouriteActivity.class.getSimpleName(), opens(view, R.id.opt_favourite));
		assertEquals(AddressActivity.class.getSimpleName(), opens(view, R.id.opt_address));
		assertEquals(SettingsActivity.class.getSimpleName(), opens(view, R.id.opt_settings));
	}

	@Test
	public void loggedOutItShowsZerosAndItsRowsAskToLogIn() {
		backend();
		main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		View view = open(main);
		assertEquals(View.VISIBLE, view.findViewById(R.id.user_Logout).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.user_login).getVisibility());
		// With no user, the face shows the default drawable resource.
		assertEquals(R.drawable.btn_morentouxiang, shadowOf(((ImageView) view.findViewById(R.id.iv_user_face)).getDrawable()).getCreatedFromResId());
		assertEquals("0", text(view, R.id.tv_userInfo_myorder));
		// The order count is "0", and its row is hidden.
		assertEquals(View.GONE, view.findViewById(R.id.ll_userInfo_myorder).getVisibility());

		// The name opens gives for LoginActivity started with type 2.
		String login = LoginActivity.class.getSimpleName() + " 2";
		assertEquals(login, opens(view, R.id.view_user));
		assertEquals(login, opens(view, R.id.ll_userInfo_myorder));
		assertEquals(login, opens(view, R.id.opt_msg));
		assertEquals(login, opens(view, R.id.opt_address));
		// Settings opens without logging in.
		assertEquals(SettingsActivity.class.getSimpleName(), opens(view, R.id.opt_settings));
	}
}
