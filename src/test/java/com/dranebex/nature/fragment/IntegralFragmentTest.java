/*
 * Robolectric tests of a shop's reviews tab in CircleDetailsActivity, run against the in-memory
 * Backend. setUp seeds user 7, shop 5 and three review rows, openReviews starts the activity and
 * switches to the tab, and each test checks the list, the summary texts, the toasts and what was
 * saved. Two seeded reviews belong to shop 5 and one to shop 6, so the list starts with two rows.
 * The tests wait with until before reading the list because its rows arrive after the activity has
 * been set up.
 */
package com.dranebex.nature.fragment;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.activity.CircleDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class IntegralFragmentTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		JsonObject user = new JsonObject();
		user.addProperty("id", 7);
		user.addProperty("nickname", "新用户");
		// User 7's nickname is what the review submitted in the first test shows as its author.
		backend.table("user").add(user);
		JsonObject shop = new JsonObject();
		shop.addProperty("storeId", 5);
		backend.table("store").add(shop);
		review(5, "三号楼业主", 5, "服务很好");
		review(5, "五号楼业主", 3, "一般");
		// A review of shop 6, which must stay out of shop 5's list.
		review(6, "五号楼业主", 1, "别家的评价");
	}

	/**
	 * Backend.insert gives each row the next integralId, so the three seeded reviews get ids 1 to
	 * 3. Every seeded review is from userId 1 and has the same addTime.
	 */
	private void review(int storeId, String nick, int stars, String content) {
		JsonObject r = new JsonObject();
		r.addProperty("type", 1);
		r.addProperty("typeId", storeId);
		r.addProperty("userId", 1);
		r.addProperty("userNick", nick);
		r.addProperty("intNum", stars);
		r.addProperty("content", content);
		r.addProperty("addTime", "2024-03-01 10:00:00");
		backend.insert("integral", r, "integralId");
	}

	/** The shop's page as a shop row opens it, on the reviews tab. */
	private static Activity openReviews() {
		Intent intent = new Intent().putExtra("title", "鲜花店").putExtra("storeId", 5)
				.putExtra("name", "店主").putExtra("tel", "13800000005").putExtra("selectedItem", 0);
		Activity activity = Robolectric.buildActivity(CircleDetailsActivity.class, intent).setup().get();
		// The page opens on another tab; this click switches to the reviews tab, whose list view
		// exists only after the switch.
		activity.findViewById(R.id.liner_assess).performClick();
		until(() -> activity.findViewById(R.id.lv_evaluation_integral_list) != null);
		return activity;
	}

	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.lv_evaluation_integral_list);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void listsReviewsAndALoggedInUserAddsOne() {
		login(7);
		Activity activity = openReviews();
		// Two rows: the 5-star and 3-star reviews of shop 5, without the shop 6 row.
		until(() -> list(activity).getCount() == 2);
		// Worked number: 50% is one of the two reviews counted.
		assertEquals("50%", text(activity, R.id.tv_evaluation_range));
		assertEquals("2个评价", text(activity, R.id.tv_evaluation_integral_num));
		// Row 0 is the 3-star review, the later-inserted of the two seeded ones; both share the
		// same addTime.
		assertEquals("[五号楼业主, 一般, 2024-03-01 10:00:00]",
				texts(list(activity).getAdapter().getView(0, null, list(activity))).toString());

		activity.findViewById(R.id.layout_evaluation_go_to_integral).performClick();
		((RatingBar) activity.findViewById(R.id.room_bar)).setRating(4);
		((EditText) activity.findViewById(R.id.editcontent)).setText("送货很快");
		// Submits 4 stars with text as logged-in user 7.
		activity.findViewById(R.id.text_submit).performClick();
		until(() -> list(activity).getCount() == 3);
		assertEquals("评价成功", lastToast());
		// Worked number: two of three reviews is 66.7%, shown rounded as 67%.
		assertEquals("67%", text(activity, R.id.tv_evaluation_range));
		assertTrue(texts(list(activity).getAdapter().getView(0, null, list(activity))).toString()
				.startsWith("[新用户, 送货很快, "));
		// Index 3 is the fourth row, the one the submit added after the three seeded ones. Its
		// userId is 7 from the login, not the 1 of the seeded rows.
		JsonObject saved = backend.table("integral").get(3);
		assertEquals(7, saved.get("userId").getAsInt());
		assertEquals(5, saved.get("typeId").getAsInt());
		assertEquals(4, saved.get("intNum").getAsInt());
	}

	@Test
	public void refusesAReviewLoggedOutWithoutTextOrWithoutStars() {
		// Not logged in yet, so the login check refuses the first submit.
		Activity activity = openReviews();
		activity.findViewById(R.id.layout_evaluation_go_to_integral).performClick();
		activity.findViewById(R.id.text_submit).performClick();
		assertEquals("提交评论前请先登录", lastToast());

		login(7);
		// A fresh activity is opened after login(7).
		Activity loggedIn = openReviews();
		loggedIn.findViewById(R.id.layout_evaluation_go_to_integral).performClick();
		loggedIn.findViewById(R.id.text_submit).performClick();
		// With both fields empty, the missing text is reported before the missing rating.
		assertEquals("请输入评价内容", lastToast());
		((EditText) loggedIn.findViewById(R.id.editcontent)).setText("送货很快");
		loggedIn.findViewById(R.id.text_submit).performClick();
		assertEquals("请先打分", lastToast());
		// Still the three seeded rows, so none of the refused submits saved anything.
		assertEquals(3, backend.table("integral").size());
	}

	@Test
	public void aShopThatIsGoneShowsNoReviews() {
		// opened from 我的收藏 after the shop left: the server refuses, with no list
		backend.table("store").clear();
		// With the store table empty, the page gets no review list.
		Activity activity = openReviews();
		until(() -> "暂无评论".equals(lastToast()));
		// No reviews gives 0% rather than a division by zero.
		assertEquals("0%", text(activity, R.id.tv_evaluation_range));
	}
}
