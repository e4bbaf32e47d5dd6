/*
 * Shows a legal-service booking handed over as a sticky LowModel event tagged low_yuyue and lets
 * the user correct the contact phone. It then posts the whole model to the booking endpoint. The
 * title reads "预约法务套餐" for titleType 2, the default, and the consultation title for any other
 * value. onCreate finds the views and registers for sticky events, and getModel fills those views
 * and stores the model that commit later edits and sends. The registration is dropped in
 * onDestroy.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.model.LowModel;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 法务预约：显示法务套餐页交来的订单（粘性事件low_yuyue），填联系电话后提交
 */
public class ConsultManagerActivity extends BaseActivity {
	private static final String TAG = "ConsultManagerActivity";
	private ImageView mTitleLeft;
	private TextView mTitle;
	private TextView mTextViewName;
	private TextView mTextViewPrice;
	private TextView mTextViewTime;
	private EditText mEditTextPhone;
	private LowModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult_manager);
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTextViewName = (TextView) findViewById(R.id.tv_consult_name);
		mTextViewPrice = (TextView) findViewById(R.id.tv_consult_price);
		mTextViewTime = (TextView) findViewById(R.id.tv_consult_time);
		mEditTextPhone = (EditText) findViewById(R.id.et_consult_phone);
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
		// 2：预约法务套餐
		mTitle.setText(getIntent().getIntExtra("titleType", 2) == 2 ? "预约法务套餐" : "法律咨询");
		mTitleLeft.setOnClickListener(this);
		findViewById(R.id.tv_consult_commit).setOnClickListener(this);
		// Registration comes after every findViewById, so the views that getModel writes to
		// already exist when the sticky booking is delivered.
		EventBus.getDefault().registerSticky(this);
	}

	@Subscriber(tag = "low_yuyue")
	private void getModel(LowModel lowModel) {
		model = lowModel;
		// The sticky event is removed once it is taken, so a later subscriber to low_yuyue does
		// not receive the same booking again.
		EventBus.getDefault().removeStickyEvent(LowModel.class, "low_yuyue");
		mTextViewName.setText(model.getF_orderName());
		mTextViewPrice.setText("￥" + model.getF_price());
		mTextViewTime.setText(model.getF_orderTime());
		// The stored phone prefills the box. commit later overwrites the model's phone with
		// whatever the box holds at submit time.
		mEditTextPhone.setText(model.getF_orderPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.tv_consult_commit:
			commit();
			break;
		default:
			break;
		}
	}

	private void commit() {
		String phone = mEditTextPhone.getText().toString();
		// If no booking has arrived there is nothing to send, so the tap is ignored without any
		// message.
		if (model == null) {
			return;
		}
		// The number is validated before the model is changed, so a rejected phone leaves the
		// model's stored phone untouched.
		if (!StringUtils.isPhoneNum(phone)) {
			Toast.makeText(this, getResources().getString(R.string.phone_error), Toast.LENGTH_LONG).show();
			return;
		}
		model.setF_orderPhone(phone);
		dialog.show();
		HttpHelper.doPost(DataConst.URL_LOW_YUYUE, JsonUtils.requestEntityToJson(model), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				LogUtil.e(TAG, "HttpFailure");
				ToastUtil.showNetError(ConsultManagerActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.e(TAG, "HttpSuccess response:" + responseInfo.result);
				dialog.dismiss();
				if (JSONParserHelper.lowConsult(responseInfo.result)) {
					ToastUtil.showInfor(ConsultManagerActivity.this, "预约成功");
					finish();
				} else {
					ToastUtil.showInfor(ConsultManagerActivity.this, "预约失败");
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
