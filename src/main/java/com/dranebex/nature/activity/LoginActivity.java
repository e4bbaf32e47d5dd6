/*
 * Logs a user in by phone and password, and routes to the phone-verification screen for
 * registration or password recovery. login checks both fields and posts the phone with an MD5 of
 * the password. On a 200 code it hands the returned list object to SetPassworldActivity.loginUser
 * and closes. The type extra read in onCreate is passed on unchanged as from, so the verification
 * flow knows where the login started.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONObject;

/**
 * 登录；从这里去注册或找回密码
 */
public class LoginActivity extends BaseActivity {
	private static final String TAG = "LoginActivity";
	private ImageView mTitleLeft;
	private TextView mTitle;
	private EditText mEditTextPhone;
	private EditText mEditTextPassworld;
	private TextView mTextViewLogin;
	private TextView mTextViewRegister;
	private TextView mTextViewForget;
	/** 从哪里过来的，注册、找回密码后带回 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Without the extra, the origin is taken as 1.
		type = getIntent().getIntExtra("type", 1);
		initView();
	}

	private void initView() {
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mEditTextPhone = (EditText) findViewById(R.id.et_login_phone);
		mEditTextPassworld = (EditText) findViewById(R.id.et_login_passworld);
		mTextViewLogin = (TextView) findViewById(R.id.tv_login);
		mTextViewRegister = (TextView) findViewById(R.id.tv_login_register);
		mTextViewForget = (TextView) findViewById(R.id.tv_login_forget);
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
		mTitle.setText(getResources().getString(R.string.title_login));
		mTitleLeft.setOnClickListener(this);
		mTextViewLogin.setOnClickListener(this);
		mTextViewRegister.setOnClickListener(this);
		mTextViewForget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.tv_login:
			login();
			break;
		case R.id.tv_login_register:
			toVerifyPhone(1);
			break;
		case R.id.tv_login_forget:
			toVerifyPhone(2);
			break;
		default:
			break;
		}
	}

	/**
	 * 1:注册，2:忘记密码；手机验证页返回时再打开登录页
	 */
	private void toVerifyPhone(int verifyType) {
		Intent intent = new Intent(this, VerifyPhoneActivity.class);
		intent.putExtra("type", verifyType);
		intent.putExtra("from", type);
		startActivity(intent);
		// This screen finishes as soon as the verification screen starts, so it does not stay
		// under it in the back stack.
		finish();
	}

	private void login() {
		String phone = mEditTextPhone.getText().toString();
		String passworld = mEditTextPassworld.getText().toString();
		// An empty phone gets the phone error message. Only emptiness is checked here; the
		// number's format is not.
		if (StringUtils.isEmpty(phone)) {
			Toast.makeText(this, getResources().getString(R.string.phone_error), Toast.LENGTH_LONG).show();
		} else if (StringUtils.isEmpty(passworld)) {
			Toast.makeText(this, getResources().getString(R.string.passworld_empty), Toast.LENGTH_LONG).show();
		} else {
			dialog.show();
			JsonObject object = new JsonObject();
			object.addProperty("userPhone", phone);
			// Only the string from StringUtils.getMd5String goes into the body, never the typed
			// password itself.
			object.addProperty("userPassword", StringUtils.getMd5String(passworld));
			HttpHelper.doPost(DataConst.URL_LOGIN, object.toString(), new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					dialog.dismiss();
					LogUtil.e(TAG, "HttpFailure");
					ToastUtil.showNetError(LoginActivity.this);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// the response carries the password hash, so its body is not logged
					LogUtil.e(TAG, "HttpSuccess");
					// The application-level check runs first. When it fails, nothing more is shown
					// here and only the dialog is closed below.
					if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
						try {
							JSONObject resultJson = new JSONObject(responseInfo.result);
							// A body that passes that check can still carry another code. In that
							// case its msg is shown and the screen stays open.
							if (resultJson.getInt("code") == 200) {
								SetPassworldActivity.loginUser(LoginActivity.this, resultJson.getJSONObject("list"));
								finish();
							} else {
								ToastUtil.showInfor(LoginActivity.this, resultJson.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "json解析异常");
							ToastUtil.showNetError(LoginActivity.this);
						}
					}
					// The dismiss sits outside every branch, so the dialog closes on each success
					// path, including right after finish.
					dialog.dismiss();
				}
			});
		}
	}
}
