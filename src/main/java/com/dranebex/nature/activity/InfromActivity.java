/*
 * Shows a "my messages" screen with four notification rows: order, audit, system and estate. Each
 * row's icon, title and today's date are set locally, while its content text comes from one POST
 * sent with the logged-in user's id. Tapping a row opens InformDetailsActivity with an int "type"
 * from 1 to 4, and the back icon calls back(). View setup, listener wiring and the request all run
 * from onStart, so they repeat each time the screen becomes visible. Both network callbacks
 * dismiss the inherited `dialog`.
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
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.TimeUtil;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfromActivity extends BaseActivity {

	private static final String TAG = "InfromActivity";
	
	/**
	 * Rebuilt at the top of every onClick, so extras from an earlier tap never carry into the next
	 * launch.
	 */
	private Intent mIntent;
	
	/**
	 * 我的消息界面用到的TextView
	 */
	private TextView mTitle,
				 mTextViewTimeOrder,mTextViewTitleOrder,mTextViewContentOrder,
				 mTextViewTimeAudit,mTextViewTitleAudit,mTextViewContentAudit,
				 mTextViewTimeSystem,mTextViewTitleSystem,mTextViewContentSystem,
				 mTextViewTimeEstate,mTextViewTitleEstate,mTextViewContentEstate;
	
	/**
	 * 我的消息界面用到的ImageView
	 */
	private ImageView mTitleLeft,mImageViewOrder,
					  mImageViewAudit,mImageViewSystem,
					  mImageViewEstate;
	
	/**
	 * 我的消息界面用到的View
	 */
	private View mViewOrder,mViewAudit,
				 mViewSystem,mViewEstate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only the layout is inflated here; views are looked up, filled and wired in onStart.
		setContentView(R.layout.activity_info);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Order matters: addListener attaches to fields that initView assigns, and getData's
		// callback writes into the content TextViews that initView must already have found.
		initView();
		addListener();
		getData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		
		mViewOrder = findViewById(R.id.view_order);
		mViewAudit = findViewById(R.id.view_audit);
		mViewSystem = findViewById(R.id.view_system);
		mViewEstate = findViewById(R.id.view_estate);
		
		// The four rows reuse one sub-layout with the same child ids, so each lookup runs inside
		// its row container; an activity-level findViewById would return only the first match.
		mImageViewOrder = (ImageView) mViewOrder.findViewById(R.id.iv_info);
		mImageViewOrder.setImageResource(R.drawable.icon_dingdanbianhua);
		mTextViewTimeOrder = (TextView) mViewOrder.findViewById(R.id.tv_info_time);
		// The date shown is the device's current day formatted as yyyy-MM-dd, not a time taken
		// from the server response.
		mTextViewTimeOrder.setText(TimeUtil.changMillToStringGetTime(System.currentTimeMillis(), "yyyy-MM-dd"));
		mTextViewTitleOrder = (TextView) mViewOrder.findViewById(R.id.tv_info_title);
		mTextViewTitleOrder.setText("订单通知");
		mTextViewContentOrder = (TextView) mViewOrder.findViewById(R.id.tv_info_content);
		
		mImageViewAudit = (ImageView) mViewAudit.findViewById(R.id.iv_info);
		mImageViewAudit.setImageResource(R.drawable.icon_shenhetongzhi);
		mTextViewTimeAudit = (TextView) mViewAudit.findViewById(R.id.tv_info_time);
		mTextViewTimeAudit.setText(TimeUtil.changMillToStringGetTime(System.currentTimeMillis(), "yyyy-MM-dd"));
		mTextViewTitleAudit = (TextView) mViewAudit.findViewById(R.id.tv_info_title);
		mTextViewTitleAudit.setText("审核通知");
		mTextViewContentAudit = (TextView) mViewAudit.findViewById(R.id.tv_info_content);
		
		mImageViewSystem = (ImageView) mViewSystem.findViewById(R.id.iv_info);
		mImageViewSystem.setImageResource(R.drawable.icon_xitongtongzhi);
		mTextViewTimeSystem = (TextView) mViewSystem.findViewById(R.id.tv_info_time);
		mTextViewTimeSystem.setText(TimeUtil.changMillToStringGetTime(System.currentTimeMillis(), "yyyy-MM-dd"));
		mTextViewTitleSystem = (TextView) mViewSystem.findViewById(R.id.tv_info_title);
		mTextViewTitleSystem.setText("系统通知");
		mTextViewContentSystem = (TextView) mViewSystem.findViewById(R.id.tv_info_content);
		
		mImageViewEstate = (ImageView) mViewEstate.findViewById(R.id.iv_info);
		mImageViewEstate.setImageResource(R.drawable.btn_wuyetongzhi);
		mTextViewTimeEstate = (TextView) mViewEstate.findViewById(R.id.tv_info_time);
		mTextViewTimeEstate.setText(TimeUtil.changMillToStringGetTime(System.currentTimeMillis(), "yyyy-MM-dd"));
		mTextViewTitleEstate = (TextView) mViewEstate.findViewById(R.id.tv_info_title);
		mTextViewTitleEstate.setText("物业通知");
		mTextViewContentEstate = (TextView) mViewEstate.findViewById(R.id.tv_info_content);
		
		mTitle.setText("我的消息");
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
	}
	
	/**
	 * 处理监听操作
	 **/
	private void addListener(){
		mTitleLeft.setOnClickListener(this);
		
		mViewOrder.setOnClickListener(this);
		mViewAudit.setOnClickListener(this);
		mViewSystem.setOnClickListener(this);
		mViewEstate.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		mIntent = new Intent(this, InformDetailsActivity.class);
		
		// Row-to-type mapping: view_order gives 1, view_audit 2, view_system 3, view_estate 4,
		// passed under the key "type".
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
			
		case R.id.view_order:
			mIntent.putExtra("type", 1);
			this.startActivity(mIntent);
			break;
			
		case R.id.view_audit:
			mIntent.putExtra("type", 2);
			this.startActivity(mIntent);
			break;
			
		case R.id.view_system:
			mIntent.putExtra("type", 3);
			this.startActivity(mIntent);
			break;
			
		case R.id.view_estate:
			mIntent.putExtra("type", 4);
			this.startActivity(mIntent);
			break;

		default:
			break;
		}
	}
	
	/**
	*获取信息最后一条数据
	**/
	@Override
	protected void getData() {
		super.getData();
		// 接口处理值
		JsonObject object = new JsonObject();
		// The body is a JSON object holding only "userId", and it assumes getLoginUser() returns a
		// logged-in user.
		object.addProperty("userId", HFBAppApplication.instance.getLoginUser().getUserID());
		
		HttpHelper.doPost("http://app.example/zrjhfb/user/getUsermsgBycaseId", object.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String msg) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + msg);
						ToastUtil.showNetError(InfromActivity.this);
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogUtil.e(TAG, "HttpSuccess response:" + arg0.result);
						// When the result is not judged successful, no content text is set and the
						// dialog is still dismissed below.
						if(HFBAppApplication.instance.isRequestSuccess(arg0.result)){
							try {
								JSONObject obj = new JSONObject(arg0.result);
								JSONArray array = obj.getJSONArray("list");
								// Only the first element of "list" is read; its keys "zhifu",
								// "shenhe", "huodong" and "wuye" fill the order, audit, system and
								// estate rows in that order. An empty list throws here and goes to
								// the catch.
								JSONObject objs = array.getJSONObject(0);
								
								mTextViewContentOrder.setText(objs.getString("zhifu"));
								mTextViewContentAudit.setText(objs.getString("shenhe"));
								mTextViewContentSystem.setText(objs.getString("huodong"));
								mTextViewContentEstate.setText(objs.getString("wuye"));
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "json解析异常");
								ToastUtil.showNetError(InfromActivity.this);
							}
						}
						// Runs after both the success and the non-success branch, including after
						// a caught parse error.
						dialog.dismiss();
					}
				});
	}
}
