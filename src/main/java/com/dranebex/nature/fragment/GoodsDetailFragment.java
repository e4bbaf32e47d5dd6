/*
 * Shows one product's pictures, name, prices and description, and adds the product to the cart.
 * newInstance packs six values into the arguments Bundle; onCreateView injects the views, reads
 * those values back, sets up the flash-sale state and posts for the product. The reply's list
 * object goes to setView, which fills the texts and the picture strip. A click on the add button
 * opens LoginActivity when no user is logged in, otherwise it calls addToCar, whose endpoint and
 * body depend on pageType.
 */
package com.dranebex.nature.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.LoginActivity;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.widget.HorizontalListView;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.NumUtils;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页的商品信息：图片、名称、价格，按商品类型加入购物车
 * pageType：1疯抢商品（robPrice为疯抢价，isbegin为疯抢是否开始），2普通商品，3活动商品（robPrice为活动价）
 */
public class GoodsDetailFragment extends BaseFragment {
	private static final String TAG = "GoodsDetailFragment";

	@ViewInject(R.id.hlv_goods_pictures)
	private HorizontalListView pictures;
	@ViewInject(R.id.tv_goods_name)
	private TextView name;
	@ViewInject(R.id.tv_goods_price)
	private TextView price;
	@ViewInject(R.id.tv_goods_old_price)
	private TextView oldPrice;
	@ViewInject(R.id.tv_goods_state)
	private TextView state;
	@ViewInject(R.id.tv_goods_content)
	private TextView content;
	@ViewInject(R.id.btn_add_car)
	private Button addBtn;

	private int goodsID;
	private int pageType;
	private String robPrice;
	private int activityID;
	private boolean isbegin;
	private int crzeId;

	/**
	 * Values travel in the arguments Bundle and are read back in onCreateView, so each key here
	 * must match the one read there.
	 */
	public static GoodsDetailFragment newInstance(int goodsID, int pageType, String robPrice, int activityID,
			boolean isbegin, int crzeId) {
		GoodsDetailFragment f = new GoodsDetailFragment();
		Bundle b = new Bundle();
		b.putInt("goodsID", goodsID);
		b.putInt("pageType", pageType);
		b.putString("robPrice", robPrice);
		b.putInt("activityID", activityID);
		b.putBoolean("isbegin", isbegin);
		b.putInt("crzeId", crzeId);
		f.setArguments(b);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_goods_detail, container, false);
		ViewUtils.inject(this, view);
		Bundle b = getArguments();
		goodsID = b.getInt("goodsID");
		pageType = b.getInt("pageType");
		robPrice = b.getString("robPrice");
		activityID = b.getInt("activityID");
		isbegin = b.getBoolean("isbegin");
		crzeId = b.getInt("crzeId");
		// Strike-through marks the original price as replaced by the current one.
		oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Only pageType 1 shows the state label and sets the button's enabled state; other types
		// keep the layout default.
		if (pageType == 1) {
			state.setVisibility(View.VISIBLE);
			state.setText(isbegin ? "疯抢进行中" : "疯抢还未开始");
			addBtn.setEnabled(isbegin);
		}
		addBtn.setOnClickListener(this);
		// Called after injection and argument reading, since the callbacks use the views, pageType
		// and robPrice.
		getDataFromServer();
		return view;
	}

	private void getDataFromServer() {
		// goodsID is an int, so building the JSON body by concatenation needs no escaping, e.g.
		// {"goodsId":42}.
		HttpHelper.doPost(DataConst.URL_SHOP_HOME_GOODSDETAIL, "{\"goodsId\":" + goodsID + "}", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "onFailure--->" + msg);
				ToastUtil.showNetError(getActivity());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
					// Any code other than 200 shows the server's msg and leaves the views
					// unfilled.
					if (json.getInt("code") != 200) {
						ToastUtil.showInfor(getActivity(), json.getString("msg"));
						return;
					}
					setView(json.getJSONObject("list"));
				} catch (JSONException e) {
					Log.e(TAG, "json解析异常");
				}
			}
		});
	}

	/**
	 * getString and getInt throw JSONException on a missing key, which onSuccess catches and logs;
	 * fields already set, such as the name, stay filled.
	 */
	private void setView(JSONObject goods) throws JSONException {
		name.setText(goods.getString("goodsName"));
		content.setText(goods.optString("content"));
		float now = goods.getInt("discountPrice");
		// 疯抢价、活动价由调用者传入
		if (pageType != 2 && robPrice != null) {
			// Example: pageType 1 with discountPrice 1990 and robPrice "990" gives now 990, shown
			// as 疯抢价 ￥ plus NumUtils.formatFloat(9.9), while pageType 2 always keeps 1990.
			now = Float.parseFloat(robPrice);
		}
		// pageType 2, or any value other than 1 or 3, gets no label.
		String label = pageType == 1 ? "疯抢价 " : pageType == 3 ? "活动价 " : "";
		price.setText(label + "￥" + NumUtils.formatFloat(now / 100f));
		oldPrice.setText("￥" + NumUtils.formatFloat(goods.getInt("originalPrice") / 100f));
		List<String> urls = new ArrayList<String>();
		// optJSONArray returns null when images is missing, and the loop condition checks for
		// that, so the strip gets an empty list instead of failing.
		JSONArray images = goods.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++) {
			urls.add(images.getString(i));
		}
		pictures.setAdapter(new CommonAdapter<String>(getActivity(), urls, R.layout.item_goods_picture) {
			@Override
			public void convert(ViewHolder helper, String item) {
				helper.setImageByUrl(R.id.iv_goods_picture, item);
			}
		});
	}

	/**
	 * 加入购物车：疯抢商品按疯抢ID，活动商品按活动商品ID，普通商品按商品ID
	 */
	private void addToCar() {
		String url;
		String body;
		// pageType 2 and any unmatched value fall through to the plain goods endpoint keyed by
		// goodsID.
		if (pageType == 1) {
			url = DataConst.URL_SHOP_HOME_ADDTOCAR03;
			body = "{\"crazyId\":" + crzeId + "}";
		} else if (pageType == 3) {
			url = DataConst.URL_SHOP_HOME_ADDTOCAR02;
			body = "{\"activityListId\":" + activityID + "}";
		} else {
			url = DataConst.URL_SHOP_HOME_ADDTOCAR01;
			body = "{\"goodsId\":" + goodsID + "}";
		}
		// The logged-in user id is appended to the URL rather than placed in the body; onClick
		// checks isLogin before this runs.
		HttpHelper.doPost(url + HFBAppApplication.instance.getLoginUser().getUserID(), body, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtil.showNetError(getActivity());
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (JSONParserHelper.lowConsult(responseInfo.result)) {
					ToastUtil.showInfor(getActivity(), "成功加入购物车");
				} else {
					ToastUtil.showInfor(getActivity(), "加入购物车失败");
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_car:
			// Without a login no request is sent, and since nothing else calls addToCar, the user
			// must tap the button again after logging in.
			if (!HFBAppApplication.instance.isLogin()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				addToCar();
			}
			break;
		}
	}
}
