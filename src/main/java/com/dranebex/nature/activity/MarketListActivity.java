/*
 * Lists flea-market posts of one marketType in pages of ten, with pull-to-refresh and load-more. A
 * refresh always asks for page 1 and replaces the rows. Load-more asks for the page after pageNo
 * and appends it, and pageNo advances only when that request succeeds. The first load happens in
 * onResume and is driven by the static isRefresh flag, which other screens can clear to force a
 * reload when this one comes back.
 */
package com.dranebex.nature.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.HouseBuyAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.MarketEntity;
import com.dranebex.nature.entity.MarketListEntity;
import com.dranebex.nature.request.more.GetMarketListRequest;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.CustomListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

import java.util.List;

/**
 * 跳蚤市场列表：extras marketType（3）和 title（字符串资源id）。下拉刷新、加载更多，点击条目进入详情。
 */
public class MarketListActivity extends BaseFragmentActivity {

	/** 列表是否已是最新：详情页删除发布后置为false，回到本页时重新加载 */
	public static boolean isRefresh = false;

	private static final String URL = "http://api.example/zrjhfb/shfw/getmarketlist";

	private Context mContext;
	private CustomListView mListview;
	private HouseBuyAdapter adapter;
	private List<MarketEntity> mDataList;
	private DefineProgressDialog dialog;
	private int marketType;
	/**
	 * Stays 0 when nobody is logged in, and that 0 is then sent in every request.
	 */
	private long userId;
	private int pageNo = 1;
	private int pageSize = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_list);
		mContext = this;
		if (HFBAppApplication.instance.isLogin()) {
			userId = HFBAppApplication.instance.getLoginUser().getUserID();
		}
		marketType = getIntent().getIntExtra("marketType", 3);
		dialog = new DefineProgressDialog(this);
		dialog.setCancelable(false);

		ImageView back = (ImageView) findViewById(R.id.iv_left_btn);
		back.setImageResource(R.drawable.btn_back);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getIntExtra("title", 0));

		mListview = (CustomListView) findViewById(R.id.listView1);
		// mDataList is still null at this point; the adapter gets real rows through setData after
		// each response.
		adapter = new HouseBuyAdapter(this, mDataList, marketType, 0);
		mListview.setAdapter(adapter);
		mListview.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getRefreshDataList();
			}
		});
		mListview.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				getLoadMoreDataList();
			}
		});
		// 首次加载在onResume中
		isRefresh = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate clears the flag, so the first resume always loads. The flag is set before
		// loading, so later resumes keep the current rows until some code clears it again.
		if (!isRefresh) {
			isRefresh = true;
			getRefreshDataList();
		}
	}

	private String getRequest(int pageNo) {
		// Every request differs only in pageNo; all other arguments are fixed for this screen.
		return JsonUtils.requestEntityToJson(new GetMarketListRequest(userId, "", marketType, 0, "", "", 0, 0,
				0, 0, pageNo, pageSize, ""));
	}

	/**
	 * 刷新或第一次加载
	 */
	private void getRefreshDataList() {
		dialog.show();
		HttpHelper.doPost(URL, getRequest(1), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				L.l("请求失败：" + e + ";" + s);
				ToastUtil.showInfor(mContext, "网络连接异常");
				mListview.onRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				pageNo = 1;
				mDataList = JsonUtils.instance().fromJson(response.result, MarketListEntity.class).getList();
				adapter.setData(mDataList);
				if (mDataList.size() == 0) {
					ToastUtil.showInfor(mContext, "暂无数据");
				}
				// A full page hints that more may exist: 10 rows turn load-more on, while 7 rows
				// turn it off.
				mListview.setCanLoadMore(mDataList.size() >= pageSize);
				mListview.onRefreshComplete();
			}
		});
	}

	/**
	 * 加载下一页
	 */
	private void getLoadMoreDataList() {
		// No progress dialog is shown for paging; only the list's load-more state is ended once
		// the reply arrives.
		HttpHelper.doPost(URL, getRequest(pageNo + 1), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException e, String s) {
				ToastUtil.showInfor(mContext, "网络连接异常");
				mListview.onLoadMoreComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				List<MarketEntity> list = JsonUtils.instance().fromJson(response.result, MarketListEntity.class)
						.getList();
				// pageNo moves only after a successful reply, so a failed page is asked for again
				// on the next load-more.
				pageNo++;
				mDataList.addAll(list);
				adapter.setData(mDataList);
				// A short page, e.g. 4 rows, means the end was reached and turns load-more off. A
				// last page that is exactly full leaves it on until an empty page arrives.
				if (list.size() < pageSize) {
					ToastUtil.showInfor(mContext, "数据已经全部加载");
					mListview.setCanLoadMore(false);
				}
				mListview.onLoadMoreComplete();
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_left_btn) {
			finish();
		}
	}
}
