/*
 * Shows a paged list of community trend items for one type. onCreate reads the type from the
 * arguments, builds the first request and fires it. The view then binds a CustomListView with
 * pull-to-refresh and load-more listeners. Each listener replaces mRequest and sets refreshMode
 * before calling getDataFromService, and handleResultDatas uses that mode to either replace or
 * append the rows. A page shorter than pageSize turns off load-more and shows the no-more label. A
 * tap opens WebViewActivity with the item's state as its uri.
 */
package com.dranebex.nature.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.WebViewActivity;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.SheQuDongTaiEntity;
import com.dranebex.nature.entity.SheQuDongTaiListEntity;
import com.dranebex.nature.request.home.GetTrendsListRequest;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.CustomListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers create it with newInstance, which sets the arguments. The constructor is public and
 * empty, as the framework needs when it re-creates the fragment from its saved state.
 */
@SuppressLint("ValidFragment")
public class SheQuDongTaiFragment extends BaseFragment {

	/**
	 * The key holds a 0-based index, and initData adds 1 to it to get typeId.
	 */
	private static String ARG_POSITION = "ARG_POSITION";

	private SheQuDongTaiAdapter mAdapter;
	private CustomListView mListView;
	private TextView mTvNoMore;

	// 分页相关参数
	private int pageSize;
	/**
	 * startRow is used only for the first request; load-more uses the count of loaded items as its
	 * offset instead.
	 */
	private int startRow;
	private int refreshMode = 0; // 0:下拉刷新,1:上拉加载更多

	/**
	 * After each refresh this field points to the parsed list itself, which is also the list the
	 * adapter holds.
	 */
	private List<SheQuDongTaiEntity> mDatas;
	/**
	 * getDataFromService sends whatever request this field holds at the time of the call.
	 */
	private GetTrendsListRequest mRequest;

	/**
	 * The dialog cannot be cancelled by the user and is shown for every request until a callback
	 * closes it.
	 */
	private DefineProgressDialog dialog;

	private int typeId;

	public SheQuDongTaiFragment() {
	}

	/**
	 * For example, newInstance(0) stores 0, which gives typeId 1.
	 */
	public static SheQuDongTaiFragment newInstance(int typeId) {
		SheQuDongTaiFragment instance = new SheQuDongTaiFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_POSITION, typeId);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first, because it creates the dialog and mRequest that
		// getDataFromService uses. The first request starts here, before the view exists.
		initData();
		getDataFromService();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_shequdongtai, null);
		initView(view);
		addListener();
		return view;
	}

	private void initView(View view) {
		mTvNoMore = (TextView) view
				.findViewById(R.id.tv_fragment_shequdongtai_nomore);
		mTvNoMore.setVisibility(View.GONE);
		mListView = (CustomListView) view
				.findViewById(R.id.clv_fragment_shequdongtai_list);
		// The list's own end footer is removed, and mTvNoMore marks the end instead.
		mListView.removeFooterView(mListView.mEndRootView);
		mListView.setAdapter(mAdapter);
	}

	private void addListener() {
		addRefreshListener();
		addLoadMoreListener();
		addItemClickListener();
	}

	private void addItemClickListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position - 1 skips the list's header row
				startActivity(new Intent(getActivity(), WebViewActivity.class)
						.putExtra("uri", mDatas.get(position - 1).getState())
						.putExtra("title", "社区动态详情页"));

			}
		});
	}

	private void addLoadMoreListener() {
		mListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// The offset is the number of items already loaded. For example, with 20 rows
				// loaded, the next request asks for 10 rows starting at row 20.
				mRequest = new GetTrendsListRequest(mDatas.size(),
						pageSize, typeId);
				refreshMode = 1;
				getDataFromService();
			}
		});
	}

	private void addRefreshListener() {
		mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh restarts at row 0 with 10 rows, the same size that initData sets as
				// pageSize.
				mRequest = new GetTrendsListRequest(0, 10, typeId);
				refreshMode = 0;
				getDataFromService();
			}
		});
	}

	private void initData() {
		mDatas = new ArrayList<SheQuDongTaiEntity>();
		dialog = new DefineProgressDialog(getActivity());
		dialog.setCancelable(false);
		// get returns an Object, which is cast to Integer and unboxed before 1 is added.
		typeId = (Integer) getArguments().get(ARG_POSITION) + 1;
		startRow = 0;
		pageSize = 10;
		mRequest = new GetTrendsListRequest(startRow, pageSize, typeId);
		mAdapter = new SheQuDongTaiAdapter(mDatas);
	}

	private void getDataFromService() {
		dialog.show();
		HttpHelper.doPost("http://api.example/zrjhfb/communityTrends/getTrendsList",
				JsonUtils.requestEntityToJson(mRequest),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception,
							String response) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						L.l("请求社区动态列表数据失败：异常信息：" + exception + "；response：" + response);
						ToastUtil.showInfor(getActivity(), "网络异常，请稍后再试");
						// Both completion calls run whatever mode started the request, so the
						// active indicator stops in either case.
						mListView.onRefreshComplete();
						mListView.onLoadMoreComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog.isShowing()) {
							dialog.cancel();
						}
						L.l("请求社区动态列表数据成功：返回数据：" + responseInfo.result);
						mListView.onRefreshComplete();
						mListView.onLoadMoreComplete();
						handleResultDatas(responseInfo);
					}

				});
	}

	private void handleResultDatas(ResponseInfo<String> responseInfo) {
		SheQuDongTaiListEntity listEntity = JsonUtils.instance().fromJson(
				responseInfo.result, SheQuDongTaiListEntity.class);

		// When the code is not 200, mList stays empty and load-more is left as it was. A refresh
		// then clears the list, and a load-more appends nothing.
		List<SheQuDongTaiEntity> mList = new ArrayList<SheQuDongTaiEntity>();

		if (200 == listEntity.getCode()) {
			mList = listEntity.getList();

			// For example, with pageSize 10, a page of 7 items ends paging, while a full page of
			// 10 keeps load-more on.
			if (mList.size() < pageSize) {
				mListView.setCanLoadMore(false);
				mTvNoMore.setVisibility(View.VISIBLE);
			} else {
				mListView.setCanLoadMore(true);
				mTvNoMore.setVisibility(View.GONE);
			}

		}

		switch (refreshMode) {
		case 0:
			mAdapter.changeData(mList);
			// mDatas now points to the new list, so a later load-more appends to the list the
			// adapter shows.
			mDatas = mList;
			break;
		case 1:
			mDatas.addAll(mList);
			mAdapter.changeData(mDatas);
			break;
		}
	}

	@Override
	public void onClick(View v) {

	}

	class SheQuDongTaiAdapter extends BaseAdapter {

		private List<SheQuDongTaiEntity> mList;

		public SheQuDongTaiAdapter(List<SheQuDongTaiEntity> mDatas) {
			this.mList = mDatas;
		}

		public void changeData(List<SheQuDongTaiEntity> mDatas) {
			this.mList = mDatas;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_shequdongtai, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_item_shequdongtai_image);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_item_shequdongtai_title);
				holder.tvReads = (TextView) convertView
						.findViewById(R.id.tv_item_shequdongtai_reads);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tv_item_shequdongtai_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The image URL is the base URL followed by the logo path. Loading is skipped only
			// when that joined string is empty.
			String imageUrl = mList.get(position).getBaseWebUrl()
					+ mList.get(position).getLogoUrl();
			if(!TextUtils.isEmpty(imageUrl)){
				HFBAppApplication.bitmapUtil.display(holder.image, imageUrl);
			}
			holder.tvTitle.setText(mList.get(position).getTitle());
			holder.tvReads.setText("阅读（" + mList.get(position).getViews() + "）");
			holder.tvTime.setText(mList.get(position).getUpdateTime());
			return convertView;
		}

	}

	/**
	 * One holder is stored in each row view's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView image;
		TextView tvTitle;
		TextView tvReads;
		TextView tvTime;
	}

}
