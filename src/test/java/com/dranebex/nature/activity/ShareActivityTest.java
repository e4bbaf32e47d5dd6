/*
 * Checks each channel of the share panel: the two WeChat scenes, QQ, QZone, Weibo, SMS and cancel.
 * Each channel's outcome is posted on the event bus under the shareResult tag. The test registers
 * itself as a subscriber and records the booleans in results, so the order and count of posts are
 * asserted alongside what each SDK received. The static SENT and SHOWN lists keep what was sent or
 * shown, and they are cleared at the start of each test.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.dranebex.nature.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

	private final List<Boolean> results = new ArrayList<Boolean>();

	/**
	 * POST mode delivers on the posting thread, so results is filled before the click returns.
	 */
	@Subscriber(tag = "shareResult", mode = ThreadMode.POST)
	private void onShareResult(boolean shared) {
		results.add(shared);
	}

	@After
	public void tearDown() {
		// Unregistering keeps this test instance from receiving posts made by later tests.
		EventBus.getDefault().unregister(this);
	}

	@Test
	public void sharesThroughEachChannel() {
		WXAPIFactory.SENT.clear();
		OnekeyShare.SHOWN.clear();
		EventBus.getDefault().register(this);
		// as the contract page opens it
		String url = "http://api.example/zrjhfb/download/htfb.html?canshu=laodong";
		String text = "劳动合同范本，给你专业、精准的法务参考价值";
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class,
				new Intent().putExtra("url", url).putExtra("text", text)).setup().get();

		// WeChat friends and moments get the page with a 50x50 thumbnail of the logo, and post nothing
		activity.findViewById(R.id.iv_share_wechat).performClick();
		activity.findViewById(R.id.iv_share_wechatmoments).performClick();
		assertEquals(2, WXAPIFactory.SENT.size());
		assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.SENT.get(0).scene);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.SENT.get(1).scene);
		WXMediaMessage message = WXAPIFactory.SENT.get(0).message;
		assertEquals(url, ((WXWebpageObject) message.mediaObject).webpageUrl);
		assertEquals("示例智慧社区", message.title);
		assertEquals(text, message.description);
		// The thumbnail is sent as encoded bytes; decoding them gives the size and a centre pixel
		// to compare.
		Bitmap thumb = BitmapFactory.decodeByteArray(message.thumbData, 0, message.thumbData.length);
		assertEquals(50, thumb.getWidth());
		assertEquals(50, thumb.getHeight());
		assertEquals(0xFFFFD530, thumb.getPixel(25, 25));
		assertTrue(results.isEmpty());

		// QQ and QZone post true at the tap
		activity.findViewById(R.id.iv_share_qq).performClick();
		activity.findViewById(R.id.iv_share_qzone).performClick();
		assertEquals(Arrays.asList(true, true), results);
		assertEquals("QQ", OnekeyShare.SHOWN.get(0).platform);
		assertEquals(url, OnekeyShare.SHOWN.get(0).titleUrl);
		assertEquals("QZone", OnekeyShare.SHOWN.get(1).platform);

		// Weibo posts true only when the platform answers that the share is done
		activity.findViewById(R.id.iv_share_sinaweibo).performClick();
		OnekeyShare weibo = OnekeyShare.SHOWN.get(2);
		assertEquals("SinaWeibo", weibo.platform);
		// The Weibo text joins the title, the page text and the link with no separator between
		// them.
		assertEquals("示例智慧社区" + text + url, weibo.text);
		assertEquals(2, results.size());
		// Calling the captured callback's onComplete plays back the platform's answer. Only then
		// do the toast and the third true post arrive.
		weibo.callback.onComplete(new Platform(), 9, new HashMap<String, Object>());
		assertEquals("分享成功", lastToast());
		assertEquals(3, results.size());

		// SMS posts true and opens the messaging app with the link
		activity.findViewById(R.id.iv_share_message).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals(url, sms.getStringExtra("sms_body"));
		assertEquals(Arrays.asList(true, true, true, true), results);

		// cancel posts false and closes the panel
		activity.findViewById(R.id.tv_cancel).performClick();
		assertEquals(Arrays.asList(true, true, true, true, false), results);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sharesToWeChatWithoutAThumbnailWhenTheLogoCouldNotBeCopied() throws Exception {
		WXAPIFactory.SENT.clear();
		// a file stands where the logo's folder would be made, so the copy fails
		assertTrue(new File(Environment.getExternalStorageDirectory(), "gj").createNewFile());
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, new Intent()).setup().get();
		activity.findViewById(R.id.iv_share_wechat).performClick();
		assertEquals(1, WXAPIFactory.SENT.size());
		// A failed copy leaves thumbData null but does not stop the share: the message is still
		// sent once.
		assertNull(WXAPIFactory.SENT.get(0).message.thumbData);
	}
}
