/*
 * Checks GuideActivity's first-run flow and its reuse from AboutMeActivity, both steered by the
 * "isfirst" boolean in the "isfirst" shared preferences. On a first run the start button appears
 * only on the pager's last page, and pressing it finishes the guide, opens MainActivity and stores
 * false. Once the value is false, a plain start skips the pager and goes straight to MainActivity,
 * while a start from the about page still shows the pager and only returns.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranebex.nature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

	@Test
	public void firstRunShowsTheGuideThenTheHomePageAndLaterRunsGoStraightThere() {
		backend();
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		View start = guide.findViewById(R.id.btn_guide_start);
		assertEquals(View.GONE, start.getVisibility());
		// Jumping to the last index (count minus one) is what makes the start button visible.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		assertEquals(View.VISIBLE, start.getVisibility());
		start.performClick();
		assertTrue(guide.isFinishing());
		follow(guide, MainActivity.class);
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("isfirst", Context.MODE_PRIVATE)
				.getBoolean("isfirst", true));

		GuideActivity again = Robolectric.buildActivity(GuideActivity.class, new Intent()).setup().get();
		// A later run sets no guide layout, so vp_guide is absent, and the activity finishes at
		// once into MainActivity.
		assertNull(again.findViewById(R.id.vp_guide));
		assertTrue(again.isFinishing());
		follow(again, MainActivity.class);
	}

	@Test
	public void featureIntroFromAboutShowsTheGuideAndReturns() {
		// Marks the first run as done, so the pager seen next is there only because the about page
		// asked for it.
		RuntimeEnvironment.getApplication().getSharedPreferences("isfirst", Context.MODE_PRIVATE).edit()
				.putBoolean("isfirst", false).commit();
		AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class, new Intent()).setup().get();
		about.findViewById(R.id.rl_introduce).performClick();
		GuideActivity guide = follow(about, GuideActivity.class).get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		guide.findViewById(R.id.btn_guide_start).performClick();
		assertTrue(guide.isFinishing());
		// Finishing from the feature intro starts nothing, so the user lands back on the about
		// page.
		assertNull(shadowOf(guide).getNextStartedActivity());
	}
}
