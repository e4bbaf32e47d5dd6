/*
 * Takes a password entered twice and, depending on the "type" extra, registers an account, resets
 * a forgotten password, or hands the password back to the caller. onCreate reads type, phone and
 * from, and initView titles the screen by type. For type 3, initView swaps the bottom finish
 * button for the title-bar one. Every submit path checks that the password has at least 6
 * characters and matches the second field. Register and reset post an MD5 of the password, and a
 * successful registration stores the returned user through loginUser.
 */
package com.dranebex.nature.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.User;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONObject;

public class SetPassworldActivity extends BaseActivity {
    private static final String TAG = "SetPassworldActivity";
    private ImageView mTitleLeft;
    private TextView mTitle;
    private TextView mTitleRight;

    private EditText mEditTextPassworld;
    private EditText mEditTextPassworldAgin;
    private TextView mTextViewFinish;

    /**
     * 1 means register, 2 means reset a forgotten password, 3 means return a password to the
     * caller; any other value sets no title, and back() then does nothing beyond super.back().
     */
    private int type;
    /**
     * Sent as userPhone in both the register request and the reset request.
     */
    private String phone;

    private Intent mIntent;

    /**
     * Passed to LoginActivity as its "type" extra; after registration, MainActivity is opened only
     * when this is 1.
     */
    private int from;

    private HttpHandler<String> mCommitHandler;

    private HttpHandler<String> mForgetHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_passworld);
        // Missing extras fall back to 1, so an intent without "type" is treated as registration.
        type = getIntent().getIntExtra("type", 1);
        phone = getIntent().getStringExtra("phone");
        from  = getIntent().getIntExtra("from", 1);
        LogUtil.e(TAG, phone);
    }

    @Override
    protected void onStart() {
        initView();
        setListener();
        super.onStart();
    }

    private void initView() {
        mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTextViewFinish = (TextView) findViewById(R.id.tv_passworld_finish);
        mTitleRight = (TextView) findViewById(R.id.tv_right_btn);
        mEditTextPassworld = (EditText) findViewById(R.id.et_passworld);
        mEditTextPassworldAgin = (EditText) findViewById(R.id.et_passworld_agin);

        mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);

        mTitleRight.setText("完成");

        // Type 3 returns its result through the title-bar button, so the bottom finish button is
        // hidden. Types 1 and 2 keep the finish button, and the title-bar text is given its label
        // but not made visible here.
        switch (type) {
        case 1:
            mTitle.setText(getResources().getString(R.string.title_register));
            break;
        case 2:
            mTitle.setText(getResources().getString(R.string.title_forget));
            break;
        case 3:
            mTitle.setText(getResources().getString(R.string.title_set_passworld));
            mTitleRight.setVisibility(View.VISIBLE);
            mTextViewFinish.setVisibility(View.GONE);
            break;
        default:
            break;
        }

    }

    private void setListener() {
        mTitleLeft.setOnClickListener(this);
        mTextViewFinish.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);

        // Both watchers run the same check on both fields, so the finish background follows
        // whether both fields are non-empty, whichever one changed. Only the background changes;
        // clicks are still handled while it shows the unusable style.
        mEditTextPassworld.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEditTextPassworld.getText().toString()) && !TextUtils.isEmpty(mEditTextPassworldAgin.getText().toString())) {
                    mTextViewFinish.setBackgroundResource(R.drawable.btn_nextstep_normal);
                } else {
                    mTextViewFinish.setBackgroundResource(R.drawable.btn_nextstep_cannotbeused);
                }
            }
        });
        mEditTextPassworldAgin.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEditTextPassworld.getText().toString()) && !TextUtils.isEmpty(mEditTextPassworldAgin.getText().toString())) {
                    mTextViewFinish.setBackgroundResource(R.drawable.btn_nextstep_normal);
                } else {
                    mTextViewFinish.setBackgroundResource(R.drawable.btn_nextstep_cannotbeused);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_left_btn:
            back();
            break;
        case R.id.tv_passworld_finish:
            LogUtil.e(TAG, "register/foget");
            // Any type other than 1 goes to foget.
            if (type == 1) {
                register();
            } else {
                foget();
            }
            break;
        case R.id.tv_right_btn:
            LogUtil.e(TAG, "set");
            setCommit();
            break;
        default:
            break;
        }
    }

    /**
     * Validates the input, then posts the phone, the MD5 of the new password, isRetrieve 1 and
     * empty profile fields. On code 200 it opens LoginActivity with from as its type and finishes.
     */
    private void foget() {
        // A password must be non-empty and at least 6 characters: "abc12" (5) shows the
        // empty-password toast, while "abc123" goes on to the equality check against the second
        // field.
        if (!StringUtils.isEmpty(mEditTextPassworld.getText().toString()) && mEditTextPassworld.getText().toString().length() >= 6) {
            if (!mEditTextPassworld.getText().toString().equals(mEditTextPassworldAgin.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.passworld_error), Toast.LENGTH_LONG).show();
            } else {
                // Shown before the request; both callbacks dismiss it, on failure and after
                // success handling.
                dialog.show();
                JsonObject object = new JsonObject();
                // userPhone true String 注册手机号
                object.addProperty("userPhone", phone);
                // userPassword true String 新密码
                object.addProperty("userPassword", StringUtils.getMd5String(mEditTextPassworld.getText().toString()));
                // isRetrieve true Integer
                // 为1时,作为找回密码(即忘记密码)
                object.addProperty("isRetrieve", 1);
                // userNick false String 昵称
                object.addProperty("userNick", "");
                // headImg false String 头像地址
                object.addProperty("headImg", "");
                // weixincode false String 微信号
                object.addProperty("weixincode", "");
                // chooseState false String 选房状态
                object.addProperty("chooseState", "");
                // estateId false 房屋编号
                object.addProperty("estateId", "");
                mForgetHandler = HttpHelper.doPost("http://app.example/api/user/setUser", object.toString(), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        LogUtil.e(TAG, "HttpFailure");
                        ToastUtil.showNetError(SetPassworldActivity.this);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtil.e(TAG, "HttpSuccess response:" + responseInfo.result);
                        if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
                            try {
                                JSONObject resultJson = new JSONObject(responseInfo.result);
                                // After isRequestSuccess accepts the body, code is checked again;
                                // any value other than 200 shows the failure toast and the screen
                                // stays open.
                                if (resultJson.getInt("code") == 200) {
                                    mIntent = new Intent(SetPassworldActivity.this, LoginActivity.class);
                                    mIntent.putExtra("type", from);
                                    startActivity(mIntent);
                                    finish();
                                } else {
                                    ToastUtil.showInfor(SetPassworldActivity.this, "找回失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "json解析异常");
                                ToastUtil.showNetError(SetPassworldActivity.this);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.passworld_empty), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same validation as foget but posts only the phone and the MD5 password. On code 200
     * the "list" object goes to loginUser, MainActivity opens only when from is 1, and this screen
     * finishes in both cases.
     */
    private void register() {
        if (!StringUtils.isEmpty(mEditTextPassworld.getText().toString()) && mEditTextPassworld.getText().toString().length() >= 6) {
            if (!mEditTextPassworld.getText().toString().equals(mEditTextPassworldAgin.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.passworld_error), Toast.LENGTH_LONG).show();
            } else {
                dialog.show();
                JsonObject object = new JsonObject();
                // userPhone true String 注册手机号
                object.addProperty("userPhone", phone);
                // userPassword true String 新密码
                object.addProperty("userPassword", StringUtils.getMd5String(mEditTextPassworld.getText().toString()));
                mCommitHandler = HttpHelper.doPost("http://app.example/api/user/userRegister", object.toString(), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dialog.dismiss();
                        LogUtil.e(TAG, "HttpFailure");
                        ToastUtil.showNetError(SetPassworldActivity.this);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // the response carries the password hash, so its body is not logged
                        LogUtil.e(TAG, "HttpSuccess");
                        if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
                            try {

                                JSONObject resultJson = new JSONObject(responseInfo.result);
                                if (resultJson.getInt("code") == 200) {

                                    JSONObject listJson = resultJson.getJSONObject("list");

                                    // If loginUser throws on a missing key, control lands in the
                                    // catch below and the screen stays open; the push alias may
                                    // already be set at that point.
                                    loginUser(SetPassworldActivity.this, listJson);
                                    if (from == 1) {
                                        mIntent = new Intent(SetPassworldActivity.this, MainActivity.class);
                                        startActivity(mIntent);
                                    }
                                    finish();
                                } else {
                                    ToastUtil.showInfor(SetPassworldActivity.this, "注册失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(TAG, "json解析异常");
                                ToastUtil.showNetError(SetPassworldActivity.this);
                            }
                        }
                        dialog.dismiss();
                    }
                });
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.passworld_empty), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 注册、登录应答中的用户：设推送别名，保存为登录用户，记下userID
     */
    static void loginUser(Context context, JSONObject listJson) throws Exception {
        // A null or absent alias skips setAlias. Every other key read below is required, because
        // the JSONObject getters throw when a key is missing, and the exception passes to the
        // caller.
        if (!listJson.isNull("alias")) {
            JPushInterface.setAlias(context, listJson.getString("alias"), null);
        }
        // Counters come from the top-level object, and profile fields come from its "data" child.
        JSONObject userJson = listJson.getJSONObject("data");

        User user = new User();
        user.setIndentCount(listJson.getInt("myDingdan"));
        user.setIntegralCount(listJson.getInt("myJifen"));
        user.setAnnounceCount(listJson.getInt("fabuCount"));
        user.setInformCount(listJson.getInt("msgCount"));
        user.setMoneyCount(listJson.getDouble("myJiner"));
        user.setAssistant(listJson.getBoolean("isAssistant"));

        user.setUserID(userJson.getLong("id"));

        user.setUserPhone(userJson.getString("userPhone"));
        user.setWeixincode(userJson.getString("weixincode"));
        user.setSex(userJson.getString("sex"));
        user.setNickname(userJson.getString("nickname"));
        user.setHeadimgurl(userJson.getString("headimgurl"));
        user.setCtiy(userJson.getString("city"));
        user.setProvince(userJson.getString("province"));
        user.setAddress(userJson.getString("address"));
        user.setCommunityId(userJson.getLong("communityId"));
        user.setEstateId(userJson.getLong("estateId"));
        user.setHeadImg(userJson.getString("headImg"));
        user.setUserPassword(userJson.getString("userPassword"));

        // An estateId of 0 means no estate. For any other value, the nested "estate" object must
        // be present; its communityId, estateId, province and city replace the values just read
        // from data, and it also adds the estate address, area and name.
        if (userJson.getLong("estateId") != 0) {

            JSONObject estateJson = userJson.getJSONObject("estate");
            user.setEstateAddress(estateJson.getString("address"));
            user.setCommunityId(estateJson.getLong("communityId"));
            user.setEstateId(estateJson.getLong("estateId"));
            user.setProvince(estateJson.getString("province"));
            user.setCtiy(estateJson.getString("city"));
            user.setArea(estateJson.getString("area"));
            user.setEstateName(estateJson.getString("estateName"));
        }
        // Reached only after every field above has parsed, so a failure earlier means setLoginUser
        // and the preference write are never called.
        HFBAppApplication.instance.setLoginUser(user);
        // The id is stored as a string under "userID" in the "loginconf" preferences.
        HFBAppApplication.instance.sharedPreferencesSave("loginconf", "userID", String.valueOf(user.getUserID()));
    }

    /**
     * Type 3 path: uses the same validation as register, then returns the plain, unhashed password
     * as "passworld" with RESULT_OK.
     */
    private void setCommit() {
        if (!StringUtils.isEmpty(mEditTextPassworld.getText().toString()) && mEditTextPassworld.getText().toString().length() >= 6) {
            if (!mEditTextPassworld.getText().toString().equals(mEditTextPassworldAgin.getText().toString())) {
                Toast.makeText(this, getResources().getString(R.string.passworld_error), Toast.LENGTH_LONG).show();
            } else {
                setResult(RESULT_OK, new Intent().putExtra("passworld", mEditTextPassworld.getText().toString()));
                finish();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.passworld_empty), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void back() {
        // Types 1 and 2 reopen LoginActivity with from as its type. Type 3 still returns
        // RESULT_OK, but with an empty "passworld", so the caller tells a cancel from a set
        // password only by the empty value. Every type then reaches super.back().
        switch (type) {
        case 1:
        case 2:
            mIntent = new Intent(this, LoginActivity.class);
            mIntent.putExtra("type", from);
            startActivity(mIntent);
            break;
        case 3:
            setResult(RESULT_OK, new Intent().putExtra("passworld", ""));
            break;

        default:
            break;
        }

        super.back();
    }
}
