/*
 * Collects feedback text and optional images and posts them to the server. On send, if images were
 * added, FileUpLode uploads them in the background. The upload result comes back as a sticky
 * EventBus event tagged HTTP_HAVA_IMAGE, which getImageString handles: it takes the commonUrlPath
 * from it and sends the feedback. Without images, the feedback is sent at once with an empty
 * urlPath. Images are picked in AddPhotoActivity and returned through onActivityResult.
 * Registration in onCreate and unregistration in onDestroy bracket the time this screen can
 * receive the event.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.ui.widget.MyAddImgView;
import com.dranebex.nature.util.FileUpLode;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity {

	private static final String TAG = "FeedBackActivity";
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_right_btn)
	private TextView rightBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTtile;
	@ViewInject(R.id.et_input_feedback)
	private EditText input;
	@ViewInject(R.id.add_image)
	private MyAddImgView adImageView;
	/**
	 * Request code passed to startActivityForResult when opening AddPhotoActivity.
	 */
	public static final int GET_IMAGE = 16385;
	private String imageStr="";
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_feedback);
		ViewUtils.inject(this);
		// With a sticky registration, a matching sticky event already posted is also delivered
		// when this screen registers.
		EventBus.getDefault().registerSticky(this);
		setTitleBar();
		addListener();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void addListener() {
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		View addBtn = adImageView.getAddBtn();
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoPhotoPage();
			}
		});
	}
	/**
	 * 添加图片
	 */
	private void gotoPhotoPage() {
		Intent intent = new Intent(FeedBackActivity.this,AddPhotoActivity.class);
		startActivityForResult(intent, GET_IMAGE);
	}
	/**
	 * 设置标题栏
	 */
	private void setTitleBar() {
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("发送");
		leftBtn.setImageResource(R.drawable.btn_back);
		tvTtile.setText("反馈给我们");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.tv_right_btn:
			submitToServier();
			break;
		}
	}

	/**
	 * 发送到服务器
	 */
	private void submitToServier() {	
		// The dialog is shown before validation, so empty text dismisses it at once and nothing is
		// sent.
		dialog.show();
		Log.i(TAG, "发送内容到服务器");
		if (TextUtils.isEmpty(input.getText().toString())) {
			dialog.dismiss();
			ToastUtil.showInfor(this, "发送内容不能为空");
			return;
		}
		String inputStr = input.getText().toString();
		List<String> urls = getImagePath();
		//判断图片是否存在，存在就先上传图片，上传成功后再发送请求
		if (null != urls && urls.size() > 0) {
			FileUpLode upload = new FileUpLode();
			String[]path = new String[urls.size()];
			urls.toArray(path);
			upload.uplodeAtBackground(path,"http://service.example/app/user/commonadjunct","upload");
		}else {
			openBackgroundServiceTask("");	
		}
	}
	
	@Subscriber(mode = ThreadMode.MAIN, tag = "HTTP_HAVA_IMAGE")
	private void getImageString (String imageId) {
		Log.i(TAG, "getImageString----HTTP_HAVA_IMAGE");
		LogUtil.e(TAG, imageId);
		// A non-empty reply is parsed as JSON, and its commonUrlPath becomes the urlPath of the
		// feedback. An empty reply means the upload failed.
		if (!TextUtils.isEmpty(imageId)) {
			try {
				JSONObject json = new JSONObject(imageId);
				String url = json.getString("commonUrlPath");		
				imageStr = url;
				openBackgroundServiceTask(imageStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// the upload failed: the feedback is not sent
			dialog.dismiss();
			ToastUtil.showNetError(this);
		}
		// Removes the sticky event so that a later registration does not deliver the same result
		// again.
		EventBus.getDefault().removeStickyEvent(imageId.getClass(), "HTTP_HAVA_IMAGE");
	}
	private void openBackgroundServiceTask(String imageUrl) {
		LogUtil.e(TAG, imageUrl);
		// The body holds userId, the content read from the input at this moment, and urlPath,
		// which is "" when no image is attached.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", HFBAppApplication.instance.getLoginUser().getUserID()+"");
			json.put("content", input.getText().toString());
			json.put("urlPath",imageUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String params = json.toString();
		HttpHelper.doPost("http://service.example/app/user/feedbacktous", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.showNetError(FeedBackActivity.this);
			}
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				// The screen finishes only when lowConsult reports success; a refusal keeps the text.
				boolean isSuccess = JSONParserHelper.lowConsult(response.result);
				if(isSuccess){
					dialog.dismiss();
					Toast.makeText(FeedBackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					dialog.dismiss();
					ToastUtil.showInfor(FeedBackActivity.this, "反馈失败，请稍后重试");
				}
			}
		});
	}
	/**
	 * 获取存放要上传图片的地址
	 * @return
	 */
	private List<String> getImagePath () {
		return  adImageView.getListData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or data-less result is ignored. Each returned path is added to the image
		// view's list, which getImagePath reads at send time.
		if (resultCode == RESULT_OK && data != null) {
			String path = data.getStringExtra("image");
			Log.i(TAG, path);
			adImageView.addImgToView(path);
		}
	}
}
