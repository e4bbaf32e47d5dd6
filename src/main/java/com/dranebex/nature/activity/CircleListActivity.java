/*
 * Shows a paged list of shop entries by POSTing a GetShoperIndexRequset to a fixed URL, and lets
 * the user refresh, load more pages, and sort by price or by view count. onCreate reads the intent
 * extras into the request defaults and wires the views. It then shows a list passed in the intent,
 * or fetches page one. Every refresh, sort or filter builds a fresh request through
 * getDefaultRequest, which also resets the shared pageNo, selectMaxArea, intNum and lookCount
 * fields. Load-more reuses mRequset and advances pageNo, and each response either replaces or
 * extends mDataList, which the adapter shows through changeData.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CircleListAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.ShoperIndexEntity;
import com.dranebex.nature.model.User;
import com.dranebex.nature.request.more.GetShoperIndexRequset;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.CustomListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CircleListActivity extends BaseFragmentActivity {
	
	private Context mContext;
	private DefineProgressDialog dialog;
	private long userId;
	private GetShoperIndexRequset mRequset;
	private PopupWindow mPopupWindow;
	View mViewBase;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	private ImageView back, publish, find;
	private TextView title;
	private int titleRes;
	LinearLayout rl_building_search;
	LinearLayout linerprice, linernuber;
	private int selectedItem;// 第几项选中
	ImageView pricetop, pricebottom, 
			nubertop, nuberbottom;
	/**
	 * Rows currently shown; refresh replaces it and load-more appends each new page to it.
	 */
	ArrayList<ShoperIndexEntity> mDataList;
	boolean isnet = false, ispricecheck = false, isnubcheck = false,
			isfiltrate = false;
	ArrayList<ShoperIndexEntity> mNewDataList;
	List<String> itemarea = new ArrayList<String>();
	private String selectarea = "";
	private int storeTypeId = 1;
	private int pageSize = 10;
	/**
	 * Page last requested: load-more increments it before sending and steps it back on failure,
	 * while getDefaultRequest resets it to 1.
	 */
	private int pageNo = 1;
	private String selectMaxArea = "";
	private int intNum = 0;
	private int lookCount = 0;
	private String sessionId = "";
	CircleListAdapter adapter;
	private CustomListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sell_house_other);
		HFBAppApplication.instance.activities.add(this);
		mContext = this;
		init();
		initViews();
		initData();
	}

	private void init() {
		storeTypeId = getIntent().getIntExtra("storeTypeId", 1);
		titleRes = getIntent().getIntExtra("title", 0);
		selectedItem = getIntent().getIntExtra("selectedItem", 0);
		// userId stays 0 when nobody is logged in, and that 0 is sent in every request.
		if (HFBAppApplication.instance.isLogin()) {
			User user = HFBAppApplication.instance.getLoginUser();
			userId = user.getUserID();
		}
		mRequset = getDefaultRequest();
	}

	/**
	 * Builds a first-page request with no area filter and no sorting. It also writes pageNo,
	 * selectMaxArea, intNum and lookCount back to the fields, so calling it discards any load-more
	 * progress and any earlier sort or filter.
	 */
	private GetShoperIndexRequset getDefaultRequest() {
		GetShoperIndexRequset requset = new GetShoperIndexRequset();
		requset.setUserId(userId);
		requset.setStoreTypeId(storeTypeId);
		pageNo = 1;
		requset.setPageNo(pageNo);
		requset.setPageSize(pageSize);
		selectMaxArea = "";
		requset.setSelectMaxArea(selectMaxArea);
		intNum = 0;
		requset.setIntNum(intNum);
		lookCount = 0;
		requset.setLookCount(lookCount);
		requset.setSessionId(sessionId);
		return requset;
	}

	private void initViews() {
		dialog = new DefineProgressDialog(this);
		dialog.setCancelable(false);
		rl_building_search = (LinearLayout) findViewById(R.id.rl_build_search);
		rl_building_search.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.iv_left_btn);
		back.setImageResource(R.drawable.btn_back);
		back.setOnClickListener(this);
		find = (ImageView) findViewById(R.id.iv_right_btn);
		find.setOnClickListener(this);
		publish = (ImageView) findViewById(R.id.image_sell_house_fabu);
		publish.setVisibility(View.GONE);
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(titleRes);
		
		/*价格排序*/
		linerprice = (LinearLayout) findViewById(R.id.liner_one);
		/*浏览量排序*/
		linernuber = (LinearLayout) findViewById(R.id.liner_two);
		
		pricetop = (ImageView) findViewById(R.id.ima_pricetop);
		pricebottom = (ImageView) findViewById(R.id.ima_pricebotton);
		nubertop = (ImageView) findViewById(R.id.ima_nubtop);
		nuberbottom = (ImageView) findViewById(R.id.ima_nubbotton);
		linerprice.setOnClickListener(this);
		linernuber.setOnClickListener(this);
		listview = (CustomListView) findViewById(R.id.listView1);

		mViewBase = findViewById(R.id.re_line);
		// mDataList is still null at this point; the adapter gets its rows later through
		// changeData.
		adapter = new CircleListAdapter(mContext, mDataList, selectedItem);
		listview.setAdapter(adapter);
		listview.setCanLoadMore(true);
		listview.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (!Utils.isNetworking(mContext)) {
					Toast.makeText(mContext, "没有网络", Toast.LENGTH_SHORT).show();
				} else {
					// Pull-to-refresh starts again from page 1 with the default sort and filter.
					// It replaces mRequset, so later load-more calls continue from this fresh
					// request.
					mRequset = getDefaultRequest();
					getRefreshDataList(mRequset);
				}
			}
		});
		listview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (!Utils.isNetworking(mContext)) {
					Toast.makeText(mContext, "没有网络", Toast.LENGTH_SHORT).show();
				} else {
					isnet = false;
					getLoadMoreDataList();
				}
			}
		});
	}

	/**
	 * 加载更多
	 */
	protected void getLoadMoreDataList() {
		dialog.show();
		// Example: after page 1, pageNo becomes 2 and page 2 is requested; the failure callback
		// moves it back to 1.
		mRequset.setPageNo(++pageNo);
		HttpHelper.doPost("http://shop.example/nature/shfw/getshoperindex",
				JsonUtils.requestEntityToJson(mRequset),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String response) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						ToastUtil.showInfor(CircleListActivity.this, "网络连接异常");
						L.l("请求失败：异常信息：" + arg0 + "；response：" + response);
						// 这一页没有取到，下次加载更多仍取这一页
						mRequset.setPageNo(--pageNo);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						// The rows come from the "list" field of the JSON object in the response
						// body.
						mNewDataList = (ArrayList<ShoperIndexEntity>) JSON
								.parseArray(JSON.parseObject(response.result)
										.getString("list"),
										ShoperIndexEntity.class);
						// With no earlier rows the page becomes the whole list, and the short-page
						// check below is skipped in this branch.
						if (mDataList == null) {
							mDataList = mNewDataList;
							adapter.changeData(mDataList);
						} else {
							if (mNewDataList != null && mNewDataList.size() > 0) {
								mDataList.addAll(mNewDataList);
								adapter.changeData(mDataList);
							}
							// A page shorter than pageSize means there are no more pages. With
							// pageSize 10, a page of 4 rows or no list shows "加载完毕" and turns
							// load-more off until getRefreshDataList turns it back on.
							if (mNewDataList == null || mNewDataList.size() < pageSize) {
								ToastUtil.showInfor(CircleListActivity.this,
										"加载完毕");
								listview.setCanLoadMore(false);
							}
						}
					}
				});
		// Called right after the request is posted, not from the callbacks, so the loading footer
		// is closed without waiting for the response.
		listview.onLoadMoreComplete();
	}

	/**
	 * 刷新 或者第一次加载
	 * 
	 * @param request
	 */
	protected void getRefreshDataList(GetShoperIndexRequset request) {
		dialog.show();
		// 重新加载第一页（刷新、排序）时，上次加载完毕关掉的加载更多要重新打开
		listview.setCanLoadMore(true);
		HttpHelper.doPost("http://shop.example/nature/shfw/getshoperindex",
				JsonUtils.requestEntityToJson(request),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String response) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						ToastUtil.showInfor(CircleListActivity.this, "网络连接异常");
						L.l("请求失败：异常信息：" + arg0 + "；response：" + response);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						L.l("服务器返回的的数据：" + response.result);
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						mNewDataList = (ArrayList<ShoperIndexEntity>) JSON
								.parseArray(JSON.parseObject(response.result)
										.getString("list"),
										ShoperIndexEntity.class);
						// Refresh always replaces the rows, so a null or empty page clears the
						// list and shows "暂无数据".
						mDataList = mNewDataList;
						adapter.changeData(mNewDataList);
						if (mNewDataList == null || mNewDataList.size() < 1) {
							ToastUtil.showInfor(CircleListActivity.this,
									"暂无数据");
						}
					}
				});
		// As with load-more, the refresh header is closed as soon as the request is posted.
		listview.onRefreshComplete();
	}

	private void initData() {
		settings = getSharedPreferences("dimeshoplkcache", Context.MODE_PRIVATE);
		editor = settings.edit();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A list passed in as "dataList" is shown directly with no request; otherwise page one
			// is fetched. When the intent carries no extras at all, neither happens and the list
			// stays empty.
			mDataList = (ArrayList<ShoperIndexEntity>) extras.get("dataList");
		if (mDataList == null){
			
            // This request is not stored in mRequset, but init already built the same defaults,
            // and this call sets pageNo to 1 again, so the first load-more asks for page 2.
            getRefreshDataList(getDefaultRequest());
		}else{
				adapter.changeData(mDataList);
		}
			
			
		}
	
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner_one:// 按价格排序
			mRequset = getDefaultRequest();
			// Each tap flips the price direction: the first tap sends intNum 1, the second sends
			// 2, the third 1 again. Starting from getDefaultRequest leaves lookCount at 0, so only
			// one sort is active, and the view-count arrows are reset to match.
			ispricecheck = !ispricecheck ? true : false;
			if (ispricecheck) {
				pricetop.setImageResource(R.drawable.paixu_2);
				pricebottom.setImageResource(R.drawable.paixu);
				mRequset.setIntNum(1);
			} else {
				pricetop.setImageResource(R.drawable.paixu);
				pricebottom.setImageResource(R.drawable.paixu_2);
				pricebottom.setRotationX(180);
				mRequset.setIntNum(2);
			}
			nubertop.setImageResource(R.drawable.paixu_2);
			nuberbottom.setImageResource(R.drawable.paixu_2);
			getPopupWindowInstance();
			getRefreshDataList(mRequset);
			break;
		case R.id.liner_two:// 按浏览量排序
			mRequset = getDefaultRequest();
			// Same toggle for view count: lookCount alternates 1, 2, 1, while intNum is reset to 0
			// and the price arrows go back to neutral.
			isnubcheck = !isnubcheck ? true : false;
			if (isnubcheck) {
				nubertop.setImageResource(R.drawable.paixu_2);
				nuberbottom.setImageResource(R.drawable.paixu);
				mRequset.setLookCount(1);
			} else {
				nubertop.setImageResource(R.drawable.paixu);
				nuberbottom.setImageResource(R.drawable.paixu_2);
				nuberbottom.setRotationX(180);
				mRequset.setLookCount(2);
			}
			pricetop.setImageResource(R.drawable.paixu_2);
			pricebottom.setImageResource(R.drawable.paixu_2);
			getPopupWindowInstance();
			getRefreshDataList(mRequset);
			break;
		
		case R.id.iv_left_btn: // 返回
			finish();
			break;
		case R.id.tex_ensure: // 确定筛选
			mRequset = getDefaultRequest();
			getPopupWindowInstance();
			selectarea = "";
			// Joins the chosen areas with commas: ["A"] gives "A", while ["A","B"] builds "A,B,"
			// and the trailing comma is cut below to give "A,B"; an empty list sends "".
			if (itemarea.size() == 1) {
				selectarea = itemarea.get(0);
			} else if (itemarea.size() > 1) {
				for (int i = 0; i < itemarea.size(); i++) {
					selectarea += itemarea.get(i) + ",";
				}
			}
			if (selectarea.endsWith(",")) {
				selectarea = selectarea.substring(0, selectarea.length() - 1);
			}
			mRequset.setSelectMaxArea(selectarea);
			getRefreshDataList(mRequset);
			linerprice.setOnClickListener(this);
			linernuber.setOnClickListener(this);
			break;
		case R.id.liner_back: // 关闭弹窗
			getPopupWindowInstance();
			break;
		}

	}

	/**
	 * Dismisses the popup if one exists and re-attaches the two sort click listeners; when
	 * mPopupWindow is null it does nothing.
	 */
	private void getPopupWindowInstance() {
		if (null != mPopupWindow) {
			mPopupWindow.dismiss();
			linerprice.setOnClickListener(this);
			linernuber.setOnClickListener(this);
		}
	}

}
