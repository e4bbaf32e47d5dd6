package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.OrderData.goodsOrder;
import static com.dranebex.nature.activity.OrderData.row;
import static com.dranebex.nature.activity.OrderData.state;
import static com.dranebex.nature.activity.OrderData.tab;
import static org.junit.Assert.assertEquals;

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
		goodsOrder(backend, 1, 7, 4, 11);
		goodsOrder(backend, 2, 7, 4, 12);
	}

	/** Rates the goods of the order in the list's row through its "评价商品" button, then submits. */
	private static void rate(int position, int stars, String text) {
		Activity orders = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup().get();
		ListView list = tab(orders, 0);
		row(list, position).findViewById(R.id.btnRight).performClick();
		Activity evaluate = follow(orders, MyPublishEvaluateActivity.class).get();
		ListView goods = (ListView) evaluate.findViewById(R.id.lv_activity_mypublish_evaluate);
		View item = row(goods, 0);
		item.findViewById(R.id.iv_item_mypublish_showLayout).performClick();
		((RatingBar) item.findViewById(R.id.ratingBar_item_mypublish)).setRating(stars);
		((EditText) item.findViewById(R.id.et_item_mypublish)).setText(text);
		evaluate.findViewById(R.id.iv_right_btn).performClick();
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
		assertEquals(5, state(backend, 1));
	}

	@Test
	public void anEarlierOrdersRatingsAreNotSentAgain() {
		rate(0, 3, "包装很好");
		rate(1, 5, "送货很快");
		assertEquals(2, backend.table("goodsintegral").size());
		assertEquals(12, backend.table("goodsintegral").get(1).get("goodsId").getAsInt());
	}
}
