/*
 * Drives FeedBackActivity under Robolectric against the Backend returned by backend(), with user 7
 * logged in before each screen is built. Each test fills et_input_feedback through type, presses
 * tv_right_btn through send, and then checks the last toast, whether the screen finished and which
 * rows the backend's "feedback" table holds. Images reach the screen through MyAddImgView's add
 * button, either along the whole AddPhotoActivity and system picker path or by answering the add
 * button's request directly in pick. The controller field is what tearDown destroys, so a test
 * that rebuilds the screen must store the new controller there.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.login;
import static com.dranebex.nature.TestSupport.offline;
import static com.dranebex.nature.TestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.MyAddImgView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	/**
	 * Each test reads this backend's "feedback" table to see what a send stored.
	 */
	private Backend backend;
	private ActivityController<FeedBackActivity> controller;
	private FeedBackActivity activity;

	@Before
	public void setUp() {
		backend = backend();
		// Logging in before the activity is built means the screen starts with user 7, so a stored
		// row carries userId "7".
		login(7);
		// settings opens it with no extras
		controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// Destroys whichever controller the field holds at the end; in
		// aClosedScreenSendsNothingWhenALaterUploadReturns that is the rebuilt screen, because the
		// first one was already destroyed inside the test.
		controller.destroy();
	}

	private void type(String text) {
		((EditText) activity.findViewById(R.id.et_input_feedback)).setText(text);
	}

	private void send() {
		activity.findViewById(R.id.tv_right_btn).performClick();
	}

	/** An image in the phone's gallery, as the system picker answers it. */
	private static Uri inGallery(Activity activity, byte[] png) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "lamp.png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// Inserts a MediaStore row through the given activity's resolver and writes the PNG bytes
		// under the returned Uri, so the picker's answer points at content that can be read back.
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
			out.write(png);
		}
		return uri;
	}

	@Test
	public void sendsTextFeedback() {
		type("小区门口的路灯坏了");
		send();
		until(() -> activity.isFinishing());
		assertEquals("反馈成功", lastToast());
		List<JsonObject> kept = backend.table("feedback");
		assertEquals(1, kept.size());
		assertEquals("7", kept.get(0).get("userId").getAsString());
		assertEquals("小区门口的路灯坏了", kept.get(0).get("content").getAsString());
		// With no image picked, urlPath is stored as an empty string rather than left out, since
		// Gson's get would return null for a missing field and getAsString would then throw.
		assertEquals("", kept.get(0).get("urlPath").getAsString());
	}

	@Test
	public void refusesEmptyFeedback() {
		send();
		assertEquals("发送内容不能为空", lastToast());
		// The dialog field is read straight from the activity, which the shared package allows;
		// the empty check refuses before any dialog stays up or any row is stored.
		assertFalse(activity.dialog.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(backend.table("feedback").isEmpty());
	}

	@Test
	public void sendsFeedbackWithAPickedImage() throws Exception {
		// The PNG bytes come from the app's own drawable by a path relative to the working
		// directory, so the test must run from the module directory.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/btn_back.png"));
		MyAddImgView images = (MyAddImgView) activity.findViewById(R.id.add_image);
		images.getAddBtn().performClick();
		IntentForResult toPhoto = shadowOf(activity).getNextStartedActivityForResult();
		// The started request is launched by hand with its own intent, so AddPhotoActivity sees
		// the same extras a real start would carry.
		AddPhotoActivity photo = Robolectric.buildActivity(AddPhotoActivity.class, toPhoto.intent).setup().get();

		// the system picker answers with the chosen image
		IntentForResult picker = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
		Uri chosen = inGallery(photo, png);
		// Feeds the picker's answer to AddPhotoActivity, which must finish with RESULT_OK; its
		// result intent is then passed to FeedBackActivity as the answer to the original request.
		shadowOf(photo).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(chosen));
		assertTrue(photo.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
		shadowOf(activity).receiveResult(toPhoto.intent, Activity.RESULT_OK, shadowOf(photo).getResultIntent());

		// the strip shows the image before its add button
		assertEquals(2, images.getChildCount());
		// The thumbnail's drawable may not be set at once, so the test waits for it before reading
		// the stored path.
		until(() -> ((ImageView) images.getChildAt(0)).getDrawable() != null);
		String path = images.getListData().get(0);
		// getListData holds a local file path, and that file must contain exactly the picked PNG's
		// bytes.
		assertArrayEquals(png, Files.readAllBytes(Paths.get(path)));

		type("楼道的灯不亮，见图");
		send();
		until(() -> activity.isFinishing());
		assertEquals("反馈成功", lastToast());
		List<JsonObject> kept = backend.table("feedback");
		assertEquals(1, kept.size());
		assertEquals("楼道的灯不亮，见图", kept.get(0).get("content").getAsString());
		String urlPath = kept.get(0).get("urlPath").getAsString();
		String name = Paths.get(path).getFileName().toString();
		// The stored urlPath must end with "/" plus the local file's name; for a file named x.png
		// it would end in "/x.png". The message argument prints the actual urlPath when this
		// fails.
		assertTrue(urlPath, urlPath.endsWith("/" + name));
		// the stand-in serves the upload back under that path
		try (InputStream in = new URL("http://service.example" + urlPath).openStream()) {
			assertNotNull(in);
			// Reading the whole response and comparing it with the PNG shows the upload carried
			// the complete image.
			assertArrayEquals(png, in.readAllBytes());
		}
	}

	/** Picks an image as AddPhotoActivity answers it. */
	private void pick() {
		MyAddImgView images = (MyAddImgView) activity.findViewById(R.id.add_image);
		images.getAddBtn().performClick();
		// The add button's request is answered directly with an "image" extra holding a file path,
		// which skips AddPhotoActivity and the MediaStore.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("image", "src/main/res/drawable/btn_back.png"));
	}

	@Test
	public void aClosedScreenSendsNothingWhenALaterUploadReturns() {
		type("写了一半的反馈");
		// The first screen closes with unsent text, and the rebuilt one goes back into controller
		// so that tearDown destroys the screen that is still live.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(FeedBackActivity.class).setup();
		activity = controller.get();
		pick();
		type("楼道的灯不亮，见图");
		send();
		until(() -> activity.isFinishing());
		// Exactly one row, holding the second screen's text, shows the destroyed screen posted
		// nothing of its own.
		assertEquals(1, backend.table("feedback").size());
		assertEquals("楼道的灯不亮，见图", backend.table("feedback").get(0).get("content").getAsString());
	}

	@Test
	public void aRefusedOrFailedSendKeepsTheScreenAndSaysSo() {
		// Whitespace-only text is not refused the way refusesEmptyFeedback's blank box is; the
		// request goes out, and the failure toast appears once the dialog has closed.
		type("   ");
		send();
		until(() -> !activity.dialog.isShowing());
		assertEquals("反馈失败，请稍后重试", lastToast());

		// the network is down: the post, then an image's upload, fail
		type("电梯停了");
		// offline runs send with the network down, and the condition marks when the attempt is
		// over; the plain-text post fails first.
		offline(this::send, () -> !activity.dialog.isShowing());
		assertEquals("网络连接失败，请稍后重试", lastToast());
		pick();
		// Resetting the toasts means the next lastToast can only come from the image attempt;
		// otherwise the identical toast from the previous failure would pass the check.
		ShadowToast.reset();
		offline(this::send, () -> !activity.dialog.isShowing());
		assertEquals("网络连接失败，请稍后重试", lastToast());
		// After both network failures the screen stays open and nothing is stored.
		assertFalse(activity.isFinishing());
		assertTrue(backend.table("feedback").isEmpty());
	}
}
