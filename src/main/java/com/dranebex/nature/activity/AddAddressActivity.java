/*
 * Lets the user create a new delivery address or edit an existing one, then posts it to the
 * server. The intent's isEdit flag picks the mode: edit mode also reads an Address, whose fields
 * prefill the form and whose id goes with the update. Each onStart builds the district selector
 * dialog, binds the views, fills them and wires the listeners. The save button checks the fields
 * in a fixed order, then posts JSON and waits on the shared progress dialog. A response with code
 * 200 closes the screen, and the selector hands the chosen district back through getResult.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Address;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.ui.view.ContentSelectorDialog;
import com.dranebex.nature.ui.view.MySelectorListener;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import org.json.JSONObject;

/**
 * 添加和编辑地址
 */
public class AddAddressActivity extends BaseActivity implements MySelectorListener{

	private static final String TAG = "AddAddressActivity";
	/**
	 * Built again on every onStart from dataArea and anchored to the bottom of the screen; the
	 * district the user picks comes back through getResult, because setListener registers this
	 * activity with it.
	 */
	private ContentSelectorDialog regionDialog;
	// 区域
	private String []dataArea={"新城区","碑林区","莲湖区","雁塔区","未央区","灞桥区","阎良区","临潼区","长安区","周至县","蓝田县","户县","高陵县"};
	//控件
	private TextView mTitle;
	private TextView mTvRight;
	private ImageView mTitleLeft;
	private TextView mTextViewRegion;
	private EditText mEditTextName;
	private EditText mEditTextPhone;
	private EditText mEditTextAddress;
	private RelativeLayout mLayoutRegion;
	private Window win;
	private WindowManager.LayoutParams lp;
	//数据
	private String areaString;
	//判断是添加还是保存还是编辑
	private boolean isEdit;
	/**
	 * Read from the intent only when isEdit is true, so it stays null in add mode; initData uses
	 * it to prefill the form and edit() sends its addID as addIds.
	 */
	private Address address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);
		// Chooses what the save button does: true routes to edit(), false (also the default when
		// the extra is absent) routes to save().
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		if(isEdit){
			address = (Address) getIntent().getSerializableExtra("address");
		}
	}
	@Override
	protected void onStart() {
		// Runs on every onStart, so the dialog, view bindings and listeners are rebuilt each time
		// the screen becomes visible; the dialog has to exist before setListener registers this
		// activity with it.
		regionDialog = new ContentSelectorDialog(this,"区域选择" ,dataArea,null,null);
		regionDialog.getWindow().setGravity(Gravity.BOTTOM);
		initView();
		initData();
		setListener();
		super.onStart();
	}
	/**
	 * 初始化控件
	 */
	@SuppressLint("ResourceAsColor")
	private void initView(){
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTvRight = (TextView) findViewById(R.id.iv_right_btn);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTextViewRegion = (TextView) findViewById(R.id.tv_address_region);
		mEditTextName = (EditText) findViewById(R.id.et_address_name);
		mEditTextPhone = (EditText) findViewById(R.id.et_address_phone);
		mEditTextAddress = (EditText) findViewById(R.id.et_address_address);
		mLayoutRegion = (RelativeLayout) findViewById(R.id.rl_address_region);
		mTitle.setText("收货地址");
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
		mTvRight.setText("保存");
		mTvRight.setTextColor(AddAddressActivity.this.getResources()
				.getColor(R.color.color_yellow));
	}
	/**
	 * 给编辑的控件填写数据
	 */
	private void initData(){
		// Null in add mode, so a new address starts with empty fields.
		if(address != null){
			mEditTextAddress.setText(address.getAddressInfo());
			mEditTextName.setText(address.getReceiptName());
			mEditTextPhone.setText(address.getTelPhone());
			mTextViewRegion.setText(address.getAddressArea());
		}
	}
	/**
	 * 添加监听
	 */
	private void setListener(){
		mTitleLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
		mLayoutRegion.setOnClickListener(this);
		// Makes this activity the receiver of the dialog's selection, which arrives in getResult.
		regionDialog.setListener(this);

	}
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address_region:
			LogUtil.e(TAG, "gotoRegion");
			regionDialog.show();
			 // The window is fetched after show(); its decor padding is cleared and its width set
			 // to FILL_PARENT so the bottom-anchored selector spans the full screen width.
			 win = regionDialog.getWindow();
			 win.getDecorView().setPadding(0, 0, 0, 0);
			 lp = win.getAttributes();
		     lp.width = WindowManager.LayoutParams.FILL_PARENT;
			 win.setAttributes(lp);
			break;
		case R.id.iv_left_btn:LogUtil.e(TAG, "gotofinish");
			finish();
			break;
		case R.id.iv_right_btn:LogUtil.e(TAG, "gotoSave or gotoEdit");
			if(isEdit){
				edit();
			}else {
				save();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 编辑地址
	 */
	private void edit() {
		// The checks run in order and the first failure shows a toast without sending anything.
		// The phone must be non-empty and pass isPhoneNum, while save() checks it with isMobileNO
		// instead.
		if(StringUtils.isEmpty(mEditTextName.getText().toString())){
			ToastUtil.showInfor(this, "请填写姓名");
		}else if(StringUtils.isEmpty(mEditTextPhone.getText().toString())||
				!StringUtils.isPhoneNum(mEditTextPhone.getText().toString())){
			ToastUtil.showInfor(this, "请正确填写电话");
		}else if(StringUtils.isEmpty(mTextViewRegion.getText().toString())){
			ToastUtil.showInfor(this, "请选择区域");
		}else if(StringUtils.isEmpty(mEditTextAddress.getText().toString())){
			ToastUtil.showInfor(this, "请填写详细地址");
		}else {
			// The inherited progress dialog is shown before the post; onFailure dismisses it, and
			// so does the end of onSuccess.
			dialog.show();
			JsonObject object = new JsonObject();
			object.addProperty("userId", HFBAppApplication.instance
					.getLoginUser().getUserID());
			object.addProperty("sessionId", "");
			// Always sent as 0 from this form; AddressActivity.defaultAddress sends 1 through a
			// separate request to make an address the default.
			object.addProperty("defultIndex", 0);
			object.addProperty("receiptName", mEditTextName.getText().toString());
			object.addProperty("telPhone", mEditTextPhone.getText().toString());
			object.addProperty("addressInfo", mEditTextAddress.getText().toString());
			// Province and city are fixed strings; only the area varies, and it is taken from the
			// region text set by getResult.
			object.addProperty("province", "陕西省");
			object.addProperty("city", "西安市");
			object.addProperty("area", mTextViewRegion.getText().toString());
			// Identifies which stored address the update replaces; this is the only field the edit
			// body has that save() does not.
			object.addProperty("addIds", address.getAddID());
			HttpHelper.doPost("http://api.example/zrjhfb/user/updateusersaddress",
					object.toString(), new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String response) {
							dialog.dismiss();
							LogUtil.e(TAG, "HttpFailure" + response);
							ToastUtil.showNetError(AddAddressActivity.this);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							LogUtil.e(TAG, "HttpSuccess response:"
									+ response.result);
							// The raw body must first pass isRequestSuccess; if it does not, the
							// only thing that happens is the dismiss at the end.
							if (HFBAppApplication.instance
									.isRequestSuccess(response.result)) {
								// Invalid JSON or a missing "code" key lands in the catch, which
								// shows the network error toast. Code 200 finishes the screen,
								// returning to the list, whose onResume reloads page 1.
								try {
									JSONObject jsonObject = new JSONObject(
											response.result);
									int code = jsonObject.getInt("code");
									if (code == 200) {
										finish();
									} else {
										ToastUtil.showInfor(
												AddAddressActivity.this, "添加收货地址信息失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e(TAG, "json解析异常");
									ToastUtil
											.showNetError(AddAddressActivity.this);
								}
							}
							// Reached on every onSuccess path, including a failed isRequestSuccess
							// check and a caught parse error.
							dialog.dismiss();
						}
					});
		}
	}
	/**
	 * 保存地址信息
	 */
	private void save(){
		// Same order of checks as edit(), except an empty phone and an invalid phone get separate
		// messages.
		if(StringUtils.isEmpty(mEditTextName.getText().toString())){
			ToastUtil.showInfor(this, "请输入收货人姓名");
		}else if(StringUtils.isEmpty(mEditTextPhone.getText().toString())){
			ToastUtil.showInfor(this, "请输入手机号码");
		}else if(!StringUtils.isMobileNO(mEditTextPhone.getText().toString())){
			ToastUtil.showInfor(this, "请输入正确的手机号码");
		}else if(StringUtils.isEmpty(mTextViewRegion.getText().toString())){
			ToastUtil.showInfor(this, "请选择区域");
		}else if(StringUtils.isEmpty(mEditTextAddress.getText().toString())){
			ToastUtil.showInfor(this, "请输入收货地址");
		}else {
			dialog.show();
			JsonObject object = new JsonObject();
			object.addProperty("userId", HFBAppApplication.instance
					.getLoginUser().getUserID());
			object.addProperty("sessionId", "");
			object.addProperty("defultIndex", 0);
			object.addProperty("receiptName", mEditTextName.getText().toString());
			object.addProperty("telPhone", mEditTextPhone.getText().toString());
			object.addProperty("addressInfo", mEditTextAddress.getText().toString());
			object.addProperty("province", "陕西省");
			object.addProperty("city", "西安市");
			object.addProperty("area", mTextViewRegion.getText().toString());
			// Same body as the edit request but without addIds, so the server creates a new
			// record.
			HttpHelper.doPost("http://api.example/zrjhfb/user/addusersaddress",
					object.toString(), new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String response) {
							dialog.dismiss();
							LogUtil.e(TAG, "HttpFailure" + response);
							ToastUtil.showNetError(AddAddressActivity.this);
						}

						@Override
						public void onSuccess(ResponseInfo<String> response) {
							LogUtil.e(TAG, "HttpSuccess response:"
									+ response.result);
							if (HFBAppApplication.instance
									.isRequestSuccess(response.result)) {
								try {
									JSONObject jsonObject = new JSONObject(
											response.result);
									int code = jsonObject.getInt("code");
									if (code == 200) {
										finish();
									} else {
										ToastUtil.showInfor(
												AddAddressActivity.this, "添加收货地址信息失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e(TAG, "json解析异常");
									ToastUtil
											.showNetError(AddAddressActivity.this);
								}
							}
							dialog.dismiss();
						}
					});
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public void getResult(Object object) {
		// The selector's result is cast to String; the region TextView it fills is what both
		// validation and the "area" property read.
		areaString = (String) object;
		mTextViewRegion.setText(areaString);
	}
}
