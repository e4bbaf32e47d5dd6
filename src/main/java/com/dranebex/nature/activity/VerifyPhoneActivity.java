/*
 * Runs the phone-verification screen: the user enters a phone number, requests an SMS code and
 * submits it for checking, with the mode taken from the type extra (1 register, 2 forgot password,
 * 3 replace phone). onCreate reads the extras, onStart binds the views and listeners, and onClick
 * sends each tap to getCode, verify, commit or back. getCode starts countDowm, whose background
 * thread posts a message to mHandler each second, and the handler rewrites the get-code button
 * from the shared count and flag fields. verify and commit send the same phone and code check and
 * differ only in what a code 200 reply does: verify opens SetPassworldActivity, while commit
 * returns the phone to the caller.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONObject;

/**
 * 手机验证
 */
public class VerifyPhoneActivity extends BaseActivity {
	private static final String TAG = "VerifyPhoneActivity";
	private Intent mIntent;
	/** 左边返回按钮 */
	private ImageView mTitleLeft;
	/** 右边标题 */
	private TextView mTitleRight;
	/** 中间标题 */
	private TextView mTitle;
	/** 获取验证码 */
	private TextView mTextViewGetCode;
	/** 下一步 */
	private TextView mTextViewNext;
	/** 验证码 */
	private EditText mEditTextCode;
	/** 手机号 */
	private EditText mEditTextPhone;
	/** 从哪里过来的 */
	private int from;
	/** 1:注册，2:忘记密码,3:替换手机号 */
	private int type;
	private HttpHandler<String> mHttpHandlerCode;
	private HttpHandler<String> mHttpHandlerCheck;
	/**
	 * Set true by countDowm when a countdown starts, and set back to false by the handler once
	 * count reaches 0.
	 */
	private boolean flag = false;
	/**
	 * Seconds left on the get-code countdown; the countdown thread lowers it from 60 to 0, and the
	 * handler puts it back to 60 when it sees 0.
	 */
	private int count = 60;
	/**
	 * Created on the main thread, so its messages run there and may touch the views; only what 0
	 * is handled.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Reads count when the message is handled, not when it was sent. At 0 the
				// countdown is over: the button gets the re-request text, becomes clickable and
				// takes its normal background, and count goes back to 60 for the next request.
				if (count == 0) {
					flag = false;
					count = 60;
					mTextViewGetCode.setText(getResources().getString(
							R.string.get_code_agin));
					mTextViewGetCode.setClickable(true);
					mTextViewGetCode
							.setBackgroundResource(R.drawable.btn_getcode_normal);
				} else {
					// While counting, for example a count of 42 shows 重新获取(42), and the button
					// stays unclickable with the pressed background.
					mTextViewGetCode.setText("重新获取(" + count + ")");
					mTextViewGetCode.setClickable(false);
					mTextViewGetCode
							.setBackgroundResource(R.drawable.btn_getcode_pressed);
				}
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);
		// Both extras default to 1, so a missing type acts as registration; type picks the title
		// and which submit button is shown, and from is passed on to the next screen.
		type = getIntent().getIntExtra("type", 1);
		from = getIntent().getIntExtra("from", 1);
	}

	@Override
	protected void onStart() {
		// Views are looked up and listeners attached here rather than in onCreate, so this runs
		// again each time the activity returns to the started state.
		initView();
		setListener();
		super.onStart();
	}

	private void initView() {
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTextViewGetCode = (TextView) findViewById(R.id.tv_get_code);
		mTextViewNext = (TextView) findViewById(R.id.tv_phone_next);
		mTitleRight = (TextView) findViewById(R.id.tv_right_btn);
		mEditTextCode = (EditText) findViewById(R.id.et_phone_code);
		mEditTextPhone = (EditText) findViewById(R.id.et_phone_phone);
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
		mTitleRight.setText("提交");
		mTextViewGetCode.setClickable(true);
		// Only type 3 swaps the bottom next button for the title-bar submit button, so only that
		// mode reaches commit; types 1 and 2 go through verify.
		switch (type) {
		case 1:
			mTitle.setText(getResources().getString(R.string.title_register));
			break;
		case 2:
			mTitle.setText(getResources().getString(R.string.title_forget));
			break;
		case 3:
			mTitle.setText(getResources().getString(R.string.title_bundle_phone));
			mTitleRight.setVisibility(View.VISIBLE);
			mTextViewNext.setVisibility(View.GONE);
			break;
		}

	}

	private void setListener() {
		mTitleLeft.setOnClickListener(this);
		mTextViewGetCode.setOnClickListener(this);
		mTextViewNext.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);
		// Each watcher checks both fields, so whichever field changes, the next button looks
		// enabled only when phone and code are both non-empty; only its look changes, it stays
		// clickable, and verify does its own checks.
		mEditTextCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(mEditTextCode.getText().toString())
						|| TextUtils.isEmpty(mEditTextPhone.getText()
								.toString())) {
					// The code field's watcher uses the cannotbeused2 drawable for the empty
					// state, while the phone field's watcher uses cannotbeused.
					mTextViewNext
							.setBackgroundResource(R.drawable.btn_nextstep_cannotbeused2);
				} else {
					mTextViewNext
							.setBackgroundResource(R.drawable.btn_nextstep_normal);
				}
			}
		});

		mEditTextPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(mEditTextCode.getText().toString())
						|| TextUtils.isEmpty(mEditTextPhone.getText()
								.toString())) {
					mTextViewNext
							.setBackgroundResource(R.drawable.btn_nextstep_cannotbeused);
				} else {
					mTextViewNext
							.setBackgroundResource(R.drawable.btn_nextstep_normal);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tap goes to one action by view id; ids not listed here do nothing.
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;

		case R.id.tv_get_code:
			LogUtil.e(TAG, "getCode");
			getCode();
			break;
		case R.id.tv_phone_next:
			LogUtil.e(TAG, "Next");
			verify();
			break;
		case R.id.tv_right_btn:
			LogUtil.e(TAG, "Bundle");
			commit();
			break;
		}
	}

	/**
	 * 验证验证码是否正确
	 */
	private void verify() {
		// Checks run in order: a phone failing StringUtils.isMobileNO gives phone_error even when
		// the code is also empty, and only a well-formed phone with a non-empty code is sent.
		if (!StringUtils.isMobileNO(mEditTextPhone.getText().toString())) {
			Toast.makeText(this,
					getResources().getString(R.string.phone_error),
					Toast.LENGTH_LONG).show();
		} else if (StringUtils.isEmpty(mEditTextCode.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.code_error),
					Toast.LENGTH_LONG).show();
		} else {
			dialog.show();
			JsonObject object = new JsonObject();
			// The request body is a JSON object with userPhone and vercode.
			object.addProperty("userPhone", mEditTextPhone.getText().toString());
			object.addProperty("vercode", mEditTextCode.getText().toString());
			mHttpHandlerCheck = HttpHelper.doPost("http://app.example/api/user/checkCode",
					object.toString(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dialog.dismiss();
							LogUtil.e(TAG, "HttpFailure");
							ToastUtil.showNetError(VerifyPhoneActivity.this);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							LogUtil.e(TAG, "HttpSuccess response:"
									+ response.result);
							// Only replies that the application's isRequestSuccess accepts are
							// parsed; for any other reply nothing is shown and the dialog is just
							// closed below.
							if (HFBAppApplication.instance
									.isRequestSuccess(response.result)) {
								try {
									JSONObject resultJson = new JSONObject(
											response.result);
									// Code 200 means the code matched: type, phone and from are
									// forwarded to SetPassworldActivity and this screen is
									// finished, so going back does not return here. Codes 1001 and
									// 1002 show the server's msg, and any other code shows
									// nothing.
									if (resultJson.getInt("code") == 200) {
										mIntent = new Intent(
												VerifyPhoneActivity.this,
												SetPassworldActivity.class);
										mIntent.putExtra("type", type);
										mIntent.putExtra("phone",
												mEditTextPhone.getText()
														.toString());
										mIntent.putExtra("from", from);
										startActivity(mIntent);
										VerifyPhoneActivity.this.finish();
									} else if (resultJson.getInt("code") == 1001) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									} else if (resultJson.getInt("code") == 1002) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									}
								} catch (Exception e) {
									// A reply that is not JSON or has no int code lands here and
									// is shown as a network error.
									e.printStackTrace();
									Log.e(TAG, "json解析异常");
									ToastUtil.showNetError(VerifyPhoneActivity.this);
								}
							}
							// Reached on every success path, including when isRequestSuccess
							// rejects the reply.
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * Same validation and check request as verify, reached only in type 3; on code 200 it hands
	 * the phone back to the starting activity as RESULT_OK data under phone and finishes, instead
	 * of opening another screen.
	 */
	private void commit() {
		if (!StringUtils.isMobileNO(mEditTextPhone.getText().toString())) {
			Toast.makeText(this,
					getResources().getString(R.string.phone_error),
					Toast.LENGTH_LONG).show();
		} else if (StringUtils.isEmpty(mEditTextCode.getText().toString())) {
			Toast.makeText(this, getResources().getString(R.string.code_error),
					Toast.LENGTH_LONG).show();
		} else {
			dialog.show();
			JsonObject object = new JsonObject();
			object.addProperty("userPhone", mEditTextPhone.getText().toString());
			object.addProperty("vercode", mEditTextCode.getText().toString());
			mHttpHandlerCheck = HttpHelper.doPost("http://app.example/api/user/checkCode",
					object.toString(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dialog.dismiss();
							LogUtil.e(TAG, "HttpFailure" + arg1);
							ToastUtil.showNetError(VerifyPhoneActivity.this);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							LogUtil.e(TAG, "HttpSuccess response:"
									+ response.result);
							if (HFBAppApplication.instance
									.isRequestSuccess(response.result)) {
								try {
									JSONObject resultJson = new JSONObject(
											response.result);
									if (resultJson.getInt("code") == 200) {
										setResult(RESULT_OK, new Intent()
												.putExtra("phone",
														mEditTextPhone.getText()
																.toString()));
										finish();
									} else if (resultJson.getInt("code") == 1001) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									} else if (resultJson.getInt("code") == 1002) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e(TAG, "json解析异常");
									ToastUtil.showNetError(VerifyPhoneActivity.this);
								}
							}
							dialog.dismiss();
						}
					});
		}
	}

	@Override
	public void back() {
		// Registration and forgot-password modes open LoginActivity, passing from as its type
		// extra, before the usual back handling; type 3 only runs super.back().
		if (type == 1 || type == 2) {
			mIntent = new Intent(this, LoginActivity.class);
			mIntent.putExtra("type", from);
			startActivity(mIntent);
		}
		super.back();
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		if (!StringUtils.isMobileNO(mEditTextPhone.getText().toString())) {
			Toast.makeText(this,
					getResources().getString(R.string.phone_error),
					Toast.LENGTH_LONG).show();
		} else {
			// The countdown starts before the request is sent, so the button stays locked for 60
			// seconds whether the request succeeds or fails.
			countDowm();
			dialog.show();
			JsonObject object = new JsonObject();
			object.addProperty("userPhone", mEditTextPhone.getText().toString());
			// isRetrieve is 1 only in forgot-password mode (type 2), and 0 for register and
			// replace-phone.
			if (type == 2) {
				object.addProperty("isRetrieve", 1);
			} else {
				object.addProperty("isRetrieve", 0);
			}
			mHttpHandlerCode = HttpHelper.doPost("http://app.example/api/user/getSecCode",
					object.toString(), new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dialog.dismiss();
							LogUtil.e(TAG, "HttpFailure");
							ToastUtil.showNetError(VerifyPhoneActivity.this);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							LogUtil.e(TAG, "HttpSuccess response:"
									+ response.result);
							if (HFBAppApplication.instance
									.isRequestSuccess(response.result)) {
								try {
									JSONObject resultJson = new JSONObject(
											response.result);
									// Codes 200, 1000, 1001 and 1002 all just show the server's
									// msg; any other code shows nothing.
									if (resultJson.getInt("code") == 200) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									} else if (resultJson.getInt("code") == 1000) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									} else if (resultJson.getInt("code") == 1001) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									} else if (resultJson.getInt("code") == 1002) {
										ToastUtil.showInfor(
												VerifyPhoneActivity.this,
												resultJson.getString("msg"));
									}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e(TAG, "json解析异常");
									ToastUtil.showNetError(VerifyPhoneActivity.this);

								}
							}
							dialog.dismiss();
						}
					});
		}
	}

	/**
	 * 在规定时间过后才允许获取验证码
	 */
	private void countDowm() {
		// flag is set before the thread starts, so the thread's check below sees true.
		flag = true;
		mTextViewGetCode.setClickable(false);
		new Thread() {
			@Override
			public void run() {
				try {
					if (flag) {
						// A message goes out before each one-second sleep and decrement, so the
						// handler shows 60, 59 and so on down to 1; after the 60th decrement count
						// is 0, and one last message lets the handler restore the button about 60
						// seconds after the start.
						for (int i = 0; i < 60; i++) {
							mHandler.sendEmptyMessage(0);
							sleep(1000);
							count--;
						}
						// count is now 0: let the handler restore the button
						mHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					// If the sleep is interrupted, the loop ends early and count keeps its current
					// value, so this thread sends no final restoring message.
					System.out.println(e);
				}
			}

		}.start();
	}
}
