/*
 * Covers the legal contract screens: LowContractActivity's grid of six contract kinds opens
 * LowContractdetailActivity on a page URL, and that page stays masked until the user shares.
 * Sharing goes through ShareActivity, which receives a download link and a text made for the
 * contract. A cancelled share keeps the mask, while a share through iv_share_qq hides it on the
 * open page and sets "islow" in the "islow" preferences, so later pages open unmasked. A contract
 * page destroyed before the share must stay unchanged.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.follow;
import static com.dranebex.nature.TestSupport.texts;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LowContractActivityTest {

	@Test
	public void aContractKindOpensItsPage() {
		// the legal home's contract entry opens it with no extras
		LowContractActivity activity = Robolectric.buildActivity(LowContractActivity.class).setup().get();
		// The grid sits inside a PullToRefreshGridView, so its items are read from the refreshable
		// view.
		GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gv_pinpailvshi)).getRefreshableView();
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(Arrays.asList("劳动合同"), texts(grid.getAdapter().getView(2, null, grid)));
		// Position 2 holds the single text "劳动合同", and clicking it opens the detail page on that
		// kind's page URL.
		grid.performItemClick(null, 2, 2);
		LowContractdetailActivity detail = follow(activity, LowContractdetailActivity.class).get();
		assertEquals("http://api.example/zrjhfb/fawu/hetong/htfb/laodong.html",
				shadowOf((WebView) detail.findViewById(R.id.wv_detail)).getLastLoadedUrl());
	}

	@Test
	public void sharingUnlocksTheContractsForGood() {
		Intent open = new Intent().putExtra("URL", "http://api.example/zrjhfb/fawu/hetong/htfb/fangwu.html");
		// This page is opened and fully destroyed before any share, so the test can later check
		// that it no longer reacts to share results.
		ActivityController<LowContractdetailActivity> closed = Robolectric.buildActivity(LowContractdetailActivity.class, open).setup();
		closed.pause().stop().destroy();
		LowContractdetailActivity detail = Robolectric.buildActivity(LowContractdetailActivity.class, open).setup().get();
		View mask = detail.findViewById(R.id.mask_wrapper);
		assertEquals(View.VISIBLE, mask.getVisibility());

		// the share button opens the share panel with the contract's link and text; cancel keeps the mask
		detail.findViewById(R.id.iv_right_btn).performClick();
		ShareActivity share = follow(detail, ShareActivity.class).get();
		// The share link takes the page's file name as its canshu value: fangwu.html gives
		// canshu=fangwu.
		assertEquals("http://api.example/zrjhfb/download/htfb.html?canshu=fangwu", share.getIntent().getStringExtra("url"));
		assertEquals("房屋合同范本，给你专业、精准的法务参考价值", share.getIntent().getStringExtra("text"));
		share.findViewById(R.id.tv_cancel).performClick();
		// Running the main looper's pending work makes sure anything cancel posted has happened
		// before the mask is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, mask.getVisibility());

		// a share through QQ removes the mask, here and on every contract opened later
		detail.findViewById(R.id.iv_right_btn).performClick();
		follow(detail, ShareActivity.class).get().findViewById(R.id.iv_share_qq).performClick();
		until(() -> mask.getVisibility() == View.GONE);
		// a contract page already closed no longer takes share results
		assertEquals(View.VISIBLE, closed.get().findViewById(R.id.mask_wrapper).getVisibility());
		// The unlock is stored in the "islow" preferences, so a page built afterwards starts with
		// its mask gone.
		assertTrue(HFBAppApplication.instance.getSharedPreferences("islow", 0).getBoolean("islow", false));
		LowContractdetailActivity again = Robolectric.buildActivity(LowContractdetailActivity.class, open).setup().get();
		assertEquals(View.GONE, again.findViewById(R.id.mask_wrapper).getVisibility());
	}
}
