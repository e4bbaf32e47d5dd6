/*
 * Drives the barcode scanner through its camera round trip. The test answers the camera request
 * with a bitmap of a drawn EAN-13 code. The scanner then either opens the matching goods detail
 * and finishes, or shows a toast and stays open. setUp stores one goods record carrying the
 * barcode that the first test photographs. answer takes the queued camera request off the shadow,
 * so it must be called once for each request the scanner has started.
 */
package com.dranebex.nature.activity;

import static com.dranebex.nature.TestSupport.backend;
import static com.dranebex.nature.TestSupport.lastToast;
import static com.dranebex.nature.TestSupport.until;
import static com.dranebex.nature.activity.ShopRecords.goods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.dranebex.nature.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = backend();
		// Goods 1 gets barcode 6901234567892, the only code the backend can match; the other
		// test's 4006381333931 matches nothing.
		goods(backend, 1, "红富士", 1250, 1500, 1, 11).addProperty("barcode", "6901234567892");
	}

	/** A photo of the EAN-13 barcode, as the camera hands back its picture. */
	private static Bitmap photo(String code) throws Exception {
		// The matrix is asked for at 300 by 100. Each set cell becomes a black pixel and each
		// clear cell a white one, giving the decoder a plain two-colour picture.
		BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 300, 100);
		Bitmap bitmap = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				bitmap.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		return bitmap;
	}

	/** The camera the scanner asked for answers with the picture. */
	private static void answer(ScannerActivity scanner, Bitmap picture) {
		IntentForResult camera = shadowOf(scanner).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The picture goes back in the data extra, where an image capture request without an
		// output file returns its small bitmap.
		shadowOf(scanner).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}

	@Test
	public void aPictureOfAKnownBarcodeOpensItsGoods() throws Exception {
		ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
		answer(scanner, photo("6901234567892"));
		until(scanner::isFinishing);
		Intent detail = shadowOf(scanner).getNextStartedActivity();
		assertEquals(ShopGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("goodsID", 0));
	}

	@Test
	public void anUnreadablePictureOrAnUnknownCodeShowsAToast() throws Exception {
		ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
		Bitmap blank = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		answer(scanner, blank);
		assertEquals("没有识别出条码，请重新拍摄", lastToast());

		// The take button must be pressed again because answer consumed the first camera request;
		// the second picture answers the new one.
		scanner.findViewById(R.id.btn_scanner_take).performClick();
		answer(scanner, photo("4006381333931"));
		until(() -> "没有找到该商品".equals(lastToast()));
		assertFalse(scanner.isFinishing());
	}
}
