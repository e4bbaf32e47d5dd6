/*
 * Uploads local files to a URL and reports the server's reply. Each non-null path is paired with
 * the method string, the list goes to MySubmitTaskWithManyFiles, and its onPost result is parsed
 * here. uplode treats a stat of ok as success and sends the caller's Handler a Message carrying
 * msgTag and a Boolean. uplodeAtBackground treats code 200 as success and posts the data string,
 * or an empty string, over EventBus with tag HTTP_HAVA_IMAGE. fileResult keeps the last data value
 * for getFileResult.
 */
package com.dranebex.nature.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dranebex.nature.util.myinterface.SubmitListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class FileUpLode {

	private List<String[]> fileParams;
	private String fileResult;
	private Handler handler;
	private int msgTag;

	public void uplode(final String[] filePathStrings, String url,
			String method, Handler handler, int msgTag) {
		this.handler = handler;
		this.msgTag = msgTag;
		fileParams = new ArrayList<String[]>();
		// Null paths are skipped; for example, paths {a, null, b} yield two pairs.
		for (int i = 0; i < filePathStrings.length; i++) {
			if (filePathStrings[i] != null) {
				String[] fileParam = new String[] { method, filePathStrings[i] };
				Log.e(method, filePathStrings[i]);
				fileParams.add(fileParam);
			}
		}
		new MySubmitTaskWithManyFiles(url, fileParams, new SubmitListener() {
			@Override
			public void onPre() {

			}

			@Override
			public void onPost(String result) {
				handleUploadImageResult(result);
			}
		}).execute();
	}

	public void uplodeAtBackground(String[] filePathStrings, String url,
			String method) {
		fileParams = new ArrayList<String[]>();
		for (int i = 0; i < filePathStrings.length; i++) {
			if (filePathStrings[i] != null) {
				String[] fileParam = new String[] { method, filePathStrings[i] };
				Log.e(method, filePathStrings[i]);
				fileParams.add(fileParam);
			}
		}
		new MySubmitTaskWithManyFiles(url, fileParams, new SubmitListener() {
			@Override
			public void onPre() {
			}

			@Override
			public void onPost(String result) {
				handleUploadImageResultAtBackground(result);
			}
		}).execute();
	}

	// 解析后台上传图片的结果，并通过EventBus发送图片地址。
	protected void handleUploadImageResultAtBackground(String result) {
		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			System.out.println("上传图片返回的JSON：" + result);
			L.l("上传图片返回的JSON：" + result);
			// getString also turns a numeric 200 into the text 200, so either form counts as
			// success.
			if (TextUtils.equals(jsonObject.getString("code"), "200")) {
				success = true;
			}
			// A missing data field throws, which leaves success false.
			fileResult = jsonObject.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			success = false;
		}
		if (success) {
			EventBus.getDefault().post(getFileResult(), "HTTP_HAVA_IMAGE");
		} else {
			EventBus.getDefault().post("", "HTTP_HAVA_IMAGE");
		}

	}

	protected void handleUploadImageResult(String result) {
		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(result);
			System.err.println("上传图片返回的JSON：" + result);
			L.l("上传图片返回的JSON：" + result);
			if ("ok".equalsIgnoreCase(jsonObject.getString("stat"))) {
				success = true;
			}
			fileResult = jsonObject.getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			success = false;
		}
		Message msg = Message.obtain(handler);
		msg.what = msgTag;
		// obj holds a boxed Boolean that the Handler must cast; the data string is read through
		// getFileResult.
		msg.obj = success;
		msg.sendToTarget();
	}

	public String getFileResult() {
		return fileResult;
	}
}
