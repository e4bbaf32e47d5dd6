/*
 * Shows the user's saved delivery addresses as a paged list and lets them add, edit, delete or set
 * a default address. Every onResume reloads page 1 through getData, and scrolling to the bottom
 * requests the next page of 10. Adapter callbacks start AddAddressActivity for edits or post
 * delete and default requests, which reload page 1 on success. With type 2, tapping a row returns
 * that Address as the activity result. Pending requests are cancelled in onStop.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.AddressAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Address;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择收货地址
 */
public class AddressActivity extends BaseActivity {

	private static final String TAG = "AddressActivity";
	// 控件
	private TextView mTitle;
	private ImageView mTitleLeft;
	private ListView mListView;
	private TextView mTextViewAddAddress;
	// 数据
	private HttpHandler<String> mHandlerGet;
	/**
	 * Together with mHandlerGet, these keep the handle of each request type's latest request so
	 * that onStop can cancel any that is still pending.
	 */
	private HttpHandler<String> mHandlerDele;
	private HttpHandler<String> mHandlerDefault;
	/**
	 * Reset to 1 in onResume and after a successful delete or default change, and increased by one
	 * each time a scroll settles at the last row.
	 */
	private int pageNo = 1;
	private List<Address> addressList;
	private AddressAdapter mAdapter;
	private Intent mIntent;
	/**
	 * Read from the intent with 1 as the default; only 2 makes a row tap return the chosen address
	 * to the caller.
	 */
	private int type = 1;//确定activity的作用
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		addressList = new ArrayList<Address>();
		type = getIntent().getIntExtra("type", 1);
	}

	@Override
	protected void onStart() {
		// Runs on every onStart, so a new adapter is built over addressList and bound to the list
		// each time the screen becomes visible.
		initView();
		setListener();
		super.onStart();
	}

	@Override
	protected void onResume() {
		// Cleared so that onClick's trailing startActivity fires only for an intent created by
		// that same click; a back tap after returning from an edit then just finishes.
		mIntent = null;
		pageNo = 1;
		// Reloading here means an address saved in AddAddressActivity shows up as soon as the user
		// comes back.
		getData(pageNo, 10);
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTextViewAddAddress = (TextView) findViewById(R.id.tv_add_address);
		mListView = (ListView) findViewById(R.id.lv_address);
		mAdapter = new AddressAdapter(this, addressList);
		mListView.setAdapter(mAdapter);
		mTitle.setText(getResources().getString(R.string.title_address));
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
	}

	/**
	 * 添加监听
	 */
	private void setListener() {
		mTextViewAddAddress.setOnClickListener(this);
		mTitleLeft.setOnClickListener(this);
		// The adapter calls back with the Address of the row the user acted on; edit opens the
		// form in edit mode, while delete and default go to the server.
		mAdapter.setListener(new AddressAdapter.AddressListener() {

			@Override
			public void setEdit(Address address) {
				LogUtil.e(TAG, "Edit" + address.toString());
				mIntent = new Intent(AddressActivity.this,
						AddAddressActivity.class);
				mIntent.putExtra("isEdit", true);
				mIntent.putExtra("address", address);
				startActivity(mIntent);
			}

			@Override
			public void setDele(Address address) {
				LogUtil.e(TAG, "Dele" + address.toString());
				deleAddress(address);
			}

			@Override
			public void setDefault(Address address) {
				LogUtil.e(TAG, "Default" + address.toString());
				defaultAddress(address);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: with 10 rows loaded, a scroll that stops with position 9 visible moves
				// pageNo from 1 to 2 and asks for rows 11 to 20.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						pageNo++;
						getData(pageNo, 10);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// For other types a row tap does nothing; with type 2 the chosen Address is put in
				// the result intent under "address" before back() runs.
				if(type == 2){
					Address address = mAdapter.getItem(position);
					setResult(RESULT_OK, new Intent().putExtra("address", address));
					back();
				}
			}
		});
	}

	/**
	 * 将选中的地址设为默认地址
	 */
	protected void defaultAddress(Address address) {
		dialog.show();
		JsonObject object = new JsonObject();
		object.addProperty("userId", HFBAppApplication.instance.getLoginUser()
				.getUserID());
		object.addProperty("sessionId", "");
		object.addProperty("addIds", address.getAddID());
		// Sent as 1 along with the address's addIds; on code 200 the list is reloaded from page 1
		// so the new default is shown.
		object.addProperty("defultIndex", 1);
		mHandlerDefault = HttpHelper.doPost(
				"http://api.example/zrjhfb/user/updateshdefaultaddress", object.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String response) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + response);
						ToastUtil.showNetError(AddressActivity.this);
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
									pageNo = 1;
									getData(pageNo, 10);
								} else {
									ToastUtil.showInfor(AddressActivity.this,
											"设置默认收货地址失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "json解析异常");
								ToastUtil.showNetError(AddressActivity.this);
							}
						}
						dialog.dismiss();
					}
				});
	}

	/**
	 * 删除选中的地址
	 */
	protected void deleAddress(Address address) {
		dialog.show();
		// An address whose defultIndex is 1 is refused locally with a toast, and no request is
		// sent; the progress dialog shown just before is dismissed again.
		if (address.getDefultIndex() == 1) {
			dialog.dismiss();
			ToastUtil.showInfor(this, "改地址为默认地址不能删除");
		} else {
			JsonObject object = new JsonObject();
			object.addProperty("userId", HFBAppApplication.instance
					.getLoginUser().getUserID());
			object.addProperty("sessionId", "");
			object.addProperty("addIds", address.getAddID());
			mHandlerDele = HttpHelper.doPost(
					"http://api.example/zrjhfb/user/removeusershaddress", object.toString(),
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String response) {
							dialog.dismiss();
							LogUtil.e(TAG, "HttpFailure" + response);
							ToastUtil.showNetError(AddressActivity.this);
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
										// After a successful delete the list restarts from page 1,
										// so the removed row disappears and the paging state
										// starts over.
										pageNo = 1;
										getData(pageNo, 10);
									} else {
										ToastUtil.showInfor(
												AddressActivity.this, "删除收货地址失败");
									}
								} catch (Exception e) {
									e.printStackTrace();
									Log.e(TAG, "json解析异常");
									ToastUtil.showNetError(AddressActivity.this);
								}
							}
							dialog.dismiss();
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_address:
			LogUtil.e(TAG, "gotoAddAddress");
			// Only the add button sets mIntent here; the block after the switch then starts the
			// form in add mode.
			mIntent = new Intent(this, AddAddressActivity.class);
			mIntent.putExtra("isEdit", false);
			break;
		case R.id.iv_left_btn:
			LogUtil.e(TAG, "gotofinish");
			finish();
			break;

		default:
			break;
		}
		if (mIntent != null) {
			startActivity(mIntent);
		}
	}

	/**
	 * 获取地址信息
	 */
	@Override
	protected void getData(int pageNo, int pageSize) {
		// Requests one page, using the given page number and page size, for the logged-in user;
		// the response replaces the list when it is page 1 and is appended otherwise.
		super.getData();
		JsonObject json = new JsonObject();
		json.addProperty("userId", HFBAppApplication.instance.getLoginUser()
				.getUserID());
		json.addProperty("pageNo", pageNo);
		json.addProperty("pageSize", pageSize);
		json.addProperty("sessionId", "");
		mHandlerGet = HttpHelper.doPost(
				"http://api.example/zrjhfb/user/myshaddressList", json.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String response) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + response);
						ToastUtil.showNetError(AddressActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						LogUtil.e(TAG, "HttpSuccess response:" + response.result);
						if (HFBAppApplication.instance
								.isRequestSuccess(response.result)) {
							try {
								JSONObject jsonObject = new JSONObject(
										response.result);
								int code = jsonObject.getInt("code");
								if (code == 200) {
									JSONArray jsonArray = jsonObject
											.getJSONArray("list");
									// Each response builds a new list. Any missing key in any
									// entry throws into the catch before the adapter is touched,
									// so a partly parsed page is never shown.
									addressList = new ArrayList<Address>();
									for (int i = 0; i < jsonArray.length(); i++) {
										Address address = new Address();
										JSONObject jObject = jsonArray
												.getJSONObject(i);
										address.setAddID(jObject
												.getLong("addId"));
										address.setUserID(jObject
												.getLong("userId"));
										address.setReceiptName(jObject
												.getString("receiptName"));
										address.setTelPhone(jObject
												.getString("telPhone"));
										address.setAddressInfo(jObject
												.getString("addressInfo"));
										address.setDefultIndex(jObject
												.getInt("defultIndex"));
										address.setAddTime(jObject
												.getString("addTime"));
										address.setUpdateTime(jObject
												.getString("updateTime"));
										address.setAddressProv(jObject
												.getString("addressProv"));
										address.setAddressCity(jObject
												.getString("addressCity"));
										address.setAddressArea(jObject
												.getString("addressArea"));
										addressList.add(address);
									}
									// Here pageNo is this method's parameter, not the field: a
									// page-1 load replaces the adapter's rows, and any later page
									// is added to them.
									if (pageNo == 1) {
										mAdapter.changeData(addressList);
									} else {
										mAdapter.addData(addressList);
									}
								} else {
									ToastUtil.showInfor(AddressActivity.this,
											"获取收货地址信息失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "json解析异常");
								ToastUtil.showNetError(AddressActivity.this);
							}
						}
						dialog.dismiss();
					}
				});
	}

	@Override
	protected void onStop() {
		// Each handler that exists and is not yet cancelled is cancelled, so the three request
		// types are stopped independently when the screen leaves view.
		if (mHandlerGet != null && !mHandlerGet.isCancelled()) {
			mHandlerGet.cancel();
		}
		if (mHandlerDefault != null && !mHandlerDefault.isCancelled()) {
			mHandlerDefault.cancel();
		}
		if (mHandlerDele != null && !mHandlerDele.isCancelled()) {
			mHandlerDele.cancel();
		}
		super.onStop();
	}
}
