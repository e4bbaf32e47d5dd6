/*
 * Covers the settings and about screens reached from the user centre. The first test signs user 7
 * in, opens the main screen's user tab and follows its settings row. It then checks each row's
 * target, logs out, and checks both the user centre and a second logout attempt. The second test
 * checks the about screen's version text and its three rows. opens taps a view and names the
 * screen or implicit action it started.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static String opens(android.app.Activity from, int id) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// An explicit intent gives a short class name such as .activity.ShareActivity, and cutting
		// out .activity. leaves ShareActivity. An intent with no component, like the dialer's,
		// gives its action and data joined by a space.
		return next.getComponent() == null ? next.getAction() + " " + next.getDataString()
				: next.getComponent().getShortClassName().replace(".activity.", "");
	}

	@Test
	public void settingsRowsOpenTheirScreensAndLogOutLeavesTheUserCentreLoggedOut() {
		Backend backend = backend();
		JsonObject record = new JsonObject();
		record.addProperty("id", 7);
		backend.table("user").add(record);
		login(7).setHeadImg("");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.tv_menu_user).performClick();
		// The tab switch is posted to the main looper, so the looper is run before the fragment is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		View user = main.getSupportFragmentManager().findFragmentById(R.id.linearLayout_home_content).getView();
		until(() -> user.findViewById(R.id.user_login).getVisibility() == View.VISIBLE);
		user.findViewById(R.id.opt_settings).performClick();
		SettingsActivity settings = follow(main, SettingsActivity.class).get();

		settings.findViewById(R.id.rl_checkUpdate).performClick();
		assertEquals("已是最新版本", lastToast());
		assertEquals("ShareActivity", opens(settings, R.id.rl_share));
		assertEquals("FeedBackActivity", opens(settings, R.id.rl_suggust));
		assertEquals("AboutMeActivity", opens(settings, R.id.rl_aboutMe));

		settings.findViewById(R.id.rl_logout).performClick();
		assertEquals("注销成功", lastToast());
		assertTrue(settings.isFinishing());
		assertFalse(HFBAppApplication.instance.isLogin());
		// Pausing and resuming the main screen lets the user centre refresh after logout, so the
		// logged-out layout shows.
		controller.pause().resume();
		assertEquals(View.VISIBLE, user.findViewById(R.id.user_Logout).getVisibility());

		// A fresh settings screen with nobody logged in gets a different toast and stays open.
		SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
		again.findViewById(R.id.rl_logout).performClick();
		assertEquals("您已处于未登录状态", lastToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void aboutShowsTheVersionAndOpensRatingQuestionsAndTheDialer() {
		AboutMeActivity about = Robolectric.buildActivity(AboutMeActivity.class, new Intent()).setup().get();
		assertEquals("自然界生活1.0", ((TextView) about.findViewById(R.id.tv_versionDesc)).getText().toString());
		about.findViewById(R.id.rl_grade).performClick();
		Intent rate = shadowOf(about).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), rate.getComponent().getClassName());
		assertEquals("评分", rate.getStringExtra("title"));
		assertEquals("QuestionListeActivity", opens(about, R.id.rl_problem));
		// The number comes as a tel: URI in an ACTION_DIAL intent, which opens the dialer without
		// placing a call.
		assertEquals(Intent.ACTION_DIAL + " tel:4000000000", opens(about, R.id.rl_callme));
	}
}
