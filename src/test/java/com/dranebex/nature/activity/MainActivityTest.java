/*
 * Robolectric tests of the main screen. They cover the bottom tabs (which fragment each one shows,
 * the highlight colour, and the login screen the cart opens when no user is logged in), the
 * double-back exit, and how a GPS fix reaches the application and the distance a shop shows.
 * Fragment lookups idle the main looper first, because a tab switch may still be waiting there to
 * commit.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.fragment.HomeFragment;
import com.dranebex.nature.fragment.MoreFragment;
import com.dranebex.nature.fragment.ShoppingFragment;
import com.dranebex.nature.fragment.UserFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Text colours as ARGB ints: SELECTED for the active tab, OTHER for the rest.
	 */
	private static final int SELECTED = 0XFFFFD530;
	private static final int OTHER = 0XFF686868;

	/**
	 * Idles the main looper first, so a fragment transaction queued by a tap has committed before
	 * the container is read.
	 */
	static Fragment content(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.linearLayout_home_content);
	}

	/**
	 * The list wraps its rows in a HeaderViewListAdapter; unwrapping it gives row positions that
	 * leave out headers and footers.
	 */
	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static int colour(MainActivity main, int tab) {
		return ((TextView) main.findViewById(tab)).getCurrentTextColor();
	}

	/**
	 * Taps the tab until it answers: after a switch the tabs ignore taps until a background thread
	 * opens them again a second later, and a busy machine may run that thread late.
	 */
	private static void tap(MainActivity main, int tab, BooleanSupplier answered) {
		until(() -> {
			main.findViewById(tab).performClick();
			return answered.getAsBoolean();
		});
	}

	@Test
	public void tabsSwitchTheContentAndTheCartAsksToLogIn() {
		backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		assertTrue(content(main) instanceof HomeFragment);
		assertEquals(SELECTED, colour(main, R.id.tv_menu_home));

		// Home is shown and no switch has happened yet, so one plain click is enough; later
		// switches go through tap.
		main.findViewById(R.id.tv_menu_more).performClick();
		assertTrue(content(main) instanceof MoreFragment);
		assertEquals(SELECTED, colour(main, R.id.tv_menu_more));
		assertEquals(OTHER, colour(main, R.id.tv_menu_home));

		tap(main, R.id.tv_menu_user, () -> content(main) instanceof UserFragment);
		assertTrue(content(main) instanceof UserFragment);
		assertEquals(SELECTED, colour(main, R.id.tv_menu_user));

		// With no user logged in, the cart tab starts the login screen instead of switching the
		// content.
		tap(main, R.id.tv_menu_shopping, () -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(2, follow(main, LoginActivity.class).get().getIntent().getIntExtra("type", 0));
		// The refused cart tab leaves the user page in place and is not highlighted.
		assertTrue(content(main) instanceof UserFragment);
		assertEquals(OTHER, colour(main, R.id.tv_menu_shopping));

		tap(main, R.id.tv_menu_scaner, () -> shadowOf(main).peekNextStartedActivity() != null);
		follow(main, ScannerActivity.class);

		// Once user 7 is logged in, the same tab switches to the shopping fragment.
		login(7);
		tap(main, R.id.tv_menu_shopping, () -> content(main) instanceof ShoppingFragment);
		assertEquals(SELECTED, colour(main, R.id.tv_menu_shopping));
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		backend();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		// The first back press only shows the toast. A second press within the window finishes the
		// activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", lastToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void theFirstLocationFixReachesTheAppAndShopsShowTheirDistance() {
		Backend backend = backend();
		JsonObject store = new JsonObject();
		store.addProperty("storeId", 1);
		store.addProperty("storeTypeId", 2);
		store.addProperty("storeName", "小吃店");
		store.addProperty("busHours", "24小时营业");
		// The shop lies 0.01 degrees of latitude north of the fix. At about 111.2 km per degree
		// that is 1.112 km, shown as "1.11km".
		store.addProperty("latitude", "34.01");
		store.addProperty("longitude", "108.00");
		backend.table("store").add(store);
		Context app = RuntimeEnvironment.getApplication();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.0);
		fix.setLongitude(108.0);
		fix.setTime(System.currentTimeMillis());
		// The fix is injected before the activity is built, so its first fix is already available
		// at creation.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		assertEquals(34.0, HFBAppApplication.instance.latitude, 1e-9);
		assertEquals(108.0, HFBAppApplication.instance.longitude, 1e-9);

		content(main).getView().findViewById(R.id.tv_chizaichanba).performClick();
		CircleListActivity shops = follow(main, CircleListActivity.class).get();
		ListView list = (ListView) shops.findViewById(R.id.listView1);
		// The list fills in the background, so the test waits for both the adapter and the one
		// shop row.
		until(() -> list.getAdapter() != null && rows(list).getCount() == 1);
		assertTrue(texts(rows(list).getView(0, null, list)).contains("1.11km"));
	}
}
