/*
 * Exercises login, registration and password reset across LoginActivity, VerifyPhoneActivity and
 * SetPassworldActivity against the backend's "user" and "seccode" tables. setUp logs out and seeds
 * user 7, whose password is stored as the MD5 of "secret7", the form the app compares and writes.
 * login builds a LoginActivity with a "type" extra, fills phone and password and presses the login
 * button, and codeFor waits for the verification code the backend recorded for a phone. Each flow
 * follows the started activities in order and ends by checking HFBAppApplication's logged-in user.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		// Logging out first keeps a user left over from another test from passing or spoiling the
		// login checks.
		HFBAppApplication.instance.logout();
		JsonObject u = new JsonObject();
		u.addProperty("id", 7);
		u.addProperty("userPhone", "13800000007");
		// The stored password is the MD5 of the plain text, the same form a later reset is checked
		// against.
		u.addProperty("userPassword", StringUtils.getMd5String("secret7"));
		u.addProperty("nickname", "老王");
		u.addProperty("fabuCount", 0);
		backend.table("user").add(u);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static LoginActivity login(int type, String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", type)).setup().get();
		type(login, R.id.et_login_phone, phone);
		type(login, R.id.et_login_passworld, password);
		login.findViewById(R.id.tv_login).performClick();
		return login;
	}

	/** The code the backend stand-in made for the phone after "get code". */
	private String codeFor(String phone) {
		// Waits until a seccode row exists for the phone, which happens only after the get-code
		// request is answered; the first matching row's vercode is returned.
		until(() -> !Backend.filter(backend.table("seccode"), "userPhone", phone).isEmpty());
		return Backend.filter(backend.table("seccode"), "userPhone", phone).get(0).get("vercode").getAsString();
	}

	@Test
	public void loginKeepsTheUserOfTheReplyAndCloses() {
		LoginActivity login = login(2, "13800000007", "secret7");
		until(login::isFinishing);
		User user = HFBAppApplication.instance.getLoginUser();
		assertEquals(7, user.getUserID());
		assertEquals("13800000007", user.getUserPhone());
		assertEquals("老王", user.getNickname());
		// The user id is also kept as the string "7" under "userID" in the "loginconf"
		// preferences.
		assertEquals("7", RuntimeEnvironment.getApplication().getSharedPreferences("loginconf", Context.MODE_PRIVATE)
				.getString("userID", null));
	}

	@Test
	public void wrongPasswordOrEmptyFieldsAreRefused() {
		LoginActivity login = login(2, "13800000007", "");
		// An empty password is refused by the minimum-length check before any request is made.
		assertEquals("密码不能少于6位", lastToast());

		type(login, R.id.et_login_passworld, "wrong77");
		login.findViewById(R.id.tv_login).performClick();
		// A wrong password long enough to pass that check reaches the backend and is refused; the
		// screen stays open and nobody is logged in.
		until(() -> "手机号或密码错误".equals(lastToast()));
		assertFalse(login.isFinishing());
		assertFalse(HFBAppApplication.instance.isLogin());
	}

	@Test
	public void registerVerifiesThePhoneSetsThePasswordAndLogsIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// Register finishes the login screen and opens phone verification with type 1 and from 1,
		// while the forgotten-password path below uses type 2.
		login.findViewById(R.id.tv_login_register).performClick();
		assertTrue(login.isFinishing());
		VerifyPhoneActivity verify = follow(login, VerifyPhoneActivity.class).get();
		assertEquals(1, verify.getIntent().getIntExtra("type", 0));
		assertEquals(1, verify.getIntent().getIntExtra("from", 0));

		type(verify, R.id.et_phone_phone, "13900000001");
		verify.findViewById(R.id.tv_get_code).performClick();
		String code = codeFor("13900000001");
		// Chooses a code that cannot match: "111111" when the real code is "000000", otherwise
		// "000000".
		type(verify, R.id.et_phone_code, code.equals("000000") ? "111111" : "000000");
		verify.findViewById(R.id.tv_phone_next).performClick();
		until(() -> "验证码错误".equals(lastToast()));
		assertFalse(verify.isFinishing());

		type(verify, R.id.et_phone_code, code);
		verify.findViewById(R.id.tv_phone_next).performClick();
		until(verify::isFinishing);
		SetPassworldActivity set = follow(verify, SetPassworldActivity.class).get();
		type(set, R.id.et_passworld, "newpass1");
		type(set, R.id.et_passworld_agin, "newpass1");
		set.findViewById(R.id.tv_passworld_finish).performClick();
		until(set::isFinishing);

		User user = HFBAppApplication.instance.getLoginUser();
		assertEquals("13900000001", user.getUserPhone());
		// A newly registered user's nickname defaults to the phone number.
		assertEquals("13900000001", user.getNickname());
		List<JsonObject> stored = Backend.filter(backend.table("user"), "userPhone", "13900000001");
		assertEquals(StringUtils.getMd5String("newpass1"), stored.get(0).get("userPassword").getAsString());
		assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void forgottenPasswordIsSetAgainAndOnlyTheNewOneLogsIn() {
		LoginActivity first = Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 2)).setup().get();
		first.findViewById(R.id.tv_login_forget).performClick();
		VerifyPhoneActivity verify = follow(first, VerifyPhoneActivity.class).get();
		assertEquals(2, verify.getIntent().getIntExtra("type", 0));
		type(verify, R.id.et_phone_phone, "13800000007");
		verify.findViewById(R.id.tv_get_code).performClick();
		type(verify, R.id.et_phone_code, codeFor("13800000007"));
		verify.findViewById(R.id.tv_phone_next).performClick();
		until(verify::isFinishing);

		SetPassworldActivity set = follow(verify, SetPassworldActivity.class).get();
		type(set, R.id.et_passworld, "again77");
		type(set, R.id.et_passworld_agin, "again77");
		set.findViewById(R.id.tv_passworld_finish).performClick();
		until(set::isFinishing);
		// After a reset the app opens LoginActivity with type 2 and leaves nobody logged in,
		// whereas registration logs in and opens MainActivity.
		LoginActivity login = follow(set, LoginActivity.class).get();
		assertEquals(2, login.getIntent().getIntExtra("type", 0));
		assertNull(HFBAppApplication.instance.getLoginUser());

		// The old password now fails and the new one logs in as the same id 7, so the reset
		// applied to the existing user.
		LoginActivity old = login(2, "13800000007", "secret7");
		until(() -> "手机号或密码错误".equals(lastToast()));
		assertFalse(old.isFinishing());
		LoginActivity renewed = login(2, "13800000007", "again77");
		until(renewed::isFinishing);
		assertEquals(7, HFBAppApplication.instance.getLoginUser().getUserID());
	}
}
