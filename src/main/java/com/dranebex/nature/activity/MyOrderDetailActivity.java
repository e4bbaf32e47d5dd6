/*
 * Shows the detail screen for one order of three kinds: a goods order, a legal-service order, or a
 * car-service order. Goods and legal orders arrive as sticky EventBus events, while a car order is
 * fetched over HTTP using the ids passed in the launching Intent. Each path fills the shared
 * address, order-info and price views, builds a one-adapter goods list, and then sizes that list
 * to fit inside the outer ScrollView. The bottom buttons depend on the order state. Delete actions
 * go through one DeleteDialog, and the formID field decides which delete request onSubimt sends.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Address;
import com.dranebex.nature.entity.CarServiceOrderDetails;
import com.dranebex.nature.entity.Optional;
import com.dranebex.nature.model.FactGoodsListModel;
import com.dranebex.nature.model.FactOrderModel;
import com.dranebex.nature.model.ServiceOrderModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.DeleteDialog;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.InitCarServerOrderDetails;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.NumUtils;
import com.dranebex.nature.util.ToastUtil;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的订单详情
 */
public class MyOrderDetailActivity extends BaseFragmentActivity implements DeleteDialog.DialogBtnOnClickListener {

	private static final String TAG ="MyOrderDetailActivity" ;
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.tv_leftBtn)
	private TextView leftTxtBtn;
	@ViewInject(R.id.tv_rightBtn)
	private TextView rightTxtBtn;
	@ViewInject(R.id.tv_add_name)
	private TextView addName;
	@ViewInject(R.id.tv_orderNo)
	private TextView orderNo;
	@ViewInject(R.id.tv_orderTime)
	private TextView orderTime;
	@ViewInject(R.id.tv_orderState)
	private TextView orderState;
	@ViewInject(R.id.tv_total)
	private TextView totalMoney;
	@ViewInject(R.id.tv_add_location)
	private TextView addLocation;
	@ViewInject(R.id.tv_add_tel)
	private TextView addTel;
	@ViewInject(R.id.goodsList)
	private ListView goodsList;
	@ViewInject(R.id.tv_goodsTotalCount)
	private TextView goodsCount;// 商品数量
	@ViewInject(R.id.contentContainer)
	private ScrollView contentContainer;
	/**
	 * Injected from the same view id as contentContainer, so both fields hold the same ScrollView.
	 */
	@ViewInject(R.id.contentContainer)
	private ScrollView parentsContainer;
	@ViewInject(R.id.loadgif)
	private GifImageView gif;
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;
	@ViewInject(R.id.tv_orderShouhuoTime)
	private TextView orderShouhuoTime;// 收货时间
	@ViewInject(R.id.priceContentWrapper)
	private LinearLayout priceContent;
	@ViewInject(R.id.tv_payWay)
	private TextView payWay;
	@ViewInject(R.id.tv_youhui)
	private TextView youhuiTxt;
	@ViewInject(R.id.tv_yunfei)
	private TextView yunfei;

	@ViewInject(R.id.tv_finalPrice)
	private TextView finalPrice;
	@ViewInject(R.id.btnWrapper)
	private RelativeLayout btnWrapper;
	@ViewInject(R.id.rl_payWay)
	private RelativeLayout payWayWrapper;// 支付方式布局
	/**
	 * Uses the same view id as payWay, so both fields refer to one TextView.
	 */
	@ViewInject(R.id.tv_payWay)
	private TextView payWayTxt;

	@ViewInject(R.id.ll_goodsList_header)
	private LinearLayout mLayoutHeader;
	@ViewInject(R.id.ll_goodsList_footer)
	private LinearLayout mLayoutFooter;

	private List<Address> addressList;
	private int pageType = 1;
	/**
	 * Chooses the delete action in onSubimt: -100 (the default) deletes the goods order, -200 (set
	 * by the car-order button) runs the car-order request, and any other value is a legal-order
	 * form id.
	 */
	private int formID = -100;// 删除标志
	private CommonAdapter<FactGoodsListModel> factAdapter;// 综合单详情
	private CommonAdapter<ServiceOrderModel> serviceAdapter;// 法务单
	private DeleteDialog deleteDialog;
	private FactOrderModel factModel;

	private DefineProgressDialog proDialog;// 定义提示框
	private CarServiceOrderDetails carOrderInfo;
	private CommonAdapter<CarServiceOrderDetails> carAdapter;// 车服订单
	private boolean isCarForm = false;
	/**
	 * 车服订单id
	 */
	private int carFormID;
	private int carServiceType;
	private LayoutInflater mInflater;
	private View header;
	private View footer01;
	private View footer02;
	private TextView carYuYueTime;
	/**
	 * Car order state from the Intent. The car bottom buttons are chosen by this value, not by the
	 * state in the fetched details.
	 */
	private int carFormState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_detail);
		ViewUtils.inject(this);
		// Sticky registration delivers goods or legal order events that were posted before this
		// activity started. Each handler then removes its event.
		EventBus.getDefault().registerSticky(this);
		setTitleView();
		mInflater = LayoutInflater.from(this);
		// The header and footer are inflated once here and reused. setOrderInfoViewByType clears
		// the host layouts before attaching them, and congfigListView adds their heights.
		header = mInflater.inflate(R.layout.item_scar_header, null);
		footer01 = mInflater.inflate(R.layout.item_scar_footer01, null);
		carYuYueTime = (TextView) header.findViewById(R.id.tv_car_yuyueTime);

		// The car-order extras are read here. With no extras, isCarForm is false and the screen
		// waits for an EventBus event.
		isCarForm = getIntent().getBooleanExtra("isCarForm", false);
		carFormID = getIntent().getIntExtra("carFormID", 0);
		carFormState = getIntent().getIntExtra("carFormState", 0);
		carServiceType = getIntent().getIntExtra("carType", 0);

		deleteDialog = new DeleteDialog(this);
		deleteDialog.setDialogBtnOnClickListener(this);

		proDialog = new DefineProgressDialog(this);

		// Content stays hidden behind the loading gif until one of the data paths calls
		// isShowContent(true).
		isShowContent(false);
		gif.setImageResource(R.drawable.ag);
		addListener();
		if (isCarForm) {// 车服订单
			getCarOrderData(carFormID);
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	// 获取车服订单详情
	private void getCarOrderData(int carFormID) {
		JSONObject params = new JSONObject();
		try {
			params.put("car_formId", carFormID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// On failure the gif switches to the failure image and the content stays hidden. A
		// response that parses to null switches it to the empty image instead.
		HttpHelper.doPost("http://app.example/shop/user/findC_OrderFormById", params
				.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				gif.setImageResource(R.drawable.load_fail);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				carOrderInfo = InitCarServerOrderDetails.getDetails(responseInfo.result);
				if (carOrderInfo != null) {
					isShowContent(true);
					setOrderView(carOrderInfo);
				}else{
					gif.setImageResource(R.drawable.load_empty);
				}
			}
		});
	}

	/**
	 * Fills the address first, then the type-specific list, header and footer, and the price
	 * views.
	 */
	protected void setOrderView(CarServiceOrderDetails model) {
		setAddressView(model);
		setOrderInfoViewByType(carServiceType, model);
	}

	/**
	 * Wraps the single car order in a one-item list because the list adapter expects a list. type
	 * picks the extras: 1 adds a header with the appointment time, 2 adds a footer with agency
	 * title, address and hours, and 3 adds the header plus the optional-service rows. Any other
	 * value adds neither.
	 */
	private void setOrderInfoViewByType(int type, CarServiceOrderDetails model) {
		List<CarServiceOrderDetails> list = new ArrayList<CarServiceOrderDetails>();
		list.add(model);
		goodsCount.setText("商品数量： 共1件商品");
		initCarServicieAdapter(list);
		setOrderInfoView(model);
		switch (type) {
		case 1:
			carYuYueTime.setText("预约时间： " + model.getServiceTime());
			mLayoutHeader.removeAllViews();
			mLayoutHeader.addView(header);
			break;
		case 2:
			TextView txt01 = (TextView) footer01.findViewById(R.id.line01);
			TextView txt02 = (TextView) footer01.findViewById(R.id.line02);
			TextView txt03 = (TextView) footer01.findViewById(R.id.line03);
			LogUtil.e(TAG, model.getAgencyTitle());
			txt01.setText(model.getAgencyTitle());
			txt02.setText("代办点地址： " + model.getAgencyAddress());
			txt03.setText("营业时间： " + model.getWorkTime());

			mLayoutFooter.removeAllViews();
			mLayoutFooter.addView(footer01);
			Log.e("footer01", goodsList.getFooterViewsCount() + "");
			break;
		case 3:
			carYuYueTime.setText("预约时间： " + model.getServiceTime());
			// Unlike case 1, the header host is not cleared before adding here.
			mLayoutHeader.addView(header);
			getFooter02(model);
			Log.e("footer02", mLayoutFooter.getChildCount() + "");
			break;
		}
		// Sizing reads the adapter directly, so calling it before setAdapter still measures the
		// single car row.
		congfigListView(carAdapter, goodsList);
		goodsList.setAdapter(carAdapter);
		parentsContainer.invalidate();
	}

	// 可选服务项列表
	private void getFooter02(CarServiceOrderDetails model) {
		// Cleared first so a repeated call does not stack rows. When getOptionals() is null the
		// footer stays empty.
		mLayoutFooter.removeAllViews();
		if (model.getOptionals() != null) {
			int index = 0;
			for (Optional optional : model.getOptionals()) {
				View view = View.inflate(this, R.layout.item_order_op, null);
				TextView textView1 = (TextView) view
						.findViewById(R.id.tv_sevice_chose_content);
				TextView textView2 = (TextView) view
						.findViewById(R.id.tv_sevice_chose_price);
				ImageView imageView1 = (ImageView) view
						.findViewById(R.id.iv_line);
				textView1.setText(optional.getOptionalName());
				// The price is in cents, so 2500 is shown as 25.0 before Utils.changeDouble
				// formats it.
				textView2.setText("￥"
						+ Utils.changeDouble(optional.getPrice() / 100d));
				// The divider line is hidden on the first row only, so the rows have lines between
				// them but none above the first.
				if (index == 0) {
					imageView1.setVisibility(View.GONE);
				}

				mLayoutFooter.addView(view);
				index++;
			}
		}
	}

	private void isShowContent(boolean isShow) {
		// Content and the loading animation are never shown together: one is VISIBLE while the
		// other is GONE.
		contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
		animWrapper.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}

	private void initCarServicieAdapter(List<CarServiceOrderDetails> list) {
		Log.i("初始化adapter:", "list-->" + list.size());
		// Every row shows the fixed car image and a count of 1. The total price in cents is
		// divided by 100, so 12800 becomes 128.0.
		carAdapter = new CommonAdapter<CarServiceOrderDetails>(this, list,
				R.layout.item_orderdetail) {
			@Override
			public void convert(ViewHolder helper, CarServiceOrderDetails item) {
				helper.setImageResource(R.id.iv_gThumb, R.drawable.oder_car);
				helper.setText(R.id.tv_goodsTitle, item.getServiceName());
				helper.setText(R.id.tv_price, NumUtils
						.formatFloat((float) item.getTotalPrice() / 100.0f));
				helper.setText(R.id.tv_goodsCount, "x 1");
			}
		};
	}

	// 接收EventBus的数据
	@Subscriber(mode = ThreadMode.MAIN, tag = "serviceLow_orderContent")
	private void getLowOrder(ServiceOrderModel model) {
		// setOrderInfoView for a legal order hides the payment and price blocks. The sticky event
		// is removed afterwards so a later instance does not receive it again.
		Log.i("订单详情", "法务订单-->serviceLow_orderContent");
		isShowContent(true);
		setAddressView(model);
		setLowListView(model);
		setOrderInfoView(model);
		goodsCount.setVisibility(View.GONE);
		setOrderInfoView(model);
		EventBus.getDefault().removeStickyEvent(model.getClass(),
				"serviceLow_orderContent");
	}

	// 接收EventBus的数据
	@Subscriber(mode = ThreadMode.MAIN, tag = "fact_orderContent")
	private void getFactOrder(FactOrderModel model) {
		Log.i("订单详情", "fact_orderContent");
		isShowContent(true);
		// factModel is kept only when non-null, because deleteOrder later reads the form id from
		// it.
		if (model != null) {
			factModel = model;
		}
		isShowContent(true);
		setAddressView(model);
		setListViewData(model);
		setGoodsCount(model);
		Log.i(TAG, "订单状态：" + model.getOrderForm().getState());
		// State 3 shows the cash-on-delivery label; every other state shows online payment.
		payWay.setText((model.getOrderForm().getState() == 3) ? "货到付款"
				: "在线支付");
		setOrderInfoView(model);
		EventBus.getDefault().removeStickyEvent(model.getClass(),
				"fact_orderContent");
	}

	private void setLowListView(ServiceOrderModel model) {
		List<ServiceOrderModel> list = new ArrayList<ServiceOrderModel>();
		list.add(model);
		initLowServiceAdapter(model.getOrderDetailedType(), list);
		goodsList.setAdapter(serviceAdapter);
	}

	/**
	 * Dispatches on the runtime type of model. An object of any other type changes nothing. Each
	 * states array is indexed directly by getState(), so the state must lie within its array: 0 to
	 * 5 for goods and car orders, 0 to 1 for legal orders.
	 */
	private void setOrderInfoView(Object model) {
		if (model instanceof FactOrderModel) {// 综合单
			final FactOrderModel fact = (FactOrderModel) model;
			orderNo.setText("订单号： " + fact.getOrderForm().getFormNo());
			orderTime.setText("下单时间: " + fact.getOrderForm().getOrderTime());
			String[] states = { "交易已取消", "等待付款", "等待收货", "等待收货", "交易已完成", "交易已完成" };
			// Only the awaiting-payment state (1) recolors the state text.
			if (fact.getOrderForm().getState() == 1) {
				orderState.setTextColor(getResources().getColor(
						R.color.color_yellow));
			}
			orderState.setText("订单状态：" + states[fact.getOrderForm().getState()]);
			// The receipt time shows only for states 4 and 5, the two completed states.
			orderShouhuoTime
					.setVisibility((fact.getOrderForm().getState() > 3) ? View.VISIBLE
							: View.GONE);
			orderShouhuoTime.setText("收货时间： "
					+ fact.getOrderForm().getUpdateTime());

			setBottomBtnByState(fact.getOrderForm().getState(), fact);
			orderShouhuoTime
					.setVisibility((fact.getOrderForm().getState() > 3) ? View.VISIBLE
							: View.GONE);

			// 格式化为红色
			SpannableStringBuilder styleTotal = new SpannableStringBuilder(
					"总额： ￥"
							+ NumUtils.formatFloat(fact.getOrderForm()
									.getTotalDiscountPrice() / 100.0f));
			// Span start 4 is the index of the currency sign in the total label (four characters,
			// including the space, come before it). The amount from the sign to the end is
			// colored.
			styleTotal.setSpan(new ForegroundColorSpan(0XFFFE6E66), 4,
					styleTotal.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			totalMoney.setText(styleTotal);

			// The discount is the list total minus the final price, in cents. For example, 10000
			// and 8500 give 1500, passed on as 15.0. The span starts at index 5, the currency sign
			// after the minus sign and the label.
			SpannableStringBuilder styleYouhui = new SpannableStringBuilder(
					"-优惠： ￥"
							+ NumUtils.formatFloat((fact.getOrderForm()
									.getTotalDiscountPrice() - fact
									.getOrderForm().getFinallyTotalPrice()) / 100.0f));
			styleYouhui.setSpan(new ForegroundColorSpan(0XFFFE6E66), 5,
					styleYouhui.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			youhuiTxt.setText(styleYouhui);
			// Index 5 is again the currency sign: plus sign, two label characters, colon and space
			// come before it.
			SpannableStringBuilder styleYunfei = new SpannableStringBuilder(
					"+运费: ￥"
							+ NumUtils.formatFloat(fact.getOrderForm()
									.getPostage() / 100.0f));
			styleYunfei.setSpan(new ForegroundColorSpan(0XFFFE6E66), 5,
					styleYunfei.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			yunfei.setText(styleYunfei);
			SpannableStringBuilder styleFinal = new SpannableStringBuilder(
					"实际付款： ￥"
							+ NumUtils.formatFloat(fact.getOrderForm()
									.getFinallyTotalPrice() / 100.0f));
			// Index 6 skips the four-character label, the colon and the space, so only the final
			// amount is colored.
			styleFinal.setSpan(new ForegroundColorSpan(0XFFFE6E66), 6,
					styleFinal.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			finalPrice.setText(styleFinal);

		} else if (model instanceof ServiceOrderModel) {// 法务订单
			ServiceOrderModel sModel = (ServiceOrderModel) model;
			payWayWrapper.setVisibility(View.GONE);
			priceContent.setVisibility(View.GONE);
			orderNo.setText("订单号： " + sModel.getFormNo());
			orderTime.setText("预约时间: " + sModel.getServiceTime());
			String[] states = { "受理中", "已受理" };
			orderState.setText("订单状态：" + states[sModel.getState()]);
			orderShouhuoTime.setVisibility(View.GONE);
			setBottomLowBtnByState(sModel);

		} else if (model instanceof CarServiceOrderDetails) {// 车服订单
			CarServiceOrderDetails carModel = (CarServiceOrderDetails) model;
			String[] states = { "已取消", "等待付款", "受理中", "受理中", "交易已完成", "已取消" };
			Log.e(TAG, "汽车订单：" + carModel.getState());
			orderState.setText("订单状态：" + states[carModel.getState()]);

			orderNo.setText("订单号： " + carModel.getFormNo());
			orderTime.setText("预约时间: " + carModel.getServiceTime());
			orderShouhuoTime.setVisibility(View.GONE);
			SpannableStringBuilder styleTotal = new SpannableStringBuilder(
					"总额： ￥"
							+ NumUtils.formatFloat((float) carModel.getTotalPrice() / 100.0f));
			styleTotal.setSpan(new ForegroundColorSpan(0XFFFE6E66), 4,
					styleTotal.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			totalMoney.setText(styleTotal);

			// Car orders have no discount or postage data, so both lines are fixed at zero.
			SpannableStringBuilder styleYouhui = new SpannableStringBuilder(
					"-优惠： ￥ 0.00");
			styleYouhui.setSpan(new ForegroundColorSpan(0XFFFE6E66), 5,
					styleYouhui.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			youhuiTxt.setText(styleYouhui);
			SpannableStringBuilder styleYunfei = new SpannableStringBuilder(
					"+运费: ￥0.00");
			styleYunfei.setSpan(new ForegroundColorSpan(0XFFFE6E66), 5,
					styleYunfei.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			yunfei.setText(styleYunfei);
			SpannableStringBuilder styleFinal = new SpannableStringBuilder(
					"实际付款： ￥"
							+ NumUtils.formatFloat((float) carModel
									.getFinallyTotalPrice() / 100.0f));
			styleFinal.setSpan(new ForegroundColorSpan(0XFFFE6E66), 6,
					styleFinal.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			finalPrice.setText(styleFinal);
			// Uses carFormState from the Intent rather than carModel.getState(), so the two can
			// lead to different button and label choices.
			setBottomCarBtnByState(carFormState, carModel);

		}
	}

	private void setBottomCarBtnByState(int state,
			final CarServiceOrderDetails carModel) {
		// Both buttons start hidden, so only state 4 shows a button. That button sets formID to
		// -200, which routes onSubimt to the car request.
		leftTxtBtn.setVisibility(View.GONE);
		rightTxtBtn.setVisibility(View.GONE);
		if (state == 4) {
			rightTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setText("删除订单");
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_gray_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					formID = -200;
					deleteDialog.show();
				}
			});
		}
	}

	private void setBottomLowBtnByState(final ServiceOrderModel sModel) {
		leftTxtBtn.setVisibility(View.GONE);
		rightTxtBtn.setVisibility(View.GONE);
		// State 1 shows a delete button that stores the order's form id in formID. Any other state
		// hides the whole button bar.
		if (sModel.getState() == 1) {// 已受理
			rightTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setText("删除订单");
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_gray_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.show();
					// formID is set after show(), but it is read only when the dialog is
					// submitted, so the order of these two calls does not matter.
					formID = sModel.getFormId();
				}
			});
		} else {
			btnWrapper.setVisibility(View.GONE);
		}
	}

	private void setBottomBtnByState(int state, final FactOrderModel fact) {
		leftTxtBtn.setVisibility(View.GONE);
		rightTxtBtn.setVisibility(View.GONE);
		Log.e(TAG, "state--->" + state);
		// These are global fields in DataConst, written every time goods-order buttons are set up,
		// before any payment can start from this screen.
		DataConst.WX_CALLBACK_URL = "http://app.example/shop/user/weixin/payNoticeByShop";
		DataConst.ZFB_CALLBACK_URL = "http://app.example/shop/user/alipay/payNoticeByShop";
		switch (state) {
		// The goods-order delete buttons leave formID unchanged, so these deletes rely on it still
		// being -100.
		case 0:// 交易已取消
			rightTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setText("删除订单");
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_gray_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.show();
				}
			});
			break;
		// Awaiting payment: the left button opens online payment and the right one cancels the
		// order on the server.
		case 1:// 等待付款
			leftTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setVisibility(View.VISIBLE);
			leftTxtBtn.setText("去支付");
			leftTxtBtn.setTextColor(getResources()
					.getColor(R.color.color_yellow));
			leftTxtBtn.setBackgroundResource(R.drawable.txtbg_orange_shape);
			leftTxtBtn.setOnClickListener(new OnClickListener() {// 跳转到在线支付界面
				@Override
				public void onClick(View v) {
					gotoPay(fact);
				}
			});
			rightTxtBtn.setText("取消订单");
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_gray_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					cancelOrder(fact);
				}

			});
			break;
		// Pressing confirm-receipt shows the progress dialog before the request. COEOrder
		// dismisses it on both success and failure.
		case 2:
			rightTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setText("确认收货");
			rightTxtBtn.setTextColor(getResources()
					.getColor(R.color.color_yellow));
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_orange_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					proDialog.show();
					COEOrder(fact);
				}
			});
			break;
		case 3:// 货到付款
			rightTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setText("确认收货");
			rightTxtBtn.setTextColor(getResources()
					.getColor(R.color.color_yellow));
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_orange_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					proDialog.show();
					COEOrder(fact);
				}
			});
			// The confirm button is wired and then hidden in state 3, so no bottom button is
			// visible in this state.
			rightTxtBtn.setVisibility(View.GONE);
			break;
		// States 4 and 5 get the same pair of buttons: rate the goods and delete the order.
		case 4:// 交易完成
			leftTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setVisibility(View.VISIBLE);
			leftTxtBtn.setText("评价商品");
			leftTxtBtn.setTextColor(getResources()
					.getColor(R.color.color_yellow));
			leftTxtBtn.setBackgroundResource(R.drawable.txtbg_orange_shape);
			leftTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					complantGoods(fact);
				}
			});
			rightTxtBtn.setText("删除订单");
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_gray_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteDialog.show();
				}
			});
			break;
		case 5:
			leftTxtBtn.setVisibility(View.VISIBLE);
			rightTxtBtn.setVisibility(View.VISIBLE);
			leftTxtBtn.setText("评价商品");
			leftTxtBtn.setTextColor(getResources()
					.getColor(R.color.color_yellow));
			leftTxtBtn.setBackgroundResource(R.drawable.txtbg_orange_shape);
			leftTxtBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					complantGoods(fact);
				}
			});
			rightTxtBtn.setText("删除订单");
			rightTxtBtn.setBackgroundResource(R.drawable.txtbg_gray_shape);
			rightTxtBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					deleteDialog.show();
				}
			});
			break;
		}
	}

	/**
	 * Adds up each line's quantity rather than counting lines. For example, lines with counts 2
	 * and 3 show 5 items. An empty list shows 0.
	 */
	private void setGoodsCount(FactOrderModel model) {
		int count = 0;
		List<FactGoodsListModel> list = model.getGoodsList();
		for (int i = 0; i < list.size(); i++) {
			count += list.get(i).getCount();
		}
		goodsCount.setText("商品数量：共" + count + "件商品");
	}

	private void setListViewData(FactOrderModel model) {
		initFactAdapter(model.getGoodsList());
		goodsList.setAdapter(factAdapter);
		congfigListView(factAdapter, goodsList);
	}

	/**
	 * Goods and car orders take the name, phone and address from the order. Legal orders take the
	 * name and address from the logged-in user and only the phone from the order. For car orders
	 * this also sets the payment label, using the same rule as for goods orders.
	 */
	protected void setAddressView(Object model) {
		if (model instanceof FactOrderModel) {
			FactOrderModel fact = (FactOrderModel) model;
			addName.setText(fact.getOrderForm().getReceiptName());
			addTel.setText(fact.getOrderForm().getTelPhone());
			addLocation.setText(fact.getOrderForm().getAddress());
		} else if (model instanceof ServiceOrderModel) {
			ServiceOrderModel sModel = (ServiceOrderModel) model;
			addName.setText(HFBAppApplication.instance.getLoginUser()
					.getNickname());
			addTel.setText(sModel.getTelPhone());
			addLocation.setText(HFBAppApplication.instance.getLoginUser()
					.getAddress());
		} else if (model instanceof CarServiceOrderDetails) {
			CarServiceOrderDetails carS = (CarServiceOrderDetails) model;
			addName.setText(carS.getReceiptName());
			addTel.setText(carS.getTelPhone());
			addLocation.setText(carS.getAddress());
			payWay.setText((carS.getState() == 3) ? "货到付款" : "在线支付");
		}
	}

	/**
	 * Each row loads the thumbnail from basePath joined with microUrl and shows the discount price
	 * divided by 100, so 3990 becomes 39.9.
	 */
	private void initFactAdapter(List<FactGoodsListModel> goodsList) {
		factAdapter = new CommonAdapter<FactGoodsListModel>(this, goodsList,
				R.layout.item_orderdetail) {

			@Override
			public void convert(ViewHolder helper, FactGoodsListModel item) {
				helper.setImageByUrl(R.id.iv_gThumb, item.getBasePath()+ item.getMicroUrl());
				helper.setText(R.id.tv_goodsTitle, item.getGoodsName());
				helper.setText(R.id.tv_goodsCount, "x " + item.getCount());
				helper.setText(
						R.id.tv_price,
						"￥ "
								+ NumUtils.formatFloat(item.getDiscountPrice() / 100.0f));
			}

		};
	}

	// 接收EventBus的数据
	@Subscriber(mode = ThreadMode.MAIN, tag = "orderContent")
	private void getOrderServiceContent(ServiceOrderModel model) {
		// Null events are ignored and stay sticky. For a real model, the state text is set only
		// for states 0 and 1, and the amount is the price in cents divided by 100.
		if (model != null) {
			if (pageType == 3) {
				payWayWrapper.setVisibility(View.GONE);
				goodsCount.setVisibility(View.GONE);
			}
			List<ServiceOrderModel> list = new ArrayList<ServiceOrderModel>();
			list.add(model);
			initLowServiceAdapter(model.getOrderDetailedType(), list);
			goodsList.setAdapter(serviceAdapter);
			isShowContent(true);
			goodsCount.setText("商品数量：共计1件商品");
			orderNo.setText("订单号： " + model.getFormNo());
			if(model.getState()==0){
				orderState.setText("已预约");
			}else if(model.getState()==1){
				orderState.setText("已受理");
			}
			
			orderTime.setText("下单时间：");
			totalMoney.setText("总额：" + NumUtils.formatFloat(model.getPrice() / 100f));
			EventBus.getDefault().removeStickyEvent(model.getClass(),
					"orderContent");
		}
	}

	/**
	 * 设置宽高
	 * 
	 * @param adapter
	 * @param mListView
	 */
	private void congfigListView(BaseAdapter adapter, ListView mListView) {
		// Gives the ListView an explicit height because it sits inside a ScrollView. Each row is
		// measured with a zero (unspecified) spec and the heights are added, then the header and
		// footer heights, then dividers between rows. For example, two rows of 120 with a divider
		// of 2 give 240 + 2 = 242, plus any header and footer heights. A single row adds no
		// divider. The layout params must be MarginLayoutParams for the cast below.
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, mListView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			if (header != null) {
				totalHeight += header.getHeight();
			}
			// mLayoutFooter's height is used only when footer01 is null. footer01 is inflated in
			// onCreate.
			if (footer01 != null) {
				totalHeight += footer01.getHeight();
			} else if (mLayoutFooter != null) {
				totalHeight += mLayoutFooter.getHeight();
			}

			ViewGroup.LayoutParams params = mListView.getLayoutParams();
			params.height = totalHeight
					+ (mListView.getDividerHeight() * (adapter.getCount() - 1));
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			mListView.setLayoutParams(params);
		}
	}

	/**
	 * The type argument is not read. Row titles come from each item's getTYPE(): 0 shows the
	 * quick-consultation title and any other value shows the package title. Count and price stay
	 * INVISIBLE, so they keep their space in the layout.
	 */
	private void initLowServiceAdapter(int type, List<ServiceOrderModel> list) {
		serviceAdapter = new CommonAdapter<ServiceOrderModel>(this, list,
				R.layout.item_orderdetail) {
			@Override
			public void convert(ViewHolder helper, ServiceOrderModel item) {
				if (item.getTYPE() == 0) {
					helper.setText(R.id.tv_goodsTitle, "好方便法律服务，快速咨询服务");
				} else {
					helper.setText(R.id.tv_goodsTitle, "好方便法律服务，法务套餐服务");
				}
				helper.setImageResource(R.id.iv_gThumb, R.drawable.oder_law);
				helper.setText(R.id.tv_goodsCount, "x 1");
				helper.getView(R.id.tv_goodsCount).setVisibility(View.INVISIBLE);
				helper.getView(R.id.tv_price).setVisibility(View.INVISIBLE);
			}

		};
	};

	private void addListener() {
		leftBtn.setOnClickListener(this);
	}

	private void setTitleView() {
		title.setText("我的订单");
		leftBtn.setImageResource(R.drawable.btn_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		}
	}

	/**
	 * factModel must already be set by the goods-order event, or getOrderForm() has no object to
	 * read. The request succeeds only if lowConsult reports true; on success the screen closes.
	 * Both callbacks dismiss the progress dialog that onSubimt showed.
	 */
	private void deleteOrder() {
		JSONObject params = new JSONObject();
		try {
			params.put("formId", factModel.getOrderForm().getFormId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost("http://app.example/shop/user/delOrderFromByshop", params.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						proDialog.dismiss();
						Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						proDialog.dismiss();
						System.out.println("deleteBtn--->onSuccess"
								+ responseInfo.result);
						boolean flag = JSONParserHelper
								.lowConsult(responseInfo.result);
						if (flag) {
							Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});

	}

	protected void gotoPay(FactOrderModel factModel) {

		// The amount is sent as a string of cents, and the form number is used as both subject and
		// fromNo. The map is posted sticky so the payment screen can receive it after it starts,
		// and this screen then finishes.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("finallyTotalPrice", factModel.getOrderForm()
				.getFinallyTotalPrice()
				+ "");
		map.put("subject", factModel.getOrderForm().getFormNo());
		map.put("fromNo", factModel.getOrderForm().getFormNo());
		EventBus.getDefault().postSticky(map, "order_params");
		Intent intent = new Intent(this, OnLinePayActivity.class);
		startActivity(intent);
		finish();

	}

	// 待收货方式订单的确认收货

	private void COEOrder(final FactOrderModel factModel) {

		// The form id is put in the request path and no body is sent. On success the local order
		// state is set to 4 and the info view is refreshed, which shows the receipt time and the
		// rate/delete buttons.
		HttpHelper.doPost("http://app.example/shop/user/confirmOrderFromByShop/"
				+ factModel.getOrderForm().getFormId(), null,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						System.out.println("确认收货:onFailure" + message);
						proDialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("确认收货:onSuccess"
								+ responseInfo.result);
						proDialog.dismiss();
						boolean flag = JSONParserHelper
								.lowConsult(responseInfo.result);
						if (flag) {
							ToastUtil.showInfor(getApplicationContext(),
									"确认收货成功");
							factModel.getOrderForm().setState(4);
							setOrderInfoView(factModel);
						}
					}
				});

	}
	// 跳转到评价界面，并传递订单
	protected void complantGoods(FactOrderModel factModel) {
		// The model is posted sticky under "orderModel" before the evaluation screen starts, so
		// that screen can pick it up once it registers. This screen then finishes.
		EventBus.getDefault().postSticky(factModel,"orderModel");
		Intent intent = new Intent(this, MyPublishEvaluateActivity.class);
		startActivity(intent);
		finish();
	}

	// 删除法务订单
	private void deleteLowOrder(int formId) {
		// The form id is sent as a string. The screen closes only when lowConsult returns true; a
		// false result only dismisses the dialog.
		JSONObject params = new JSONObject();
		try {
			params.put("f_orderformId", formId + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost("http://app.example/shop/user/delF_orderform", params.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						System.out.println("deleteBtn--->onFailure");
						proDialog.dismiss();
						Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("deleteBtn--->onSuccess"
								+ responseInfo.result);
						proDialog.dismiss();
						boolean flag = JSONParserHelper
								.lowConsult(responseInfo.result);
						if (flag) {
							Toast.makeText(getApplicationContext(), "取消成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					}
				});
	}

	/**
	 * Sends the car form id to the save endpoint. As with the other deletes, the screen closes
	 * only on a true lowConsult result.
	 */
	private void changCarOrder(CarServiceOrderDetails carModel) {
		JSONObject params = new JSONObject();
		try {
			params.put("car_formId", carModel.getFormId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost("http://app.example/shop/user/saveC_orderform", params.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						System.out.println("确认完成:onFailure" + message);
						proDialog.dismiss();
						Toast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("确认完成:onSuccess"
								+ responseInfo.result);
						proDialog.dismiss();
						boolean flag = JSONParserHelper
								.lowConsult(responseInfo.result);
						if (flag) {
							Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT)
									.show();
							finish();
						}
					}
				});
	}

	// 删除 对话框分支处理
	@Override
	public void onSubimt() {
		// The progress dialog is shown for every branch, and each request callback dismisses it.
		// The branch is chosen by the formID value that the pressed button left.
		proDialog.show();
		if (formID == -100) {
			deleteOrder();// 综合单
		} else if (formID == -200) {
			changCarOrder(carOrderInfo);// 车服订单
		} else {
			deleteLowOrder(formID);// 法务订单
		}

	}

	// 取消订单
	private void cancelOrder(final FactOrderModel fact) {
		// The form id goes in the path with no body. On success the local state becomes 0
		// (cancelled) and the view is refreshed, which switches the buttons to the single delete
		// button.
		HttpHelper.doPost("http://app.example/shop/user/cancelOrderForm/"
				+ fact.getOrderForm().getFormId(), null,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String message) {
						proDialog.dismiss();
						Toast.makeText(MyOrderDetailActivity.this, "取消失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						proDialog.dismiss();
						System.out.println("deleteBtn--->onSuccess"
								+ responseInfo.result);
						boolean flag = JSONParserHelper
								.lowConsult(responseInfo.result);
						if (flag) {
							fact.getOrderForm().setState(0);
							setOrderInfoView(fact);
						}
					}
				});
	}
}
