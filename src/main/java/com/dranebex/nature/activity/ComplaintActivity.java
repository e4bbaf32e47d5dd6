/*
 * Sends a complaint typed by the user to the server together with the logged-in user's id. The
 * title bar's right button calls submitToServier, which checks the input, shows the inherited
 * progress dialog, posts a JSON body and closes the screen once the server reports success. The
 * left button just closes the screen.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉咨询：把投诉的内容发送到服务器
 */
public class ComplaintActivity extends BaseActivity {

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_right_btn)
	private TextView rightBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTtile;
	@ViewInject(R.id.et_input_complaint)
	private EditText input;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_complaint);
		// Binds the fields marked with ViewInject, so it must run after setContentView and before
		// setTitleBar or the listener calls touch those fields.
		ViewUtils.inject(this);
		setTitleBar();
		rightBtn.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * 设置标题栏
	 */
	private void setTitleBar() {
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText("发送");
		leftBtn.setImageResource(R.drawable.btn_back);
		tvTtile.setText("投诉咨询");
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
		// Only a completely empty box is refused here; text made only of spaces passes and is sent
		// as typed.
		if (TextUtils.isEmpty(input.getText().toString())) {
			ToastUtil.showInfor(this, "发送内容不能为空");
			return;
		}
		dialog.show();
		JSONObject json = new JSONObject();
		try {
			// The id goes into the body as a string, e.g. user 42 becomes "42".
			json.put("userId", HFBAppApplication.instance.getLoginUser().getUserID() + "");
			json.put("content", input.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost(DataConst.USER_COMPLAINT_URL, json.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.showNetError(ComplaintActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dialog.dismiss();
				// The same lowConsult check that the consultation screens use decides success. On
				// failure the screen stays open, so the same text can be sent again.
				if (JSONParserHelper.lowConsult(response.result)) {
					ToastUtil.showInfor(ComplaintActivity.this, "投诉成功");
					finish();
				} else {
					ToastUtil.showInfor(ComplaintActivity.this, "投诉失败，请稍后重试");
				}
			}
		});
	}
}
