/*
 * Builds the shop home screen from three separate POST requests. Goods categories fill a vertical
 * list, recommended goods fill a horizontal strip, and a paged list of "preferential" goods fills
 * a two-column grid. Each response is parsed by JSONParserHelper and then appended to, or bound
 * to, an adapter. The list and grid are then resized to their full content height so they sit
 * inside the pull-to-refresh scroll view. The loading animation stays up until a preferential page
 * parses successfully; pulling up loads the next page, and pulling down only closes the indicator
 * after a delay.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ShopHomeMidAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.ShopHomeCommandModel;
import com.dranebex.nature.model.ShopHomeMainCateModel;
import com.dranebex.nature.model.ShopPreModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.widget.HorizontalListView;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshScrollView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.NumUtils;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class ShopHomeActivity extends BaseFragmentActivity {
	private static final String TAG = "ShopHomeActivity";
	@ViewInject(R.id.ll_cainixihuan)
	private LinearLayout caiWrapper;
	@ViewInject(R.id.hLv_top)
	private HorizontalListView hListView;
	@ViewInject(R.id.lv_shop_category)
	private ListView midListView;
	/**
	 * Holds the models list by reference, so appending to models and then calling
	 * notifyDataSetChanged is enough to show new categories.
	 */
	private ShopHomeMidAdapter midAdapter;
	private CommonAdapter<ShopHomeCommandModel> topAdapter;
	@ViewInject(R.id.gv_bottomPre)
	private GridView bottomView;
	private CommonAdapter<ShopPreModel> bottomAdapter;
	@ViewInject(R.id.contentContainer)
	private PullToRefreshScrollView contentContainer;
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;// 加载动画
	@ViewInject(R.id.tv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_right_btn)
	private ImageView moreBtn;
	@ViewInject(R.id.tv_title)
	private TextView searchView;
	@ViewInject(R.id.ll_recommends)
	private LinearLayout recommendsView;
	
	/**
	 * Category list shared by midAdapter and the "more categories" button. It is only ever
	 * appended to and never cleared.
	 */
	private List<ShopHomeMainCateModel> models;
	/**
	 * Replaced on each successful recommend response. The strip's click handler indexes it by
	 * position, which lines up because topAdapter is built from this same list.
	 */
	private List<ShopHomeCommandModel> recommends;
	/**
	 * Collects every preferential page loaded so far, in order; bottomAdapter and the grid click
	 * handler both read it.
	 */
	private List<ShopPreModel> bottomData;

	/**
	 * One-based number of the preferential page last requested. It is raised before each pull-up
	 * request and lowered again if that request fails while the footer is shown.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shophome);
		// Must run before any annotated view field is used; every later line in onCreate depends
		// on these injected views.
		ViewUtils.inject(this);
		// Hides the scroll content and shows the loading animation until the first preferential
		// page arrives.
		isShowContent(false);
		models = new ArrayList<ShopHomeMainCateModel>();
		// Adapters are attached before the requests start, so the asynchronous callbacks only need
		// to add data and notify.
		initmidAdapter(models);
		midListView.setAdapter(midAdapter);
		getTypeDataFromServer();
		getCommandDataFromServer();
		bottomData = new ArrayList<ShopPreModel>();
		initBottomAdapter(bottomData);
		bottomView.setAdapter(bottomAdapter);
		// bottomData is still empty here, so the grid's measured height becomes 0 until
		// resetBottomData runs.
		configBottomGv();
		getPreGoodsFromServer(pageNo, pageSize);
		configScrollView();
		addListener();
	}

	private void addListener() {
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The positions match the recommends list because topAdapter is built from that
				// same list.
				int goodsID = recommends.get(position).getGoodsId();
				skipToDetail(goodsID);
			}
		});
		
		bottomView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int goodsID = bottomData.get(position).getGoodsId();
				skipToDetail(goodsID);
			}
		});
		
		leftBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		searchView.setOnClickListener(this);
	}

	private void skipToDetail(int goodsID) {
		Intent intent = new Intent(ShopHomeActivity.this,ShopGoodsDetailActivity.class);
		intent.putExtra("goodsID", goodsID);
		// Besides the goods ID, passes the fixed pageType value 2 to the detail screen.
		intent.putExtra("pageType", 2);
		startActivity(intent);
	}

	private void configScrollView() {
		contentContainer.setMode(PullToRefreshBase.Mode.BOTH);
		contentContainer.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A shown header means the user pulled down; a shown footer means the user pulled
				// up for the next page.
				if(contentContainer.isHeaderShown()){
					upRefresh();
				}else if(contentContainer.isFooterShown()){
					//获取分页信息
					pageNo++;
					getPreGoodsFromServer(pageNo, pageSize);
				}
			}
		});
	}
	/**
	 * A pull-down loads no new data. A Timer thread waits 2000 ms and then posts onRefreshComplete
	 * to the UI thread, because the widget may only be touched there.
	 */
	protected void upRefresh() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						contentContainer.onRefreshComplete();
					}
				});
			}
		}, 2000);
	}
	
	
	/**
	 * Gives the grid a fixed height so it shows every row inside the outer scroll view. Only the
	 * first item of each row is measured, plus 20 px of spacing. For example, 5 items in 2 columns
	 * measure positions 0, 2 and 4; rows of 200 px give 3 × 220 = 660.
	 */
	private void configBottomGv() {
		ListAdapter listAdapter = bottomView.getAdapter();
		if(listAdapter != null){
			int numColumns = 2;
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i=i+numColumns) {
				View listItem = listAdapter.getView(i, null, bottomView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight() + 20;
			}
			
			ViewGroup.LayoutParams params = bottomView.getLayoutParams();
			params.height = totalHeight;
			
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
			p.setMargins(10, 10, 10, 10);
			
			bottomView.setLayoutParams(params);
			bottomView.setHorizontalSpacing(20);
			bottomView.setVerticalSpacing(20);
			bottomView.invalidate();
			contentContainer.invalidate();
		}
		
	}
	
	/**
	 * Sets the category list's height to cover all its items, so it does not scroll on its own
	 * inside the scroll view.
	 */
	private void congfigListView() {
		if(midAdapter != null){
			int totalHeight = 0;
			for (int i = 0; i < midAdapter.getCount(); i++) {
				View listItem = midAdapter.getView(i, null, midListView);
				listItem.measure(0, 0);
				totalHeight +=  listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = midListView.getLayoutParams();
			// For example, 3 items of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
			params.height = totalHeight + (midListView.getDividerHeight() * (midAdapter.getCount() - 1));
			
			ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) params;
			p.setMargins(10, 10, 10, 10);
			midListView.setLayoutParams(params);
		}
	}
	
	private void isShowContent(boolean isShow) {
		contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
		animWrapper.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}
	
	private void initBottomAdapter(List<ShopPreModel> data) {
		bottomAdapter = new CommonAdapter<ShopPreModel>(this, data,
				R.layout.item_shophome_bottomgv) {
			@Override
			public void convert(ViewHolder helper, ShopPreModel item) {
				helper.setImageByUrl(R.id.iv_pre_goodsThumb,
						item.getSmallbasePath()+item.getSmallmicroUrl());
				helper.setText(R.id.tv_pre_goodsName, item.getGoodsName());
				// Prices arrive as integers in hundredths; for example, 1990 becomes 19.9 before
				// NumUtils.formatFloat formats it.
				helper.setText(R.id.tv_pre_goodsPrice, "￥"+NumUtils.formatFloat(item.getDiscountPrice()/100f));
			}
		};
	}

	private void initTopAdapter(List<ShopHomeCommandModel> data) {
		topAdapter = new CommonAdapter<ShopHomeCommandModel>(this, data,
				R.layout.item_shophome_toplv) {
			@Override
			public void convert(ViewHolder helper, ShopHomeCommandModel item) {
				helper.setText(R.id.tv_price, "￥"+NumUtils.formatFloat(item.getDiscountPrice()/100f));
				helper.setImageByUrl(R.id.iv_goods_thumb,item.getBasePath() +item.getMicroUrl());
				helper.setText(R.id.tv_oldPrice, "￥"+NumUtils.formatFloat(item.getOriginalPrice()/100f));
			}
		};
	}

	private void initmidAdapter(List<ShopHomeMainCateModel> list) {
		midAdapter = new ShopHomeMidAdapter(this, list);
	}
	
	
	private void getPreGoodsFromServer(int pageNo,int pageSize) {
		JSONObject params = new JSONObject();
		try {
			// Logged-out users are sent as userId "0"; otherwise the login user's ID is sent as a
			// string.
			if(!HFBAppApplication.instance.isLogin()){
			params.put("userId", "0");
			}else {
				params.put("userId", HFBAppApplication.instance.getLoginUser().getUserID()+"");
			}
			params.put("pageSize", pageSize);
			params.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The body then looks like {"userId":"0","pageSize":10,"pageNo":1}.
		String body = params.toString();
		
		HttpHelper.doPost("http://shop.example/app/user/getPreferential", body, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "onFailure--->"+msg);
				// 上拉加载失败，页码退回，下次上拉重新请求这一页
				if(contentContainer.isFooterShown()){
					ShopHomeActivity.this.pageNo--;
				}
				// The toast and the indicator close only happen when a pull gesture triggered this
				// request, not on the first load from onCreate.
				if(contentContainer.isRefreshing()){
					ToastUtil.showInfor(getApplicationContext(), "网络错误");
					contentContainer.onRefreshComplete();
				}
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e(TAG, "猜你喜欢--->"+responseInfo.result);
				List<ShopPreModel> list = JSONParserHelper.shopPreGoods(responseInfo.result);
				// When parsing returns null, nothing changes, and neither the content nor the
				// indicator state is touched.
				if(list != null){
					resetBottomData(list);
					// This first success swaps the loading animation for the content; later pages
					// repeat it harmlessly.
					isShowContent(true);
					if(contentContainer.isFooterShown()){
						contentContainer.onRefreshComplete();
					}
				}
			}
		});
	}
	/**
	 * Pages are appended rather than replaced, and the grid is remeasured so its height grows with
	 * the new rows.
	 */
	protected void resetBottomData(List<ShopPreModel> data) {
		bottomData.addAll(data);
		configBottomGv();
		bottomAdapter.notifyDataSetChanged();
	}
	private void getTypeDataFromServer() {
		// Sends a null body; the category and recommend endpoints take no parameters here.
		String body = null;
		HttpHelper.doPost("http://shop.example/app/goods/queryGoodsType", body, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "onFailure:" + msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e(TAG, "分类信息--->"+responseInfo.result);
				List<ShopHomeMainCateModel> newData = JSONParserHelper.shopHomeType(responseInfo.result);
				if(newData != null){
					resetData(newData);
					midAdapter.notifyDataSetChanged();
					// Runs after the new categories are in models, so the measured height counts
					// them.
					congfigListView();
				}
			}
		});
	}
	private void getCommandDataFromServer() {
		String body = null;
		HttpHelper.doPost("http://shop.example/app/goods/queryGoodsRecommend", body, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e(TAG, "ComcmandonFailure:" + msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e(TAG, "顶部推荐--->"+responseInfo.result);
				recommends = JSONParserHelper.shopHomeCommand(responseInfo.result);
				if(recommends != null){
					// Each success builds a fresh adapter around the newly parsed list instead of
					// notifying the old one.
					initTopAdapter(recommends);
					hListView.setAdapter(topAdapter);
					hListView.invalidate();
				}
			}
		});
	}

	protected void resetData(List<ShopHomeMainCateModel> newData) {
		models.addAll(newData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title://搜索框
			Intent mIntent = new Intent(ShopHomeActivity.this,GlobalSearchActivity.class);
			// Passes the fixed "from" value 2 to the search screen.
			mIntent.putExtra("from", 2);
			startActivity(mIntent);
			break;
		case R.id.tv_left_btn://返回按钮
			finish();
			break;
		case R.id.tv_right_btn://更多分类按钮
			// The button does nothing until at least one category has loaded. The list goes out as
			// a sticky event tagged "typelist", so a subscriber in the next screen can still
			// receive it after it registers.
			if(models != null && models.size() >= 1){
				EventBus.getDefault().postSticky(models, "typelist");
				Intent intent = new Intent(ShopHomeActivity.this,ShopGoodsTypeFirstListActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		
	}
}
