/*
 * Shows one store's commodities in a grid, fetched once each time the view is created. newInstance
 * puts storeId and selectedItem into the arguments, and onCreateView reads them. initView builds
 * the progress dialog, the grid, the adapter and the empty-state text. initData then posts a
 * request for the first page of ten, including the user id if someone is logged in. The response
 * fills the adapter or reveals the empty-state text. Tapping a cell opens the image viewer with
 * the whole list and the tapped position.
 */
package com.dranebex.nature.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.ViewImageActivity;
import com.dranebex.nature.adapter.ShopAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.CommodityList;
import com.dranebex.nature.entity.MoreCommodityListEntity;
import com.dranebex.nature.model.User;
import com.dranebex.nature.request.more.GetCommodityListRequest;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.MyGridView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;

/**
 * 商城商品
 * 
 * 
 */
public class GoodsFragment extends BaseFragment {
	ScrollView mSvGoods;
	MyGridView mGridview;
	TextView mTvNoGoods;
	private ArrayList<CommodityList> mList;
	private ShopAdapter mAdapter;
	private int storeId;
	private Context mContext;
	private DefineProgressDialog dialog;
	/**
	 * userId stays 0 when nobody is logged in, because it is only assigned inside the login check.
	 */
	private long userId;
	private int selectedItem;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_goods_fragment, container,
				false);
		mContext = getActivity();
		storeId = getArguments().getInt("storeId");
		selectedItem = getArguments().getInt("selectedItem");
		initView(view);
		// initData must run after initView, because it shows the dialog and its callback uses the
		// adapter and text view that initView creates.
		initData();
		return view;
	}

	private void initData() {
		int pageNo = 1;
		int pageSize = 10;
		String sessionId = "";
		if (HFBAppApplication.instance.isLogin()) {
			User user = HFBAppApplication.instance.getLoginUser();
			userId = user.getUserID();
		}
		// The dialog cannot be cancelled by the user, so both callbacks dismiss it themselves.
		// Otherwise the screen would stay covered.
		dialog.show();
		HttpHelper.doPost("http://app.example/zrjhfb/shfw/getcommoditylist",
				JsonUtils.requestEntityToJson(new GetCommodityListRequest(
						userId, storeId, sessionId, pageNo, pageSize)),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String response) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						ToastUtil.showInfor(getActivity(), "网络连接异常");
						L.l("请求失败：异常信息：" + error + "；response：" + response);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						MoreCommodityListEntity object = JsonUtils.instance()
								.fromJson(responseInfo.result,
										MoreCommodityListEntity.class);
						L.l("请求成功，返回数据：" + responseInfo.result);
						L.l("服务器返回消息：" + object.getMsg());
						L.l("服务器返回码：" + object.getCode());
						// A missing list object and an empty commodity list both lead to the
						// empty-state text being shown.
						if (object.getList() == null) {
							mTvNoGoods.setVisibility(View.VISIBLE);
						} else {
							// mList is replaced by the server's list. The adapter receives the
							// same list through setDataList, and the click listener later sends it
							// to the viewer.
							mList = object.getList().getCommodityList();
							L.l("服务器返回数据条数：" + mList.size());
							if (mList.size() == 0) {
								mTvNoGoods.setVisibility(View.VISIBLE);
							} else {
								mAdapter.setDataList(mList);
								mTvNoGoods.setVisibility(View.GONE);
							}

						}
					}
				});
	}

	private void initView(View view) {
		dialog = new DefineProgressDialog(getActivity());
		dialog.setCancelable(false);

		mSvGoods = (ScrollView) view.findViewById(R.id.sv_goods_fragment_goods);
		mGridview = (MyGridView) view.findViewById(R.id.gridView_shop);
		mTvNoGoods = (TextView) view
				.findViewById(R.id.tv_goods_fragment_nogoods);
		mTvNoGoods.setVisibility(View.GONE);
		// For selected items 3 to 7 the empty text is changed to a no-service-items message. Other
		// values keep the text set in the layout.
		if (selectedItem == 3 || selectedItem == 4 || selectedItem == 5
				|| selectedItem == 6 || selectedItem == 7) {
			mTvNoGoods.setText("暂无服务项目");
		}
		mList = new ArrayList<CommodityList>();
		mAdapter = new ShopAdapter(getActivity(), mList);
		mGridview.setAdapter(mAdapter);

		mGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						ViewImageActivity.class);
				// The whole current list and the tapped index are sent, so the viewer receives
				// every item along with where to start.
				intent.putExtra("datas", mList);
				intent.putExtra("currentItem", position);
				startActivity(intent);

			}
		});
	}

	public static GoodsFragment newInstance(int storeId, int selectedItem) {
		Bundle bundle = new Bundle();
		bundle.putInt("storeId", storeId);
		bundle.putInt("selectedItem", selectedItem);
		GoodsFragment f = new GoodsFragment();
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onClick(View arg0) {

	}

}
