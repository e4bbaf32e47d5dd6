/*
 * Confirms a shopping-cart order. It receives the cart as a sticky list, keeps only the selected
 * items, totals them in fen and asks the server for postage, while the delivery address loads at
 * the same time. The user may pick another address through AddressActivity. submitOrder then posts
 * the items and the address. On a 200 reply, gotoPay queues any flash-sale count deduction, sets
 * the shop payment callbacks and passes amount, subject and order number to OnLinePayActivity as a
 * sticky map. Money stays in fen and is divided by 100 only for display.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Address;
import com.dranebex.nature.model.CrazyGoodsModel;
import com.dranebex.nature.model.ShoppingCarModel;
import com.dranebex.nature.service.CrazyGoodsService;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.NumUtils;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 确认订单：购物车中选中的商品、收货地址、运费、节省和实付，提交后去支付
 */
public class OrderActivity extends BaseFragmentActivity {
	private static final String TAG = "OrderActivity";
	/**
	 * Request code that ties the result from AddressActivity back to onActivityResult.
	 */
	private static final int REQUEST_ADDRESS = 1;

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.ll_order_address)
	private LinearLayout addressWrapper;
	@ViewInject(R.id.tv_order_name)
	private TextView nameTxt;
	@ViewInject(R.id.tv_order_phone)
	private TextView phoneTxt;
	@ViewInject(R.id.tv_order_address)
	private TextView addressTxt;
	@ViewInject(R.id.tv_order_goods)
	private TextView goodsTxt;
	@ViewInject(R.id.tv_order_total)
	private TextView totalTxt;
	@ViewInject(R.id.tv_order_saving)
	private TextView savingTxt;
	@ViewInject(R.id.tv_order_postage)
	private TextView postageTxt;
	@ViewInject(R.id.tv_order_pay)
	private TextView payTxt;
	@ViewInject(R.id.btn_order_submit)
	private Button submitBtn;

	private List<ShoppingCarModel> selectedList = new ArrayList<ShoppingCarModel>();
	/**
	 * Saving in fen passed in by the caller; it is 0 when the extra is missing.
	 */
	private float jiesheng;
	private int totalPrice;
	private int postage;
	private String receiptName;
	private String telPhone;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		ViewUtils.inject(this);
		title.setText("确认订单");
		// Read before registering for sticky events, because getCarData shows this saving as soon
		// as the cart arrives.
		jiesheng = getIntent().getFloatExtra("jiesheng", 0f);
		leftBtn.setOnClickListener(this);
		addressWrapper.setOnClickListener(this);
		goodsTxt.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		EventBus.getDefault().registerSticky(this);
		getAddressFromServer();
	}

	/** 购物车传来的全部商品，只结算选中的 */
	@Subscriber(mode = ThreadMode.MAIN, tag = "carList_carData")
	private void getCarData(List<ShoppingCarModel> carData) {
		// Cleared first, so a repeated delivery does not double the list or the total.
		selectedList.clear();
		totalPrice = 0;
		int count = 0;
		for (ShoppingCarModel model : carData) {
			if (model.isSelected()) {
				selectedList.add(model);
				// Prices are strings in fen multiplied by quantity, e.g. price "1999" with count 2
				// adds 3998.
				totalPrice += Integer.parseInt(model.getPrice()) * model.getCount();
				count += model.getCount();
			}
		}
		EventBus.getDefault().removeStickyEvent(carData.getClass(), "carList_carData");
		goodsTxt.setText("共" + count + "件商品");
		totalTxt.setText("商品总额：￥" + NumUtils.formatFloat(totalPrice / 100f));
		savingTxt.setText("节省：￥" + NumUtils.formatFloat(jiesheng / 100f));
		// Postage is requested only once totalPrice is final, because the request body carries
		// that total.
		getPostageFromServer();
	}

	private void getPostageFromServer() {
		// The body is built by hand, e.g. {"totalPrice":3998}.
		HttpHelper.doPost(DataConst.URL_SHOP_POST, "{\"totalPrice\":" + totalPrice + "}", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showNetError(OrderActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// If parsing fails, postage keeps its previous value, which is 0 on the first
					// load, and both labels are still rewritten.
					postage = new JSONObject(responseInfo.result).getJSONObject("list").getInt("postage");
				} catch (JSONException e) {
					Log.e(TAG, "json解析异常");
				}
				postageTxt.setText("运费：￥" + NumUtils.formatFloat(postage / 100f));
				// The paid amount is total minus saving plus postage, e.g. 5000 - 500 + 1000 =
				// 5500 fen, which becomes 55 before formatting.
				payTxt.setText("实付：￥" + NumUtils.formatFloat((totalPrice - jiesheng + postage) / 100f));
			}
		});
	}

	/** 默认收货地址，没有默认的用第一个 */
	private void getAddressFromServer() {
		// Up to 100 addresses are fetched in a single page.
		String body = "{\"userId\":" + HFBAppApplication.instance.getLoginUser().getUserID()
				+ ",\"pageNo\":1,\"pageSize\":100,\"sessionId\":\"\"}";
		HttpHelper.doPost("http://api.example/zrjhfb/user/myshaddressList", body, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showNetError(OrderActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONArray list = new JSONObject(responseInfo.result).getJSONArray("list");
					JSONObject chosen = null;
					for (int i = 0; i < list.length(); i++) {
						// The first entry is taken as a fallback, and any entry with defultIndex 1
						// replaces it. With several defaults, the last one wins.
						if (chosen == null || list.getJSONObject(i).getInt("defultIndex") == 1) {
							chosen = list.getJSONObject(i);
						}
					}
					if (chosen != null) {
						setAddress(chosen.getString("receiptName"), chosen.getString("telPhone"),
								chosen.getString("addressProv") + chosen.getString("addressCity")
										+ chosen.getString("addressArea") + chosen.getString("addressInfo"));
					} else {
						// An empty list leaves the address fields null, and submitOrder then
						// refuses to send.
						nameTxt.setText("请选择收货地址");
					}
				} catch (JSONException e) {
					Log.e(TAG, "json解析异常");
				}
			}
		});
	}

	/**
	 * Keeps the three values that submitOrder sends and mirrors them in the header. A non-null
	 * address doubles as the "one has been chosen" marker.
	 */
	private void setAddress(String name, String phone, String addr) {
		receiptName = name;
		telPhone = phone;
		address = addr;
		nameTxt.setText("收货人：" + name);
		phoneTxt.setText(phone);
		addressTxt.setText("收货地址：" + addr);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one that returns no data, keeps the current address.
		if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK && data != null) {
			Address a = (Address) data.getSerializableExtra("address");
			setAddress(a.getReceiptName(), a.getTelPhone(),
					a.getAddressProv() + a.getAddressCity() + a.getAddressArea() + a.getAddressInfo());
		}
	}

	private void submitOrder() {
		// address stays null until a server address or a picked one has been set, so no order goes
		// out without a delivery address.
		if (address == null) {
			ToastUtil.showInfor(this, "请选择收货地址");
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("userId", HFBAppApplication.instance.getLoginUser().getUserID());
			params.put("receiptName", receiptName);
			params.put("telPhone", telPhone);
			params.put("address", address);
			JSONArray cartList = new JSONArray();
			for (ShoppingCarModel model : selectedList) {
				// Each item is sent by cart entry id and count only; no price is sent from here.
				cartList.put(new JSONObject().put("carListId", model.getCarListId()).put("count", model.getCount()));
			}
			params.put("cartList", cartList);
		} catch (JSONException e) {
			// A failure while building the body drops the submit without any message.
			return;
		}
		// The button stays disabled while the request runs, which blocks a second order from
		// repeated taps; both callbacks enable it again.
		submitBtn.setEnabled(false);
		HttpHelper.doPost(DataConst.URL_SHOP_NEWORDER, params.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				submitBtn.setEnabled(true);
				ToastUtil.showNetError(OrderActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				submitBtn.setEnabled(true);
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					if (json.getInt("code") != 200) {
						ToastUtil.showInfor(OrderActivity.this, json.getString("msg"));
						return;
					}
					gotoPay(json.getJSONObject("list"));
				} catch (JSONException e) {
					Log.e(TAG, "json解析异常");
				}
			}
		});
	}

	/** 疯抢商品扣减数量，再去支付 */
	private void gotoPay(JSONObject form) throws JSONException {
		// Builds two matching comma lists, e.g. crazy ids 7 and 9 with counts 1 and 3 give "7,9"
		// and "1,3". Items whose crazy id is 0 or less are left out.
		String ids = "";
		String counts = "";
		for (ShoppingCarModel model : selectedList) {
			if (model.getCrazyId() > 0) {
				ids += (ids.isEmpty() ? "" : ",") + model.getCrazyId();
				counts += (counts.isEmpty() ? "" : ",") + model.getCount();
			}
		}
		if (!ids.isEmpty()) {
			CrazyGoodsModel crazy = new CrazyGoodsModel();
			crazy.setIds(ids);
			crazy.setCounts(counts);
			// Posted as sticky so the event is kept for a subscriber that registers after this
			// post.
			EventBus.getDefault().postSticky(crazy, "fengqiang");
			startService(new Intent(this, CrazyGoodsService.class));
		}
		// These static fields are read by OnLinePayActivity when it builds its requests, so they
		// must be set before that screen opens.
		DataConst.WX_CALLBACK_URL = DataConst.SHOP_WX_CALLURL;
		DataConst.ZFB_CALLBACK_URL = DataConst.SHOP_ZFB_CALLURL;
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("finallyTotalPrice", form.getLong("finallyTotalPrice") + "");
		// The first selected item's title names the whole order.
		map.put("subject", selectedList.get(0).getTitle());
		// The server's formNo is passed under the key fromNo, which is the key OnLinePayActivity
		// reads.
		map.put("fromNo", form.getString("formNo"));
		EventBus.getDefault().postSticky(map, "order_params");
		startActivity(new Intent(this, OnLinePayActivity.class));
		// This screen closes, so going back from payment does not return to the confirmation.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.ll_order_address:
			startActivityForResult(new Intent(this, AddressActivity.class).putExtra("type", 2), REQUEST_ADDRESS);
			break;
		case R.id.tv_order_goods:
			// The selected items are handed to OrderGoodsListActivity as a sticky list tagged
			// orderList.
			EventBus.getDefault().postSticky(selectedList, "orderList");
			startActivity(new Intent(this, OrderGoodsListActivity.class));
			break;
		case R.id.btn_order_submit:
			submitOrder();
			break;
		}
	}
}
