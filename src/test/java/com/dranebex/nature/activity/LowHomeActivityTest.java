/*
 * Robolectric tests for the legal home screen, run against the in-memory backend filled in setUp.
 * The first test checks that the banner holds only location-4 ads, draws one indicator per ad, and
 * advances by itself on one thread of its own that stops once the screen is destroyed. The second
 * test taps each of the five entries and checks which screen each one starts.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.threadsIn;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dranebex.nature.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LowHomeActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		// Two ads use location 4 and one uses location 1, so a banner of two pages shows that only
		// location 4 reaches it.
		ad(1, 4, "律师在线");
		ad(2, 4, "法务套餐优惠");
		ad(3, 1, "首页广告");
	}

	private void ad(long id, int location, String title) {
		JsonObject ad = new JsonObject();
		ad.addProperty("id", id);
		ad.addProperty("adLocation", location);
		ad.addProperty("title", title);
		ad.addProperty("imagPath", "ad/" + id + ".png");
		ad.addProperty("baseWebUrl", "http://app.example/");
		ad.addProperty("toUrl", "none");
		backend.table("advertise").add(ad);
	}

	@Test
	public void bannerShowsTheLegalAdsAndAdvancesByItselfUntilTheScreenCloses() {
		Set<Thread> before = threadsIn(LowHomeActivity.class);
		ActivityController<LowHomeActivity> controller = Robolectric.buildActivity(LowHomeActivity.class, new Intent()).setup();
		LowHomeActivity home = controller.get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.vp_ad);
		// The adapter is set only after the ads arrive in the background, so the counts are read
		// only once it exists.
		until(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.viewGroup)).getChildCount());
		// Nothing in the test changes the page, so reaching item 1 shows that the banner advanced
		// by itself.
		until(() -> pager.getCurrentItem() == 1);

		// the slideshow's thread ends with the screen
		Set<Thread> slideshow = threadsIn(LowHomeActivity.class);
		// Subtracting the threads from before the screen was built leaves only threads the screen
		// started; exactly one is expected.
		slideshow.removeAll(before);
		assertEquals(1, slideshow.size());
		controller.pause().stop().destroy();
		// The slideshow thread must end after destroy, or it would keep running once the screen
		// has closed.
		until(() -> slideshow.stream().noneMatch(Thread::isAlive));
	}

	@Test
	public void fiveEntriesOpenTheirScreens() {
		LowHomeActivity home = Robolectric.buildActivity(LowHomeActivity.class, new Intent()).setup().get();
		int[] entries = { R.id.tv_kuaisuzixun, R.id.tv_fawutaocan, R.id.tv_pinpailvshi, R.id.tv_remenanli,
				R.id.tv_hetongfanben };
		Class<?>[] screens = { LowConsultActitity.class, LowCourseActivity.class, LowLowerActivity.class,
				LowHotSampleListActivity.class, LowContractActivity.class };
		// The entries and screens arrays are matched by index, so both must keep the same order.
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
