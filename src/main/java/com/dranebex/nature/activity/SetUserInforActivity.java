/*
 * Shows the logged-in user's avatar, nickname and phone, and lets the nickname, phone or password
 * be changed in a child screen. Each row starts its screen with its own request code.
 * onActivityResult reads that screen's extra and calls save with only that one argument filled.
 * save posts every profile field, with blanks for the others. On a code-200 reply it copies the
 * new phone or nickname into the shared User from HFBAppApplication and redraws the rows.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.User;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONObject;

/**
 * 个人信息：头像、昵称、手机号，修改昵称、手机号和密码
 */
public class SetUserInforActivity extends BaseActivity {
	private static final String TAG = "SetUserInforActivity";
	/**
	 * Request codes tell onActivityResult which child screen returned and so which extra to read.
	 */
	private static final int REQUEST_NICK = 1;
	private static final int REQUEST_PHONE = 2;
	private static final int REQUEST_PASSWORLD = 3;
	private ImageView mTitleLeft;
	private TextView mTitle;
	private ImageView mImageViewFace;
	private TextView mTextViewNick;
	private TextView mTextViewPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_user_infor);
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mImageViewFace = (ImageView) findViewById(R.id.iv_user_face);
		mTextViewNick = (TextView) findViewById(R.id.tv_user_nick);
		mTextViewPhone = (TextView) findViewById(R.id.tv_user_phone);
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
		mTitle.setText(getResources().getString(R.string.title_user_infor));
		mTitleLeft.setOnClickListener(this);
		findViewById(R.id.rl_user_nick).setOnClickListener(this);
		findViewById(R.id.rl_user_phone).setOnClickListener(this);
		findViewById(R.id.rl_user_passworld).setOnClickListener(this);
		showUser();
	}

	private void showUser() {
		// Reads the shared login user on every call, so a value save has just updated shows up
		// here.
		User user = HFBAppApplication.instance.getLoginUser();
		String headImg = user.getHeadImg();
		if (!StringUtils.isEmpty(headImg)) {
			// A value containing "http" is used as a full URL; any other value is treated as a
			// path under the API base.
			HFBAppApplication.bitmapUtil.display(mImageViewFace,
					headImg.contains("http") ? headImg : "http://api.example/app/" + headImg);
		}
		mTextViewNick.setText(user.getNickname());
		mTextViewPhone.setText(user.getUserPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.rl_user_nick:
			startActivityForResult(new Intent(this, SetNickActivity.class), REQUEST_NICK);
			break;
		case R.id.rl_user_phone:
			startActivityForResult(new Intent(this, VerifyPhoneActivity.class).putExtra("type", 3), REQUEST_PHONE);
			break;
		case R.id.rl_user_passworld:
			startActivityForResult(new Intent(this, SetPassworldActivity.class).putExtra("type", 3), REQUEST_PASSWORLD);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without RESULT_OK and an intent, nothing is sent to the server.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_NICK:
			// Each case fills one argument of save and leaves the other two empty, so only that
			// field changes.
			save("", "", data.getStringExtra("info"));
			break;
		case REQUEST_PHONE:
			save(data.getStringExtra("phone"), "", "");
			break;
		case REQUEST_PASSWORLD:
			save("", data.getStringExtra("passworld"), "");
			break;
		}
	}

	/**
	 * 只改非空的一项；密码与注册时一样用MD5
	 */
	private void save(final String phone, String passworld, final String nick) {
		// With nothing to change, no dialog is shown and no request is made.
		if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(passworld) && StringUtils.isEmpty(nick)) {
			return;
		}
		dialog.show();
		final User user = HFBAppApplication.instance.getLoginUser();
		JsonObject object = new JsonObject();
		object.addProperty("userId", user.getUserID());
		object.addProperty("userPhone", phone);
		// An empty password stays empty instead of being hashed.
		object.addProperty("userPassword", StringUtils.isEmpty(passworld) ? "" : StringUtils.getMd5String(passworld));
		// Fields this screen does not edit go out as empty strings.
		object.addProperty("isRetrieve", "");
		object.addProperty("userNick", nick);
		object.addProperty("headImg", "");
		object.addProperty("weixincode", "");
		object.addProperty("chooseState", "");
		object.addProperty("estateId", "");
		HttpHelper.doPost(DataConst.URL_SET_USER, object.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				LogUtil.e(TAG, "HttpFailure");
				ToastUtil.showNetError(SetUserInforActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.e(TAG, "HttpSuccess response:" + responseInfo.result);
				// When isRequestSuccess returns false, the reply is not parsed and no message is
				// shown; only the dialog is closed.
				if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
					try {
						JSONObject resultJson = new JSONObject(responseInfo.result);
						if (resultJson.getInt("code") == 200) {
							// Only the non-empty field is copied into the shared User; the
							// password is not stored locally.
							if (!StringUtils.isEmpty(phone)) {
								user.setUserPhone(phone);
							}
							if (!StringUtils.isEmpty(nick)) {
								user.setNickname(nick);
							}
							showUser();
							ToastUtil.showInfor(SetUserInforActivity.this, "修改成功");
						} else {
							// A non-200 reply shows the server's "msg" text.
							ToastUtil.showInfor(SetUserInforActivity.this, resultJson.getString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "json解析异常");
						ToastUtil.showNetError(SetUserInforActivity.this);
					}
				}
				// Runs whether or not the reply was parsed, so the dialog never stays open after a
				// reply.
				dialog.dismiss();
			}
		});
	}
}
