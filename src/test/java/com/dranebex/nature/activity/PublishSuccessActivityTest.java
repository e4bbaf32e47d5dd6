/*
 * Checks the screen shown after a flea-market post. It is built with the post's extras and shows
 * the success heading and the target text. Its check button closes it and opens the market detail
 * for the same record. backend() and login(7) run first, so the detail screen has a signed-in user
 * and a backend to load from.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dranebex.nature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PublishSuccessActivityTest {

	@Test
	public void showsThePublicationAndOpensItsDetailWithDelete() {
		backend();
		login(7);
		Intent intent = new Intent().putExtra("target", "您的信息已发布到跳蚤市场").putExtra("title", "旧自行车")
				.putExtra("marketId", 5);
		PublishSuccessActivity activity = Robolectric.buildActivity(PublishSuccessActivity.class, intent).setup().get();
		assertTrue(texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("发布成功", "您的信息已发布到跳蚤市场")));

		// The marketId extra of 5 reappears below in two places: as the detail's goodsId extra and
		// at the end of the loaded page address. So the button passes the same number on.
		activity.findViewById(R.id.btn_activity_publish_success_check).performClick();
		assertTrue(activity.isFinishing());
		MarketDetailActivity detail = follow(activity, MarketDetailActivity.class).get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_market_detail_delete).getVisibility());
		assertEquals("http://market.example/market/findmarketdetail/5",
				shadowOf((WebView) detail.findViewById(R.id.wv_market_detail_webview)).getLastLoadedUrl());
		assertEquals(5, detail.getIntent().getIntExtra("goodsId", 0));
	}
}
