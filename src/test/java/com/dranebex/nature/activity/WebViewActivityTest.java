/*
 * Robolectric test of WebViewActivity. It opens the screen with a uri and a title extra, the way
 * the about screen does, then checks that the title bar shows the title, that the WebView was
 * asked to load exactly that uri, and that the left title button finishes the screen.
 */
package com.dranebex.nature.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.util.DataConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Test
	public void showsThePageOfUriUnderItsTitleAndGoesBack() {
		// as the about screen opens the rating page
		Intent intent = new Intent().putExtra("uri", DataConst.URL_EVALUATE_US).putExtra("title", "评分");
		WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("评分", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
		WebView web = (WebView) activity.findViewById(R.id.wv_content);
		// ShadowWebView records the last url given to loadUrl, so this checks the request without
		// loading any page.
		assertEquals(DataConst.URL_EVALUATE_US, shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R.id.iv_left_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
