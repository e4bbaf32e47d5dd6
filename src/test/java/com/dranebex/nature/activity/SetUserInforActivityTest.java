/*
 * Walks the profile screen through its three edits: nickname, phone and password. Each edit screen
 * is opened for a result, and that result is fed back to the profile. setUp puts user 7 both into
 * the backend's user table and into the application as the logged-in user, so the screen has
 * something to show and the saves have a record to change. open and giveBack must be paired. open
 * only peeks at the queued request, so giveBack can still take it and deliver the child's result
 * code and intent.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.User;
import com.dranebex.nature.util.StringUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SetUserInforActivityTest {

	private Backend backend;
	private JsonObject stored;

	@Before
	public void setUp() {
		backend = backend();
		stored = new JsonObject();
		stored.addProperty("id", 7);
		stored.addProperty("userPhone", "13800000007");
		// The stored password is an MD5 digest, and the last assertion compares the new password
		// in the same form.
		stored.addProperty("userPassword", StringUtils.getMd5String("secret7"));
		stored.addProperty("nickname", "老王");
		// Later assertions read stored itself, so they expect the backend's updates to land on
		// this same object.
		backend.table("user").add(stored);
		User user = new User();
		user.setUserID(7);
		user.setUserPhone("13800000007");
		user.setNickname("老王");
		user.setHeadImg("");
		HFBAppApplication.instance.setLoginUser(user);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the row's screen for its result, as the profile does, and hands the result back. */
	private static <T extends Activity> T open(SetUserInforActivity profile, int row, Class<T> type) {
		profile.findViewById(row).performClick();
		ShadowActivity.IntentForResult started = shadowOf(profile).peekNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		// The child is built from the exact intent the profile started, so extras such as type
		// reach it as the profile set them.
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	private static void giveBack(SetUserInforActivity profile, Activity done) {
		ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
		shadowOf(profile).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void nicknamePhoneAndPasswordChangesAreSavedAndShown() {
		SetUserInforActivity profile = Robolectric.buildActivity(SetUserInforActivity.class, new Intent()).setup().get();
		assertEquals("老王", text(profile, R.id.tv_user_nick));
		assertEquals("13800000007", text(profile, R.id.tv_user_phone));

		SetNickActivity nick = open(profile, R.id.rl_user_nick, SetNickActivity.class);
		((EditText) nick.findViewById(R.id.et_user_nick)).setText("小王");
		nick.findViewById(R.id.tv_right_btn).performClick();
		giveBack(profile, nick);
		until(() -> "小王".equals(text(profile, R.id.tv_user_nick)));
		assertEquals("小王", stored.get("nickname").getAsString());
		assertEquals("小王", HFBAppApplication.instance.getLoginUser().getNickname());

		VerifyPhoneActivity verify = open(profile, R.id.rl_user_phone, VerifyPhoneActivity.class);
		// Both the phone and the password screens are started with a type extra of 3.
		assertEquals(3, verify.getIntent().getIntExtra("type", 0));
		((EditText) verify.findViewById(R.id.et_phone_phone)).setText("13900000009");
		verify.findViewById(R.id.tv_get_code).performClick();
		// The verification code is created by the backend. The test waits for a seccode row for
		// the new number, then types that row's vercode back in.
		until(() -> !Backend.filter(backend.table("seccode"), "userPhone", "13900000009").isEmpty());
		String code = Backend.filter(backend.table("seccode"), "userPhone", "13900000009").get(0).get("vercode").getAsString();
		((EditText) verify.findViewById(R.id.et_phone_code)).setText(code);
		verify.findViewById(R.id.tv_right_btn).performClick();
		until(verify::isFinishing);
		giveBack(profile, verify);
		until(() -> "13900000009".equals(text(profile, R.id.tv_user_phone)));
		assertEquals("13900000009", stored.get("userPhone").getAsString());

		SetPassworldActivity password = open(profile, R.id.rl_user_passworld, SetPassworldActivity.class);
		assertEquals(3, password.getIntent().getIntExtra("type", 0));
		((EditText) password.findViewById(R.id.et_passworld)).setText("better7");
		((EditText) password.findViewById(R.id.et_passworld_agin)).setText("better7");
		password.findViewById(R.id.tv_right_btn).performClick();
		giveBack(profile, password);
		// The check hashes better7 the same way setUp hashed secret7, so the stored field must
		// hold the digest and not the plain text.
		until(() -> StringUtils.getMd5String("better7").equals(stored.get("userPassword").getAsString()));
	}
}
