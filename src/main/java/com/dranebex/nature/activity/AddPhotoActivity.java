/*
 * Lets the user pick one image from the system gallery, copies its bytes into a temp file in the
 * app cache directory, and finishes with that file's absolute path in the "image" extra. onCreate
 * launches the picker, onActivityResult takes the returned content URI and hands it to
 * copyToCache, and the activity closes on every outcome.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：打开系统相册，把选中的图片复制到缓存目录，以extra "image"返回它的路径；没有选中时不返回结果
 */
public class AddPhotoActivity extends BaseActivity {

	private static final String TAG = "AddPhotoActivity";
	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored instance skips the launch, so the picker is opened only on first creation.
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			String path = copyToCache(data.getData());
			if (path != null) {
				setResult(RESULT_OK, new Intent().putExtra("image", path));
			}
		}
		// finish runs on every path, so a cancelled pick, missing data or failed copy closes with
		// the default result and no "image" extra.
		finish();
	}

	/**
	 * 复制到缓存目录，返回文件路径；失败时为null
	 */
	private String copyToCache(Uri uri) {
		// The extension comes from the URI's MIME type through MimeTypeMap, for example image/png
		// gives a file like photo….png; when no extension is known, "jpg" is used.
		String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
		try {
			File file = File.createTempFile("photo", "." + (ext == null ? "jpg" : ext), getCacheDir());
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			// Copies in 8192-byte chunks until read returns -1 at end of stream.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			return file.getAbsolutePath();
		} catch (Exception e) {
			LogUtil.e(TAG, "复制图片失败" + e);
			return null;
		}
	}

	@Override
	public void onClick(View v) {
	}
}
