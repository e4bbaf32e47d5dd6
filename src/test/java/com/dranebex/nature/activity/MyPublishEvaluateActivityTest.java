/*
 * Robolectric tests for rating the goods of completed orders. A completed order (state 4) in my
 * orders opens the rating screen through its right button; submitting writes one review per goods
 * into the goodsintegral table. After a successful rating, the order's backend state becomes 5.
 * The tests check that a second order's rating does not resend the first one's reviews. They also
 * check that a recycled row in a scrolled goods list shows, and submits, the entries of the goods
 * it currently holds.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.laidOut;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.OrderData.goodsOrder;
import static com.dranebex.nature.activity.OrderData.row;
import static com.dranebex.nature.activity.OrderData.state;
import static com.dranebex.nature.activity.OrderData.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dranebex.nature.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyPublishEvaluateActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		login(7);
		// Two completed orders for user 7, each holding a single goods item, 11 and 12.
		goodsOrder(backend, 1, 7, 4, 11);
		goodsOrder(backend, 2, 7, 4, 12);
	}

	/** Rates the goods of the order in the list's row through its "评价商品" button, then submits. */
	private static void rate(int position, int stars, String text) {
		// Each call builds a new my-orders screen, so a second call sees the states left by the
		// first.
		Activity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		ListView list = tab(orders, 0);
		row(list, position).findViewById(R.id.btnRight).performClick();
		Activity evaluate = follow(orders, MyPublishEvaluateActivity.class).get();
		ListView goods = (ListView) evaluate.findViewById(R.id.lv_activity_mypublish_evaluate);
		View item = row(goods, 0);
		// This tap opens the row's rating area before the stars and text are set.
		item.findViewById(R.id.iv_item_mypublish_showLayout).performClick();
		((RatingBar) item.findViewById(R.id.ratingBar_item_mypublish)).setRating(stars);
		((EditText) item.findViewById(R.id.et_item_mypublish)).setText(text);
		evaluate.findViewById(R.id.iv_right_btn).performClick();
		// Submitting finishes the screen once the reviews are sent; waiting for that means the
		// backend already holds them.
		until(() -> evaluate.isFinishing());
	}

	@Test
	public void ratingTheGoodsOfAnOrderMakesReviewsAndMarksItRated() {
		rate(0, 3, "包装很好");
		assertEquals("评价成功", lastToast());
		assertEquals(1, backend.table("goodsintegral").size());
		JsonObject review = backend.table("goodsintegral").get(0);
		assertEquals(11, review.get("goodsId").getAsInt());
		assertEquals(3, review.get("intNum").getAsInt());
		assertEquals("包装很好", review.get("content").getAsString());
		// A rated order moves from state 4 to 5.
		assertEquals(5, state(backend, 1));
	}

	@Test
	public void anEarlierOrdersRatingsAreNotSentAgain() {
		rate(0, 3, "包装很好");
		rate(1, 5, "送货很快");
		// The second rating adds one review for goods 12, so the total is 2, not 3.
		assertEquals(2, backend.table("goodsintegral").size());
		assertEquals(12, backend.table("goodsintegral").get(1).get("goodsId").getAsInt());
	}

	/** The goods review of the given goods in the backend. */
	private JsonObject review(int goodsId) {
		return Backend.filter(backend.table("goodsintegral"), "goodsId", goodsId).get(0);
	}

	@Test
	public void aScrolledRowShowsAndRatesItsOwnGoods() {
		// A third order with six goods, 21 to 26; list position p shows goods 21 + p.
		goodsOrder(backend, 3, 7, 4, 21, 22, 23, 24, 25, 26);
		Activity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		row(tab(orders, 0), 2).findViewById(R.id.btnRight).performClick();
		Activity evaluate = follow(orders, MyPublishEvaluateActivity.class).get();
		// a short screen: a few goods show at once
		ListView goods = laidOut((ListView) evaluate.findViewById(R.id.lv_activity_mypublish_evaluate), 200);
		View first = goods.getChildAt(0);
		first.findViewById(R.id.iv_item_mypublish_showLayout).performClick();
		((RatingBar) first.findViewById(R.id.ratingBar_item_mypublish)).setRating(3);
		((EditText) first.findViewById(R.id.et_item_mypublish)).setText("包装很好");

		// scrolled down, the first row's view now shows a later goods, as that goods is
		laidOut(goods, 200);
		// After scrolling by 250 pixels, the first row's view is reused for a later position.
		goods.scrollListBy(250);
		int later = goods.getPositionForView(first);
		assertTrue(later > 0);
		assertEquals(View.GONE, first.findViewById(R.id.rl_item_mypublish).getVisibility());
		first.findViewById(R.id.iv_item_mypublish_showLayout).performClick();
		// The recycled view shows the later goods' own empty state, not the three stars and text
		// typed for goods 21.
		assertEquals(0, ((RatingBar) first.findViewById(R.id.ratingBar_item_mypublish)).getRating(), 0);
		EditText text = (EditText) first.findViewById(R.id.et_item_mypublish);
		assertEquals("", text.getText().toString());
		text.setText("送货很快");

		// back at the top, the first goods shows what it was given
		goods.setSelection(0);
		View top = laidOut(goods, 200).getChildAt(0);
		assertEquals("包装很好", ((EditText) top.findViewById(R.id.et_item_mypublish)).getText().toString());
		assertEquals(3, ((RatingBar) top.findViewById(R.id.ratingBar_item_mypublish)).getRating(), 0);
		evaluate.findViewById(R.id.iv_right_btn).performClick();
		until(() -> evaluate.isFinishing());
		// One review per goods: six in all, including goods that were left untouched.
		assertEquals(6, backend.table("goodsintegral").size());
		assertEquals("包装很好", review(21).get("content").getAsString());
		assertEquals(3, review(21).get("intNum").getAsInt());
		assertEquals("送货很快", review(21 + later).get("content").getAsString());
		// The later goods, given only a text and no stars, is recorded with 5 stars.
		assertEquals(5, review(21 + later).get("intNum").getAsInt());
	}
}
