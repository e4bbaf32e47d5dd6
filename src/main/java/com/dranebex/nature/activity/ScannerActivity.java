/*
 * Takes a photo with the system camera, reads a barcode from it with ZXing, and looks that code up
 * on the server. onCreate opens the camera straight away, and the take button reopens it.
 * onActivityResult hands the returned bitmap to decode. A non-null code goes to getGoodsByCode,
 * which posts it and, on a code-200 reply, opens ShopGoodsDetailActivity for the returned goodsId
 * and closes this screen.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONObject;

/**
 * 扫码：用相机拍下商品条码，识别后打开该商品的详情
 */
public class ScannerActivity extends BaseActivity {
	/**
	 * Lets onActivityResult tell the capture started by takePicture apart from any other result.
	 */
	private static final int REQUEST_CAMERA = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanner);
		((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
		findViewById(R.id.iv_left_btn).setOnClickListener(this);
		findViewById(R.id.btn_scanner_take).setOnClickListener(this);
		// The camera opens as soon as the screen is created; the button only matters for a retake.
		takePicture();
	}

	private void takePicture() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the screen as it is, so the user can retake with the button.
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
			return;
		}
		// The "data" extra is the small bitmap the camera returns when no output file is given, so
		// the barcode must be readable at that size.
		String code = decode((Bitmap) data.getExtras().get("data"));
		if (code == null) {
			ToastUtil.showInfor(this, "没有识别出条码，请重新拍摄");
		} else {
			getGoodsByCode(code);
		}
	}

	/** 用ZXing识别图片中的条码，识别不出时为null */
	private static String decode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		// One ARGB int per pixel, filled row by row with stride w, which is the layout
		// RGBLuminanceSource reads.
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))))
					.getText();
		} catch (Exception e) {
			// Every decode failure maps to null, including ZXing finding no barcode, so the caller
			// sees a single "not recognised" case.
			return null;
		}
	}

	private void getGoodsByCode(String code) {
		dialog.show();
		HttpHelper.doPost(DataConst.URL_GET_INFO_BYCODE, "{\"barcode\":\"" + code + "\"}", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.showNetError(ScannerActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismiss();
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("code") != 200) {
						ToastUtil.showInfor(ScannerActivity.this, "没有找到该商品");
						return;
					}
					Intent intent = new Intent(ScannerActivity.this, ShopGoodsDetailActivity.class);
					// pageType 2 is the same value ShopGoodsListActivity passes for ordinary
					// goods.
					intent.putExtra("goodsID", json.getJSONObject("list").getInt("goodsId"));
					intent.putExtra("pageType", 2);
					startActivity(intent);
					// Finishing here means Back from the detail screen skips the scanner.
					finish();
				} catch (Exception e) {
					// A reply without a "list" object or "goodsId" field also ends here as "not
					// found".
					ToastUtil.showInfor(ScannerActivity.this, "没有找到该商品");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.btn_scanner_take:
			takePicture();
			break;
		}
	}
}
