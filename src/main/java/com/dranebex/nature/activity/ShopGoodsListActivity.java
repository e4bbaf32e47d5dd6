/*
 * Shows a paged grid of goods fetched from one of three endpoints. The rush-sale list is used when
 * pageType is 1, the first-level class list when classID is positive, and the goods-type list
 * otherwise. onCreate reads the extras, binds the adapter to the goods list and loads page 1. Each
 * pull from the end raises pageNo and appends the next page to the same list. Tapping a cell opens
 * ShopGoodsDetailActivity; for rush-sale goods it also passes the rush price, id and start state.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.model.ShopPreModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.NumUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表：按一级分类(classID)、二级分类(typeid)，或疯抢商品(pageType为1)
 */
public class ShopGoodsListActivity extends BaseFragmentActivity {
	private static final String TAG = "ShopGoodsListActivity";

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.gv_goods_list)
	private PullToRefreshGridView mGridView;
	@ViewInject(R.id.tv_goods_list_empty)
	private TextView emptyView;

	private int pageType;
	private int classID;
	private int typeid;
	/**
	 * Starts at 1 and is only ever raised, so rows are only ever appended.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	private List<ShopPreModel> goods;
	private CommonAdapter<ShopPreModel> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_goods_list);
		ViewUtils.inject(this);
		// Any pageType other than 1 gives the ordinary list; 2 is the default.
		pageType = getIntent().getIntExtra("pageType", 2);
		classID = getIntent().getIntExtra("classID", 0);
		typeid = getIntent().getIntExtra("typeid", 0);
		title.setText(pageType == 1 ? "疯抢" : "商品列表");
		// The adapter is built over this same list object, so addAll followed by
		// notifyDataSetChanged is enough to show new rows.
		goods = new ArrayList<ShopPreModel>();
		initAdapter();
		mGridView.setAdapter(adapter);
		// Only pulling from the end is enabled; it loads more rows rather than reloading the list.
		mGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		addListener();
		getDataFromServer();
	}

	private void initAdapter() {
		adapter = new CommonAdapter<ShopPreModel>(this, goods, R.layout.item_shophome_bottomgv) {
			@Override
			public void convert(ViewHolder helper, ShopPreModel item) {
				helper.setImageByUrl(R.id.iv_pre_goodsThumb, item.getSmallbasePath() + item.getSmallmicroUrl());
				helper.setText(R.id.tv_pre_goodsName, item.getGoodsName());
				// Rush-sale items hold their price as a string that is parsed here; other items
				// use the float discount price. Both are divided by 100, so 1990 is shown as ￥
				// followed by formatFloat(19.9).
				float price = pageType == 1 ? Float.parseFloat(item.getRobPrice()) : item.getDiscountPrice();
				helper.setText(R.id.tv_pre_goodsPrice, "￥" + NumUtils.formatFloat(price / 100f));
			}
		};
	}

	private void addListener() {
		leftBtn.setOnClickListener(this);
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				// Raised before the request so getDataFromServer sends the following page number.
				pageNo++;
				getDataFromServer();
			}
		});
		mGridView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ShopPreModel item = goods.get(position);
				Intent intent = new Intent(ShopGoodsListActivity.this, ShopGoodsDetailActivity.class);
				intent.putExtra("goodsID", item.getGoodsId());
				intent.putExtra("pageType", pageType == 1 ? 1 : 2);
				if (pageType == 1) {
					// 疯抢商品：疯抢价、疯抢ID，以及是否已经开始
					intent.putExtra("robPrice", item.getRobPrice());
					intent.putExtra("activityID", item.getId());
					// The same rush-sale id goes out under both keys.
					intent.putExtra("crzeId", item.getId());
					intent.putExtra("isbegin", isBegin(item.getRobStartTime()));
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * True when the start time, parsed as yyyy-MM-dd HH:mm:ss in the device's time zone, is at or
	 * before now. Null or unparseable text gives false.
	 */
	private boolean isBegin(String startTime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startTime).getTime() <= System.currentTimeMillis();
		} catch (Exception e) {
			return false;
		}
	}

	private void getDataFromServer() {
		JSONObject params = new JSONObject();
		String url;
		try {
			if (pageType == 1) {
				url = DataConst.USER_ACTIVEGOODSLIST;
			} else if (classID > 0) {
				url = DataConst.URL_SHOP_HOME_GOODSLIST;
				params.put("classId", classID);
			} else {
				url = DataConst.URL_SHOP_HOME_GOODS;
				params.put("goodstypeid", typeid);
			}
			params.put("pageNo", pageNo);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			// If the body cannot be built, no request is sent.
			return;
		}
		HttpHelper.doPost(url, params.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "onFailure--->" + msg);
				mGridView.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<ShopPreModel> list = JSONParserHelper.shopPreGoods(responseInfo.result);
				// A null parse result leaves the list unchanged.
				if (list != null) {
					goods.addAll(list);
					adapter.notifyDataSetChanged();
				}
				// The empty label reflects every page loaded so far, not just this one.
				emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
				// Called on both success and failure so the pull indicator is released.
				mGridView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		}
	}
}
