/*
 * Base for publish screens that builds, in onCreate, the shared HTTP helper, file-upload helper,
 * resources and a non-cancelable progress dialog for subclasses to use. Subclasses must call
 * super.onCreate first, because these fields stay null until it runs. The helpers cover opening
 * the photo picker, turning a content Uri into a file path, checking that text fields are filled
 * and showing toasts. Each subclass supplies its own upload and publish steps.
 */
package com.dranebex.nature.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.util.FileUpLode;
import com.dranebex.nature.util.HttpRequestUtil;

import java.util.List;

/**
 * 发布类的基类
 */
public abstract class BasePublishActivity extends BaseActivity {

	/**
	 * 网络加载类
	 */
	protected HttpRequestUtil req;
	/**
	 * 文件上传类
	 */
	protected FileUpLode upLoadUtil;

	/**
	 * 上传路径
	 */
	protected final String upFileUrl = "http://app.example/zrjhfb/shfw/updatefileup";
	protected Resources res;

	/**
	 * 加载dialog
	 */
	protected DefineProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		req = new HttpRequestUtil(this);
		upLoadUtil = new FileUpLode();
		res = getResources();
		dialog = new DefineProgressDialog(this);
		// The dialog ignores the back key on its own, so onKeyDown dismisses it explicitly when
		// back is pressed.
		dialog.setCancelable(false);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 将list转换成string[]
	 * 
	 * @param imgList
	 * @return
	 */
	protected String[] fileOfListToArrays(List<String> imgList) {
		// The array is sized to the list, so toArray fills it in place; an empty list gives a
		// zero-length array.
		String[] path = new String[imgList.size()];
		imgList.toArray(path);
		return path;
	}

	/**
	 * 打开相册
	 */
	protected void openPhotoAlbum(int requestCode) {
		Intent openPAIntent = new Intent();
		openPAIntent = new Intent(this, AddPhotoActivity.class);
		// The picker's result comes back to the subclass's onActivityResult under the same
		// requestCode.
		startActivityForResult(openPAIntent, requestCode);
		overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}

	/*
	 * 根据选择imageitem返回imgUrl
	 */
	@SuppressWarnings("deprecation")
	protected String transformUri(Uri fileUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor's lifetime to this activity, and only the DATA column is
		// requested.
		Cursor actualimagecursor = managedQuery(fileUri, proj, null, null, null);
		int actual_image_column_index = actualimagecursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		actualimagecursor.moveToFirst();
		// Reads the file path from the first row of the query.
		return actualimagecursor.getString(actual_image_column_index);
	}

	/**
	 * 验证edittext是否为空
	 * 
	 * @param et
	 * @return
	 */
	protected boolean isEdittextContentVailed(EditText... et) {
		for (int i = 0; i < et.length; i++) {
			// A field fails only on exactly empty text, so whitespace-only input passes. The loop
			// stops at the first empty field, and calling with no fields returns true.
			if (et[i].getText().toString() == null
					|| "".equals(et[i].getText().toString())) {
				return false;
			}
		}
		return true;
	}

	protected void showToast(String info) {
		Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT)
				.show();
	}

	protected ProgressDialog showProgressDialog(String msg) {
		// Indeterminate and not cancelable; the caller owns the returned dialog and must dismiss
		// it.
		return ProgressDialog.show(this, null, msg, true, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null) {
			dialog.dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 上传文件
	 */
	protected abstract void upLoadFile();

	/**
	 * 发布到服务器
	 */
	protected abstract void publishToServer();
}
