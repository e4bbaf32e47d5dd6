/*
 * Books a free quick consultation. The user types a question and a contact phone, and
 * submitToServer posts them as a legal-service order to the same booking endpoint that
 * ConsultManagerActivity uses. The order fields are built here rather than taken from a model.
 * State, type, price and delete flag get fixed values, and the order time is the moment of
 * submission.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.dranebex.nature.model.User;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.TimeUtil;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速咨询：提交问题和联系电话，预约一个快速咨询服务的法务订单（f_type为0）
 */
public class LowConsultActitity extends BaseActivity {

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.et_consult_content)
	private EditText content;
	@ViewInject(R.id.et_consult_phone)
	private EditText phone;
	@ViewInject(R.id.btn_consult_submit)
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_low_consult);
		ViewUtils.inject(this);
		title.setText("快速咨询");
		leftBtn.setImageResource(R.drawable.btn_back);
		leftBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.btn_consult_submit:
			submitToServer();
			break;
		}
	}

	private void submitToServer() {
		// Both fields are trimmed before they are checked, so input made only of spaces is
		// refused. The question is checked first, so if both are empty only its message appears.
		if (TextUtils.isEmpty(content.getText().toString().trim())) {
			ToastUtil.showInfor(this, "请输入您要咨询的问题");
			return;
		}
		if (TextUtils.isEmpty(phone.getText().toString().trim())) {
			ToastUtil.showInfor(this, "请输入联系电话");
			return;
		}
		// A user who is not logged in is not turned away; the id and name are then sent as empty
		// strings.
		User user = HFBAppApplication.instance.getLoginUser();
		JSONObject json = new JSONObject();
		try {
			json.put("f_userId", user == null ? "" : user.getUserID() + "");
			json.put("f_orderName", user == null ? "" : user.getNickname());
			json.put("f_state", "0");
			json.put("f_type", "0");
			json.put("f_price", "0");
			// The time is cut to the minute by the pattern, e.g. a tap at 14:05:37 gives a value
			// ending in 14:05.
			json.put("f_orderTime", TimeUtil.changMillToStringGetTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
			json.put("f_delflag", "1");
			// The phone is sent as trimmed text; unlike ConsultManagerActivity, this screen
			// applies no phone-format check.
			json.put("f_orderPhone", phone.getText().toString().trim());
			json.put("f_content", content.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
		HttpHelper.doPost(DataConst.URL_LOW_YUYUE, json.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.showNetError(LowConsultActitity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dialog.dismiss();
				// On failure the screen stays open with both inputs intact, so the user can try
				// again.
				if (JSONParserHelper.lowConsult(response.result)) {
					ToastUtil.showInfor(LowConsultActitity.this, "预约成功，律师会尽快与您联系");
					finish();
				} else {
					ToastUtil.showInfor(LowConsultActitity.this, "预约失败，请稍后重试");
				}
			}
		});
	}
}
