/*
 * Shows the logged-in user's shopping cart and keeps the bottom bar's item count, total price and
 * coupon saving in step with what is selected. Each onResume resets the totals and posts a cart
 * request. A non-empty reply builds the cart list, then requests recommended goods for a two-row
 * horizontal grid and the coupon rules for the collapsible rule list. The cart adapter calls back
 * through onContentStateChanged and onResetView, and both recompute the bottom bar through
 * changeBottomView. Money values are integers in hundredths of the shown amount and are divided by
 * 100 only for display.
 */
package com.dranebex.nature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.OrderActivity;
import com.dranebex.nature.activity.ShopGoodsDetailActivity;
import com.dranebex.nature.activity.ShopHomeActivity;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ShoppingCarAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.CouponRuleModel;
import com.dranebex.nature.model.ShopPreModel;
import com.dranebex.nature.model.ShoppingCarModel;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshHorizontalScrollView;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.NumUtils;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * Receives selection changes and row removals from ShoppingCarAdapter, and handles the clicks on
 * the select-all box, submit, the coupon-list arrow and the go-shopping button.
 */
public class ShoppingFragment extends BaseFragment implements
		ShoppingCarAdapter.OnContentStateChangedListener, ShoppingCarAdapter.OntifyResetView {
	private static final String TAG = "ShoppingFragment";
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.content_container)
	private LinearLayout container;
	@ViewInject(R.id.listviewWrapper)
	private LinearLayout listWrapper;
	@ViewInject(R.id.iv_checkBox)
	private ImageView bottomCb;
	@ViewInject(R.id.itemWrapper)
	private LinearLayout itemWrapper;
	@ViewInject(R.id.youhuiItem)
	private ListView couListView;

	@ViewInject(R.id.tv_zongshuTxt)
	private TextView totalCount;
	@ViewInject(R.id.tv_hejiTxt)
	private TextView totalMoney;
	@ViewInject(R.id.btn_submit)
	private Button submitBtn;
	@ViewInject(R.id.lv_shoppingcar)
	private ListView mListView;
	@ViewInject(R.id.hWrapper)
	private PullToRefreshHorizontalScrollView hScrollView;
	@ViewInject(R.id.goodsDetail_cainixihuan)
	private GridView hListView;
	@ViewInject(R.id.loadgif)
	private GifImageView gif;
	@ViewInject(R.id.contentMain)
	private ScrollView contentMain;
	@ViewInject(R.id.btn_go)
	private Button btnGo;

	@ViewInject(R.id.tv_youhuiResult)
	private TextView couResultTxt;
	@ViewInject(R.id.catEmpty)
	private RelativeLayout carEmpty;
	@ViewInject(R.id.car_noEmpty)
	private RelativeLayout carNoEmpty;
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;
	/**
	 * Injected from the same view id as container; isShowContent uses this field.
	 */
	@ViewInject(R.id.content_container)
	private LinearLayout contentContainer;
	@ViewInject(R.id.iv_image_tip)
	private ImageView xiala;

	/**
	 * State of the bottom select-all toggle; it is set back to false after a submit.
	 */
	private boolean isALLSelected = false;
	/**
	 * Whether the coupon rule wrapper is expanded; it starts expanded.
	 */
	private boolean isVisible = true;
	private Context mContext;
	private ShoppingCarAdapter listAdapter;
	/**
	 * The fragment's cart list, the same list given to listAdapter, so removals here change what
	 * the adapter shows.
	 */
	private List<ShoppingCarModel> carData;

	private CommonAdapter<CouponRuleModel> couAdapter;
	private List<CouponRuleModel> couListData;
	private DefineProgressDialog dialog;
	private View view;
	private int pageSize = 20;
	private int pageNo = 1;
	private CommonAdapter<ShopPreModel> preAdapter;
	private List<ShopPreModel> preData;
	private boolean isEmpty = false;
	/**
	 * Created in onResume and used by scrollToTop, so it exists before any cart response arrives.
	 */
	private Handler handler;
	private float totalPrice = 0.0f;
	private int curTotalCount = 0;
	/**
	 * Saving from the chosen coupon rule, kept in the same hundredths unit as totalPrice and
	 * passed on to the order screen.
	 */
	private float jieshengMoney = 0.0f;
	
	/**
	 * Only the cart request is tracked here; the recommendation and coupon requests are not paused
	 * or cancelled.
	 */
	private HttpHandler<String> mHttpHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_shoppingcar, container, false);
		ViewUtils.inject(this, view);
		setTitleView();
		// Keeps the loading animation showing and the content hidden until the cart response
		// arrives.
		isShowContent(false);
		dialog = new DefineProgressDialog(getActivity());
		mContext = getActivity();
		return view;
	}

	/**
	 * Switches between the content and the loading animation; exactly one of the two is visible.
	 */
	private void isShowContent(boolean isShow) {
		contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
		animWrapper.setVisibility(!isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		// Totals start from zero because the cart is fetched again on every resume.
		totalPrice = 0.0f;
		jieshengMoney = 0.0f;
		curTotalCount = 0;
		// Listeners and the handler are set up again on each resume, before the request that may
		// use them.
		addListener();
		handler = new Handler();
		totalCount.setText("共0件商品");
		totalMoney.setText("合计： ￥0.0");
		getDataFromServer(view);
		super.onResume();
	}

	private void setTitleView() {
		title.setText("购物车");
	}

	/**
	 * 获取当前总件数
	 */
	private void getCurrentTotalCount(List<ShoppingCarModel> data) {
		int count = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelected()) {
				count += data.get(i).getCount();
			}
		}
		curTotalCount = count;
	}

	/**
	 * 获取当前总金额
	 */
	private void getCurrentTotalPrice(List<ShoppingCarModel> data) {
		float money = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelected()) {
				int price = Integer.parseInt(data.get(i).getPrice());
				money += data.get(i).getCount() * price;
			}
		}
		totalPrice = money;
	}

	/**
	 * 获取当前节省的金额
	 */
	private void getCurrentJiesheng(float totalMoney) {
		int flag = -1;
		if (couListData == null || couListData.size() < 1) {
			return;
		}
		for (int x = 0; x < couListData.size(); x++) {
			// isMax is used here as a temporary "reached" flag; the loops below overwrite it so
			// that at most one rule keeps it.
			couListData.get(x).setMax(totalMoney - couListData.get(x).getMaxCritia() > 0);
		}
		for (int i = 0; i < couListData.size(); i++) {
			if (couListData.get(i).isMax()) {
				jieshengMoney = couListData.get(i).getCriteria();
				flag = i;
			}
			Log.i("当前节省：", i + "--" + jieshengMoney + "");
		}
		// 没达到任何优惠
		if (flag == -1) {
			jieshengMoney = 0f;
			for (int i = 0; i < couListData.size(); i++) {
				couListData.get(i).setTotalMoney(totalMoney);
				couListData.get(i).setMax(false);
				Log.i("ShoppingFragment", i + "--" + couListData.get(i).isMax());
			}
			couAdapter.notifyDataSetChanged();
			couResultTxt.setText("共计节省" + NumUtils.formatFloat(jieshengMoney / 100f) + "元");
			return;
		}
		// 已经达到优惠
		for (int i = 0; i < couListData.size(); i++) {
			couListData.get(i).setTotalMoney(totalMoney);
			couListData.get(i).setMax(flag == i);
			Log.i("ShoppingFragment", i + "--" + couListData.get(i).isMax());
		}
		jieshengMoney = couListData.get(flag).getCriteria();
		couAdapter.notifyDataSetChanged();
		couResultTxt.setText("共计节省" + NumUtils.formatFloat(jieshengMoney / 100f) + "元");

	}

	/**
	 * 总价改变后底部其他值要更新
	 */
	private void changeBottomView(List<ShoppingCarModel> data) {
		getCurrentTotalCount(data);
		getCurrentTotalPrice(data);
		totalCount.setText("共" + curTotalCount + "件商品");
		getCurrentJiesheng(totalPrice);
		totalMoney.setText("合计： ￥"
				+ NumUtils.formatFloat((totalPrice - jieshengMoney) / 100f));
	}

	private void initAdapter(List<ShoppingCarModel> data) {
		listAdapter = new ShoppingCarAdapter(mContext, data, this);
		// Lets focusable widgets inside the rows take focus.
		mListView.setItemsCanFocus(true);
		mListView.setAdapter(listAdapter);
	}

	private void getPreGoodsFromServer(int pageNo) {
		JSONObject json = new JSONObject();
		// A JSONException is only logged, so the request is still sent with whatever fields were
		// set.
		try {
			json.put("userId", HFBAppApplication.instance.getLoginUser()
					.getUserID() + "");
			json.put("pageSize", pageSize);
			json.put("pageNo", pageNo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonStr = json.toString();
		HttpHelper.doPost("http://api.example/shop/user/getPreferential", jsonStr,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String str) {
						Log.e("ShoppingFragment", "onFailure--->" + str);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("ShoppingFragment", "猜你喜欢--->" + arg0.result);
						List<ShopPreModel> list = JSONParserHelper
								.shopPreGoods(arg0.result);
						if (list != null) {
							// A null parse result leaves the grid as it is.
							resetBottomData(list);
						}
					}
				});
	}

	/**
	 * Expects preData and preAdapter from getPreData; the adapter shares preData, so appending and
	 * then notifying refreshes the grid.
	 */
	protected void resetBottomData(List<ShopPreModel> list) {
		preData.addAll(list);
		configPreGv(preData);
		preAdapter.notifyDataSetChanged();
	}

	/**
	 * 配置商品gridview尺寸 横向即可
	 * 
	 */
	private void configPreGv(List<ShopPreModel> pre) {
		int size = pre.size();
		DisplayMetrics dm = new DisplayMetrics();
		((FragmentActivity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		float density = dm.density;
		int allWidth = (int) (size * 85 * density) / 2;
		int itemWidth = (int) (75 * density);
		int itemH = (int) (150 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth,
				itemH * 2);
		params.topMargin = (int) (10 * density);
		params.bottomMargin = (int) (60 * density);
		hListView.setLayoutParams(params);
		hListView.setColumnWidth(itemWidth);
		hListView.setHorizontalSpacing(10);
		hListView.setVerticalSpacing(20);
		hListView.setStretchMode(GridView.NO_STRETCH);
		hListView.setNumColumns((int) Math.ceil(size / 2.0));
		hListView.invalidate();
	}

	/**
	 * Sets the ListView to the full height of its rows plus dividers, so it sits inside the
	 * ScrollView without scrolling on its own. Each row is built and measured with unspecified
	 * specs.
	 */
	private void congfigListView() {
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, mListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = mListView.getLayoutParams();
			params.height = totalHeight
					+ mListView.getDividerHeight() * (listAdapter.getCount() - 1);
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			mListView.setLayoutParams(params);
		}
	}

	/**
	 * Same full-height sizing as congfigListView, applied to the coupon rule list.
	 */
	private void congfigCouListView() {
		if (couAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < couAdapter.getCount(); i++) {
				View listItem = couAdapter.getView(i, null, couListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = couListView.getLayoutParams();
			params.height = totalHeight
					+ couListView.getDividerHeight() * (couAdapter.getCount() - 1);
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			couListView.setLayoutParams(params);
		}
	}
	
	/**
	 * The cart request is paused here and cancelled in onStop.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mHttpHandler != null) {
			mHttpHandler.pause();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (mHttpHandler != null) {
			mHttpHandler.cancel();
		}
	}

	/**
	 * On failure only the loading image changes to the failure picture, and the content stays
	 * hidden.
	 */
	private void getDataFromServer(View view) {
		mHttpHandler = HttpHelper.doPost("http://api.example/shop/shoppingCart/getMyShoppingCart/"
				+ HFBAppApplication.instance.getLoginUser().getUserID(), "{}", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("ShoppingFragment", "onFailure");
				gif.setImageResource(R.drawable.load_fail);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("ShoppingFragment", "购物车onSuccess--->" + arg0.result);
				List<ShoppingCarModel> list = JSONParserHelper.shopCar(arg0.result);
				// The toast depends only on the shared flag in DataConst, not on this reply's
				// list.
				if(DataConst.shopcarIsPast){
					ToastUtil.showInfor(mContext, "系统已自动为您移除过期的商品");
				}
				if (list != null && list.size() > 0) {
					isEmpty = false;
					isShowContent(true);
					carEmpty.setVisibility(View.GONE);
					carNoEmpty.setVisibility(View.VISIBLE);
					// A fresh list and adapter are built on each non-empty load, and then the
					// recommendation and coupon loads start from here.
					carData = new ArrayList<ShoppingCarModel>();
					carData.addAll(list);
					initAdapter(carData);
					congfigListView();
					mListView.invalidate();
					listAdapter.setOnContentStateChangedListener(ShoppingFragment.this);
					getPreData();
					getCouData();
					scrollToTop();
				} else if(list != null || carData == null || carData.size() < 1) {
					isEmpty = true;
					isShowContent(true);
					carEmpty.setVisibility(View.VISIBLE);
					carNoEmpty.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Scrolls the main ScrollView to y = 100 through the handler created in onResume.
	 */
	private void scrollToTop() {
		Runnable target = new Runnable() {
			@Override
			public void run() {
				contentMain.scrollTo(0, 100);
			}
		};
		handler.postAtTime(target, 200);

	}

	/**
	 * Both outcomes call getCouponInfo. After a failure it uses any rules DataConst.couList
	 * already holds, and if none were ever loaded the coupon list is not set up.
	 */
	private void getCouData() {
		// 先取满减规则，再显示
		HttpHelper.doPost(DataConst.URL_SHOP_YOUHUI, "{}", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				getCouponInfo();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				DataConst.couList = JSONParserHelper.shopCoupon(arg0.result);
				getCouponInfo();
			}
		});
	}

	/**
	 * couListData is the shared static list itself, so the isMax and totalMoney values set later
	 * are written into the shared rule objects.
	 */
	private void getCouponInfo() {
		if (DataConst.couList != null) {
			couListData = DataConst.couList;
			initCouAdapter(couListData);
			couAdapter.notifyDataSetChanged();
			initCouView(view);
		}

	}

	/**
	 * Looks the coupon views up again from the root view and makes this fragment the click
	 * listener for the expand arrow.
	 */
	private void initCouView(View v) {
		itemWrapper = (LinearLayout) v.findViewById(R.id.itemWrapper);
		couListView = (ListView) v.findViewById(R.id.youhuiItem);
		couResultTxt = (TextView) v.findViewById(R.id.tv_youhuiResult);
		couListView.setAdapter(couAdapter);
		congfigCouListView();
		couListView.invalidate();
		xiala = (ImageView) v.findViewById(R.id.iv_image_tip);
		xiala.setOnClickListener(this);
	}

	/**
	 * Draws the rule marked isMax in yellow and every other rule in the plain text color.
	 */
	private void initCouAdapter(List<CouponRuleModel> list) {
		couAdapter = new CommonAdapter<CouponRuleModel>(mContext, list,
				R.layout.item_coulist) {
			@Override
			public void convert(com.dranebex.nature.adapter.ViewHolder helper,
					CouponRuleModel item) {
				if (item.isMax()) {
					helper.setTextViewColor(R.id.tv_couItem_content,
							getResources().getColor(R.color.color_yellow));
				} else {
					helper.setTextViewColor(R.id.tv_couItem_content,
							getResources().getColor(R.color.color_puty_text));
				}
				helper.setText(R.id.tv_couItem_content, item.getDiscountTitle());
			}
		};
	}

	/**
	 * A new empty list on each cart load keeps recommendations from piling up across reloads.
	 */
	protected void getPreData() {
		preData = new ArrayList<ShopPreModel>();
		initPreAdapter(preData);
		hListView.setAdapter(preAdapter);
		getPreGoodsFromServer(pageNo);
	}

	protected void resetCarData(List<ShoppingCarModel> list) {

	}

	private void addListener() {
		bottomCb.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(mContext, ShopGoodsDetailActivity.class);
				// position indexes preData, the list the grid's adapter holds.
				intent.putExtra("goodsID", preData.get(position).getGoodsId());
				intent.putExtra("pageType", 2);
				mContext.startActivity(intent);
			}
		});
		btnGo.setOnClickListener(this);
	}

	private void initPreAdapter(List<ShopPreModel> Data) {
		preAdapter = new CommonAdapter<ShopPreModel>(mContext, Data,
				R.layout.item_cainixihuan2) {
			@Override
			public void convert(ViewHolder helper, ShopPreModel item) {
				helper.setImageByUrl(
						R.id.gThumb1,
						item.getSmallbasePath() + item.getSmallmicroUrl());
				helper.setText(R.id.gName1, item.getGoodsName());
				helper.setText(R.id.price1, "￥ "
						+ NumUtils.formatFloat(item.getDiscountPrice() / 100f));
			}
		};
	}

	public static ShoppingFragment InitFragment(Bundle args) {
		ShoppingFragment fragment = new ShoppingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			boolean flag = false;
			// Stops at the first selected item; an empty cart leaves flag false and shows the
			// toast.
			for (ShoppingCarModel model : carData) {
				flag = model.isSelected();
				if (flag) {
					break;
				}
			}
			if (flag) {
				// The whole cart list, unselected items included, is posted as a sticky event
				// under this tag.
				EventBus.getDefault().postSticky(carData, "carList_carData");
				Intent intent = new Intent(mContext, OrderActivity.class);
				intent.putExtra("jiesheng", jieshengMoney);
				mContext.startActivity(intent);
				// Only the select-all icon and its flag are reset; each item's selected flag stays
				// as it was.
				isALLSelected = false;
				bottomCb.setImageResource(R.drawable.icon_weixuan);
			} else {
				Toast.makeText(mContext, "请选择您要购买的商品", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_image_tip:
			isVisible = isVisible ? false : true;
			xiala.setImageResource(isVisible ? R.drawable.btn_xiala
					: R.drawable.btn_xiala_2);
			itemWrapper.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			itemWrapper.invalidate();
			break;
		case R.id.iv_checkBox:
			// The new state is applied to every item before the flag flips, and then the totals
			// are recomputed.
			refreshCheckBox(!isALLSelected);
			isALLSelected = !isALLSelected ? true : false;
			bottomCb.setImageResource(isALLSelected ? R.drawable.btn_xuanze_pressed
					: R.drawable.icon_weixuan);
			onContentStateChanged(carData);
			break;
		case R.id.btn_go:
			Intent intent = new Intent(mContext, ShopHomeActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Sets every cart item to the same selected state and refreshes the list rows.
	 */
	private void refreshCheckBox(boolean b) {
		for (ShoppingCarModel model : carData) {
			model.setSelected(b);
		}
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onContentStateChanged(List<ShoppingCarModel> data) {
		changeBottomView(carData);
	}

	@Override
	public void onResetView(List<ShoppingCarModel> data, int groupPosition) {
		Log.i("ShoppingFragment", "onResetView");
		carData.remove(groupPosition);
		if (carData.size() < 1) {
			isEmpty = true;
			carEmpty.setVisibility(View.VISIBLE);
			carNoEmpty.setVisibility(View.GONE);
		} else {
			changeBottomView(carData);
			listAdapter.notifyDataSetChanged();
			congfigListView();
			mListView.invalidate();
		}
	}
}
