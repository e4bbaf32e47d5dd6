/*
 * Shows a category list on the left and a result grid on the right, and opens detail, list,
 * search, message or login screens from them. Picking a category either posts a JSON request for
 * that category and fills the grid from the parsed reply in handleRequestData, or, for categories
 * 12 to 14, builds a fixed local menu at once. The field selectedItem is the shared state: it
 * picks the request, the entity type parsed, the target of the "all" button and the meaning of a
 * grid tap. It is saved under key "message" in the "tag" preferences after each successful reply
 * and in onDestroy, and restored when the view is built. initData must run before initView,
 * because initView reads the preferences and the message count that initData sets up.
 */
package com.dranebex.nature.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.CarMaintainActivity;
import com.dranebex.nature.activity.CarTrialActivity;
import com.dranebex.nature.activity.CarViolationActivity;
import com.dranebex.nature.activity.CircleDetailsActivity;
import com.dranebex.nature.activity.CircleListActivity;
import com.dranebex.nature.activity.GlobalSearchActivity;
import com.dranebex.nature.activity.InfromActivity;
import com.dranebex.nature.activity.LoginActivity;
import com.dranebex.nature.activity.LowConsultActitity;
import com.dranebex.nature.activity.LowContractActivity;
import com.dranebex.nature.activity.LowCourseActivity;
import com.dranebex.nature.activity.LowHotSampleListActivity;
import com.dranebex.nature.activity.LowLowerActivity;
import com.dranebex.nature.activity.MarketDetailActivity;
import com.dranebex.nature.activity.MarketListActivity;
import com.dranebex.nature.activity.ShopRentListActivity;
import com.dranebex.nature.adapter.LstListOtherAdapter;
import com.dranebex.nature.adapter.MoreLeftAdapter;
import com.dranebex.nature.adapter.MoreRightMarketAdapter;
import com.dranebex.nature.adapter.MoreRightShopAdapter;
import com.dranebex.nature.adapter.MoreRightShopRentAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.dao.InfomDao;
import com.dranebex.nature.entity.MarketEntity;
import com.dranebex.nature.entity.MarketListEntity;
import com.dranebex.nature.entity.ShopRentListEntity;
import com.dranebex.nature.entity.ShoperIndexEntity;
import com.dranebex.nature.entity.ShoperIndexListEntity;
import com.dranebex.nature.entity.Zrj_ShopRent;
import com.dranebex.nature.model.User;
import com.dranebex.nature.request.more.GetMarketListRequest;
import com.dranebex.nature.request.more.GetMarketRequest;
import com.dranebex.nature.request.more.GetShoperIndexRequset;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.MyGridView;
import com.dranebex.nature.util.ArgumentsUtil;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 更多页面
 * 
 */
public class MoreFragment extends BaseFragment implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	/**
	 * Preferences file "tag"; its "message" key holds the last category index, read in initView
	 * and written in handleRequestData and onDestroy.
	 */
	private SharedPreferences spSettings;
	/**
	 * One editor, created in initData and reused for every commit of the category index.
	 */
	private SharedPreferences.Editor editorSettings;
	private SharedPreferences spItem;
	/**
	 * Stays 0 unless a user is logged in when initData runs; it is sent in the shop and
	 * flea-market request bodies.
	 */
	private long userId;

	private InfomDao infomDao;
	/**
	 * Unread message count read once at creation; it only decides whether the badge is shown in
	 * initView.
	 */
	private int msgNum;

	private ListView mListView;
	private MoreLeftAdapter mLeftAdapter;
	private DefineProgressDialog dialog;
	/**
	 * Valid values are 0 to 14, matching the positions in titles and the cases handled in
	 * getKindListDatas, handleRequestData, onClick and onItemClick.
	 */
	private int selectedItem = 0;// 点击的分类
	private MyGridView mGridView;
	private MoreRightShopAdapter mRightShopAdapter; // 门店
	private MoreRightShopRentAdapter mRightShopRentAdapter; // 门面
	private MoreRightMarketAdapter mRightMarketAdapter; // 市场
	/**
	 * The three lists below hold the last parsed reply of each kind; onItemClick indexes into
	 * whichever one matches selectedItem, so a grid position must equal a list position.
	 */
	private ShoperIndexListEntity mShopList;
	private ShopRentListEntity mShopRentList;
	private MarketListEntity mMarketList;

	private ScrollView scrollView;
	private TextView tvAll;
	TextView mEtSearchContent;
	LinearLayout mLayoutMsgs;
	TextView mTvMsgNum;
	RelativeLayout mLayoutNoData;
	private String title;

	/**
	 * Indexed by category position, so its 15 entries line up with cases 0 to 14 in the switch
	 * statements below.
	 */
	int[] titles = new int[] {
			R.string.chizaichanba, // 驻在产吧
			R.string.bianlidian, // 便利店
			R.string.jiazhengfuwu, // 家政服务
			R.string.meirongmeifa, // 美容美发
			R.string.shangpuzushou, // 商铺租售
			R.string.cheweimaimai, // 车位买卖
			R.string.fangwumaimai, // 房屋买卖
			R.string.tiaozaoshichang, // 跳蚤市场
			R.string.jiaoyupeixun, // 教育培训
			R.string.ganxi, // 干洗
			R.string.jiadianweixiu, // 家电维修
			R.string.guandaoshutong, // 管道疏通
			R.string.banjia, // 搬家
			R.string.falvzixun, // 法律咨询
			R.string.qichefuwu // 汽车服务
	};

	/**
	 * Adapter for the fixed menus of categories 12 to 14, built from paired title and image
	 * resource lists.
	 */
	private LstListOtherAdapter otheradapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_more, null);
		// initData comes first: initView reads msgNum and spSettings, which stay unset until
		// initData runs.
		initData();
		initView(view);

		return view;
	}

	private void initView(View view) {
		mListView = (ListView) view.findViewById(R.id.lv_more_left);
		mGridView = (MyGridView) view.findViewById(R.id.gv_more_right);
		scrollView = (ScrollView) view.findViewById(R.id.scrview);

		tvAll = (TextView) view.findViewById(R.id.tv_more_all);

		mEtSearchContent = (TextView) view
				.findViewById(R.id.et_more_fragment_search_content);
		mLayoutMsgs = (LinearLayout) view.findViewById(R.id.ll_fragment_more_msgs);
		mTvMsgNum = (TextView) view.findViewById(R.id.tv_fragment_more_msgnum);
		mLayoutNoData = (RelativeLayout) view
				.findViewById(R.id.ll_fragment_more_nodata);

		dialog = new DefineProgressDialog(getActivity());
		dialog.setCancelable(false);

		mLeftAdapter = new MoreLeftAdapter(getActivity());
		mListView.setAdapter(mLeftAdapter);

		// The badge follows the count taken at creation; it is hidden again when the message area
		// is tapped.
		if (msgNum > 0) {
			mTvMsgNum.setVisibility(View.VISIBLE);
		} else {
			mTvMsgNum.setVisibility(View.GONE);
		}
		/**
		 * 判断文件是否存在，从而加载数据
		 */
		boolean exist = checkCache(new File(
				"/data/data/com.dranebex.nature/shared_prefs/tag.xml"));
		// Android writes a preferences file only after a commit, so on a first run the path is
		// absent and category 0 is loaded; otherwise the saved index, defaulting to 0, is restored
		// and loaded.
		if (exist) {
			selectedItem = spSettings.getInt("message", 0);
			mLeftAdapter.setSelectedItem(selectedItem);
			getKindListDatas(selectedItem);
		} else {
			mLeftAdapter.setSelectedItem(0);
			getKindListDatas(0);
		}

		mListView.setOnScrollListener(this);
		// The search box, the "all" label and the message area all go to onClick, which switches
		// on the view id.
		tvAll.setOnClickListener(this);
		mEtSearchContent.setOnClickListener(this);
		mLayoutMsgs.setOnClickListener(this);
		// The left list has its own listener, so the fragment's onItemClick receives only taps on
		// the right grid.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// The field is updated before loading, so later taps on the grid or on "all" are
				// routed by the new category.
				selectedItem = position;
				mLeftAdapter.setSelectedItem(position);
				mLeftAdapter.refresh();
				L.l(mLeftAdapter.getItem(position).toString());
				mListView.setSelection(position);
				mListView.setSelected(true);
				getKindListDatas(position);
				// Scrolls back to the top so the new grid content starts in view.
				scrollView.smoothScrollTo(0, 0);

			}
		});

		mGridView.setOnItemClickListener(this);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// userId is set only for a logged-in user; otherwise it keeps its default of 0.
		if (HFBAppApplication.instance.isLogin()) {
			User user = HFBAppApplication.instance.getLoginUser();
			userId = user.getUserID();
			user.getUserPhone();
		}
		infomDao = new InfomDao(getActivity());
		msgNum = infomDao.getInformListSize();
		// The "tag" name must match the file path checked in initView.
		spSettings = getActivity().getSharedPreferences("tag", Context.MODE_PRIVATE);
		editorSettings = spSettings.edit();
		spItem = getActivity().getSharedPreferences("item", Context.MODE_PRIVATE);
		spItem.edit();
	}

	/**
	 * 根据分类位置获取标题
	 */
	private int getTitleFromSelectedItem(int selectedItem) {
		// Returns a string resource id, not text; the caller passes this id as the "title" extra.
		return titles[selectedItem];
	}

	/**
	 * 判断缓存的文件是否存在
	 */
	private boolean checkCache(File fileCache) {
		return fileCache.exists();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saving here also covers categories 12 to 14, which handleRequestData never saves because
		// their menus are built without a request.
		editorSettings.putInt("message", selectedItem);
		editorSettings.commit();

	}

	/**
	 * 根据分类加载数据
	 * 
	 * @param selectedItem
	 */
	private void getKindListDatas(final int selectedItem) {

		List<Integer> titles;
		List<Integer> images;
		Object body = null;
		String url = null;
		// Cases 0 to 11 show the dialog and set an endpoint and request body, then fall through to
		// the shared POST below; cases 12 to 14 fill the grid locally and return.
		switch (selectedItem) {
		case 0: // 驻在产吧
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			// The shop categories (0 to 3 and 8 to 11) share one endpoint and differ only in the
			// second constructor argument; for example, case 3 passes 12 and case 8 passes 11.
			body = new GetShoperIndexRequset(userId, 2, 1, 10, "", 0, 0, "");
			break;
		case 1: // 便利店
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			body = new GetShoperIndexRequset(userId, 1, 1, 10, "", 0, 0, "");
			break;
		case 2: // 家政服务
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			body = new GetShoperIndexRequset(userId, 3, 1, 10, "", 0, 0, "");
			break;
		case 3: // 美容美发
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			body = new GetShoperIndexRequset(userId, 12, 1, 10, "", 0, 0, "");
			break;
		case 4: // 商铺租售
			dialog.show();
			url = "http://api.example/zrjhfb/zrj_ShopRent/findZrj_ShopRentAjaxIndex";
			// Categories 4 to 6 share the shop-rent endpoint and differ only in the fourth
			// argument: 1, 3 and 2 in that order.
			body = new GetMarketRequest(0, 10, 0, 1, null, null);
			break;
		case 5: // 车位买卖
			dialog.show();
			url = "http://api.example/zrjhfb/zrj_ShopRent/findZrj_ShopRentAjaxIndex";
			body = new GetMarketRequest(0, 10, 0, 3, null, null);
			break;
		case 6: // 房屋买卖
			dialog.show();
			url = "http://api.example/zrjhfb/zrj_ShopRent/findZrj_ShopRentAjaxIndex";
			body = new GetMarketRequest(0, 10, 0, 2, null, null);
			break;
		case 7: // 跳蚤市场
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getmarketlist";
			// The flea market uses its own endpoint and request type, and its reply is parsed as
			// MarketListEntity.
			body = new GetMarketListRequest(userId, "", 3, 0, "", "", 0, 0, 0, 0,
					1, 10, "");
			break;
		case 8: // 教育培训
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			body = new GetShoperIndexRequset(userId, 11, 1, 10, "", 0, 0, "");
			break;
		case 9: // 干洗
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			body = new GetShoperIndexRequset(userId, 4, 1, 10, "", 0, 0, "");
			break;
		case 10: // 家电维修
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			body = new GetShoperIndexRequset(userId, 5, 1, 10, "", 0, 0, "");
			break;
		case 11: // 管道疏通
			dialog.show();
			url = "http://api.example/zrjhfb/shfw/getshoperindex";
			body = new GetShoperIndexRequset(userId, 6, 1, 10, "", 0, 0, "");
			break;
		case 12: // 搬家
			// Titles and images are paired by index, so both lists must keep the same length and
			// order; onItemClick maps positions by this order.
			titles = new ArrayList<Integer>();
			titles.add(R.string.bj_personage);
			titles.add(R.string.bj_company);
			titles.add(R.string.bj_plant);
			titles.add(R.string.bj_equipment);

			images = new ArrayList<Integer>();
			images.add(R.drawable.bj_personage);
			images.add(R.drawable.bj_company);
			images.add(R.drawable.bj_plant);
			images.add(R.drawable.bj_equipment);

			// The local menus use one column; network results switch the grid back to two columns.
			mGridView.setNumColumns(1);

			otheradapter = new LstListOtherAdapter(getActivity(), images,
					titles);
			mGridView.setAdapter(otheradapter);
			tvAll.setVisibility(View.GONE);
			mLayoutNoData.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			// Returning here skips the dialog, the request and the save in handleRequestData, and
			// it also clears any no-data state left by an earlier failure.
			return;
		case 13: // 法律咨询
			titles = new ArrayList<Integer>();
			titles.add(R.string.fw_consult);
			titles.add(R.string.fw_layer);
			titles.add(R.string.fw_compact);
			titles.add(R.string.fw_case);
			titles.add(R.string.fw_combo);

			images = new ArrayList<Integer>();
			images.add(R.drawable.fw_consult);
			images.add(R.drawable.fw_layer);
			images.add(R.drawable.fw_compact);
			images.add(R.drawable.fw_case);
			images.add(R.drawable.fw_combo);

			mGridView.setNumColumns(1);

			otheradapter = new LstListOtherAdapter(getActivity(), images,
					titles);
			mGridView.setAdapter(otheradapter);
			tvAll.setVisibility(View.GONE);
			mLayoutNoData.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			return;
		case 14: // 汽车服务

			titles = new ArrayList<Integer>();
			titles.add(R.string.qc_violation);
			titles.add(R.string.qc_commission);
			titles.add(R.string.qc_maintain);

			images = new ArrayList<Integer>();
			images.add(R.drawable.qc_violation);
			images.add(R.drawable.qc_commission);
			images.add(R.drawable.qc_maintain);

			mGridView.setNumColumns(1);

			otheradapter = new LstListOtherAdapter(getActivity(), images,
					titles);
			mGridView.setAdapter(otheradapter);
			tvAll.setVisibility(View.GONE);
			mLayoutNoData.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);

			return;
		}
		// The request object is serialized to JSON and posted; the dialog shown in the switch is
		// closed in whichever callback runs.
		String json = JsonUtils.requestEntityToJson(body);
		HttpHelper.doPost(url, json, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String response) {
				L.l("请求失败：异常信息：" + arg0 + "；response：" + response);
				// The isShowing check keeps cancel from running on a dialog that is already
				// closed.
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				ToastUtil.showInfor(getActivity(), "网络连接异常");
				// On failure the grid area is hidden and the no-data layout is shown instead. A
				// later success in any category, or a local menu (12 to 14), reverses this.
				mLayoutNoData.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				if (dialog.isShowing()) {
					dialog.cancel();
				}
				L.l("请求成功：返回数据：" + response.result);
				// Uses the final parameter captured when the request was made, not the field, so
				// the reply is parsed with the category it was requested for.
				handleRequestData(selectedItem, response.result);
			}
		});
	}

	/**
	 * 处理请求的数据
	 * 
	 * @param selectedItem
	 * @param result
	 */
	private void handleRequestData(int selectedItem, String result) {
		editorSettings.putInt("message", selectedItem); // 把选择的分类位置缓存起来
		// The index is stored only after a successful reply; a failed load leaves the earlier
		// saved value.
		editorSettings.commit();

		// The three branches match the request groups in getKindListDatas: flea market, shop rent
		// and shops, each parsed into its own entity type and field.
		if (7 == selectedItem) { // 跳蚤市场
			mMarketList = JsonUtils.instance().fromJson(result,
					MarketListEntity.class);
			// An empty list only adds a toast: the grid still receives an adapter over the empty
			// list, and the visibility calls repeat those made at the end of the method.
			if (mMarketList.getList().size() == 0) {
				ToastUtil.showInfor(getActivity(), "该分类下暂时没有数据");
				mLayoutNoData.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				tvAll.setVisibility(View.VISIBLE);
			}
			mGridView.setNumColumns(2);
			mRightMarketAdapter = new MoreRightMarketAdapter(getActivity(),
					mMarketList.getList());
			mGridView.setAdapter(mRightMarketAdapter);
		} else if (4 == selectedItem || 5 == selectedItem || 6 == selectedItem) { // 商铺租售、车位买卖、房屋买卖
			mShopRentList = JsonUtils.instance().fromJson(result,
					ShopRentListEntity.class);
			if (mShopRentList.getList().size() == 0) {
				ToastUtil.showInfor(getActivity(), "该分类下暂时没有数据");
				mLayoutNoData.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				tvAll.setVisibility(View.VISIBLE);
			}
			mGridView.setNumColumns(2);
			// The shop-rent adapter also receives the category index, since one adapter serves all
			// three of these categories.
			mRightShopRentAdapter = new MoreRightShopRentAdapter(getActivity(),
					mShopRentList.getList(), selectedItem);
			mGridView.setAdapter(mRightShopRentAdapter);
		} else if (selectedItem == 0 || 1 == selectedItem || 2 == selectedItem
				|| 3 == selectedItem || 8 == selectedItem || 9 == selectedItem
				|| 10 == selectedItem || 11 == selectedItem) { // 驻场产吧、便利店、家政服务、美容美发、教育培训、干洗、家电维修、管道疏通
			mShopList = JsonUtils.instance().fromJson(result,
					ShoperIndexListEntity.class);
			if (mShopList.getList().size() == 0) {
				ToastUtil.showInfor(getActivity(), "该分类下暂时没有数据");
				mLayoutNoData.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				tvAll.setVisibility(View.VISIBLE);
			}

			mGridView.setNumColumns(2);
			mRightShopAdapter = new MoreRightShopAdapter(getActivity(),
					mShopList.getList());
			mGridView.setAdapter(mRightShopAdapter);
		}
		// Runs for every reply, so any success hides the no-data layout left by a failure and
		// shows the "all" label again.
		tvAll.setVisibility(View.VISIBLE);
		mLayoutNoData.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化Fragment
	 * 
	 * @param args
	 */
	public static MoreFragment InitFragment(Bundle args) {
		// Arguments are attached before the fragment is returned, so they are available once it is
		// added.
		MoreFragment fragment = new MoreFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		// Each branch below sets the target, and startActivity runs once at the end.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_more_all: // 查看全部

			// The "all" label is hidden for categories 12 to 14 in getKindListDatas, so only
			// indexes 0 to 11 reach this case.
			if (selectedItem == 0 || selectedItem == 1 || selectedItem == 2
					|| selectedItem == 3 || selectedItem == 8
					|| selectedItem == 9 || selectedItem == 10
					|| selectedItem == 11) { // 驻场产吧、便利店、家政服务、美容美发、教育培训、干洗、家电维修、管道疏通
				intent.setClass(getActivity(), CircleListActivity.class);
				intent.putExtra("storeTypeId", ArgumentsUtil
						.getStoreTypeIdFromSelectedItem(selectedItem));
				intent.putExtra("selectedItem", selectedItem);
			} else if (selectedItem == 4 || selectedItem == 5
					|| selectedItem == 6) { // 商铺租售、车位买卖、房屋买卖
				intent.setClass(getActivity(), ShopRentListActivity.class);
				int marketTypeFormSelectedItem = ArgumentsUtil
						.getMarketTypeFromSelectedItem(selectedItem);
				intent.putExtra("marketType", marketTypeFormSelectedItem);
			} else if (selectedItem == 7) { // 跳蚤市场
				intent.setClass(getActivity(), MarketListActivity.class);
				intent.putExtra("marketType", 3);
			}
			// The title extra is the string resource id from titles, an int, whereas grid taps
			// pass the item's text.
			intent.putExtra("title",
					getTitleFromSelectedItem(selectedItem));
			break;
		case R.id.et_more_fragment_search_content: // 搜索
			intent.setClass(getActivity(), GlobalSearchActivity.class); // 转到商品搜索页
			intent.putExtra("from", 1);
			break;
		case R.id.ll_fragment_more_msgs:
			// The badge is hidden and categories are marked read whether the user goes to the
			// message center or to login.
			mTvMsgNum.setVisibility(View.GONE);
			/** 判断是否已经登录，已经登录到消息中心 **/
			if (HFBAppApplication.instance.isLogin()) {
				intent = new Intent(getActivity(), InfromActivity.class); // 转到消息中心
			} else {// 否则跳转到登陆界面
				intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("type", 2);

			}
			infomDao.markerCategoryRead();
			break;
		}
		startActivity(intent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	/**
	 * arg2 is the tapped grid position; for network categories it indexes the list parsed from the
	 * last successful reply.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = null;
		if (selectedItem == 0 || selectedItem == 1 || selectedItem == 2
				|| selectedItem == 3 || selectedItem == 8 || selectedItem == 9
				|| selectedItem == 10 || selectedItem == 11) { // 驻场产吧、便利店、家政服务、美容美发、教育培训、干洗、家电维修、管道疏通
			intent = new Intent(getActivity(), CircleDetailsActivity.class);
			// Reads mShopList, which is set only when a shop-category reply has been parsed.
			ShoperIndexEntity entity = mShopList.getList().get(arg2);
			intent.putExtra("title", entity.getStoreName());
			intent.putExtra("storeId", entity.getStoreId());
			intent.putExtra("name", entity.getStoreManName());
			intent.putExtra("tel", entity.getPhone());
			intent.putExtra("selectedItem", selectedItem);
		} else if (selectedItem == 4 || selectedItem == 5 || selectedItem == 6) {
			intent = new Intent(getActivity(), MarketDetailActivity.class);
			Zrj_ShopRent item = mShopRentList.getList().get(arg2);
			// Takes the title from the category index through ArgumentsUtil rather than from the
			// tapped item.
			intent.putExtra("title", ArgumentsUtil.getTitleFromSelectedItem(selectedItem));
			intent.putExtra("goodsId", item.getShopRentId());
			intent.putExtra("url", item.getToUrl());
			intent.putExtra("name", item.getLinkman());
			intent.putExtra("tel", item.getTelphone());
		} else if (selectedItem == 7) { // 跳蚤市场
			intent = new Intent(getActivity(), MarketDetailActivity.class);
			MarketEntity item = mMarketList.getList().get(arg2);
			intent.putExtra("title", item.getMarketTitle());
			intent.putExtra("goodsId", item.getMarketId());
			// The detail page address is a fixed path with the market id appended.
			intent.putExtra("url", "http://api.example/zrjhfb/market/findmarketdetail/"
					+ item.getMarketId());
			intent.putExtra("name", item.getContactName());
			intent.putExtra("tel", item.getContactPhone());
		} else if (selectedItem == 12) { // 搬家
			// Every position in the moving menu opens the same detail page with fixed title, name
			// and phone values.
			intent = new Intent(getActivity(), MarketDetailActivity.class);
			intent.putExtra("title", "示例搬家");
			intent.putExtra("url", "http://api.example/zrjhfb/banjia.html");
			intent.putExtra("name", "示例搬家");
			intent.putExtra("tel", "00000000000");

		} else if (selectedItem == 14) {

			// Positions 0 to 2 follow the order of the titles added for category 14: violation,
			// commission, maintain. All three require login: logged out, position 0 falls through
			// to position 1's login prompt.
			switch (arg2) {
			case 0:
				if (HFBAppApplication.instance.isLogin()) {
					intent = new Intent(getActivity(), CarViolationActivity.class);
					break;
				}

			case 1:

				if (HFBAppApplication.instance.isLogin()) {
					intent = new Intent(getActivity(), CarTrialActivity.class);
				}else{
					intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("type", 2);
					ToastUtil.showInfor(getActivity(), "请先登录");
				}
				
				break;

			case 2:
				
				if (HFBAppApplication.instance.isLogin()) {
					intent = new Intent(getActivity(), CarMaintainActivity.class);
				}else{
					intent = new Intent(getActivity(), LoginActivity.class);
					intent.putExtra("type", 2);
					ToastUtil.showInfor(getActivity(), "请先登录");
				}
				break;

			}

		} else if (selectedItem == 13) {

			// Positions follow the order in which category 13 added its titles: consult, layer,
			// compact, case, combo.
			switch (arg2) {
			case 0:
				intent = new Intent(getActivity(), LowConsultActitity.class);
				break;

			case 1:
				intent = new Intent(getActivity(), LowLowerActivity.class);
				break;

			case 2:
				intent = new Intent(getActivity(), LowContractActivity.class);
				break;

			case 3:
				intent = new Intent(getActivity(), LowHotSampleListActivity.class);
				break;

			case 4:
				intent = new Intent(getActivity(), LowCourseActivity.class);
				break;

			}

		}
		// Launches through the host activity, using whichever intent the branch above built.
		getActivity().startActivity(intent);
	}

}
