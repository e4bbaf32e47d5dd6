/*
 * Shows legal and car service orders as rows of item_myorderlist, choosing the row title, icon,
 * status text and action buttons from each order's orderDetailedType and state. Button and
 * delete-dialog taps send a POST request through HttpHelper: deleteLowOrder removes a legal order
 * and changCarOrder sends a new car state. Both request callbacks dismiss one shared progress
 * dialog. When JSONParserHelper.lowConsult reports success, the row position and new state go to
 * the FactOrderListAdater.FactOrderStateChanged listener, and the adapter never edits list itself.
 * The detail and payment screens receive their data as sticky EventBus events posted just before
 * the activity starts.
 */
package com.dranebex.nature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.MyOrderDetailActivity;
import com.dranebex.nature.activity.OnLinePayActivity;
import com.dranebex.nature.model.ServiceOrderModel;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.DeleteDialog;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.NumUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 服务型订单列表：法律服务订单和汽车服务订单
 */
public class ServiceOrderListAdater extends BaseAdapter {
	private Context context;
	/**
	 * One progress dialog serves the whole adapter; button taps show it, and whichever request
	 * callback returns dismisses it.
	 */
	private DefineProgressDialog proDialog;
	private List<ServiceOrderModel> list;
	private LayoutInflater mInflater;

	/**
	 * Told of every successful delete or car state change; keeping list in step with the server is
	 * left to this listener.
	 */
	private FactOrderListAdater.FactOrderStateChanged stateListener;
	private int curFormId;

	public ServiceOrderListAdater(Context context, List<ServiceOrderModel> list,
			FactOrderListAdater.FactOrderStateChanged stateListener) {
		this.context = context;
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
		this.stateListener = stateListener;
		this.proDialog=new DefineProgressDialog(context);
	}

	@Override
	public int getCount() {
		// Requires a non-null list, since size is read without a check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		OrderViewHolder holder;
		// Views are inflated and looked up only for a new row; a recycled row brings its
		// OrderViewHolder as its tag.
		if (v == null) {
			holder = new OrderViewHolder();
			v = mInflater.inflate(R.layout.item_myorderlist, null);
			holder.oderState = (TextView) v.findViewById(R.id.tv_orderState);
			holder.deleteBtn = (ImageView) v.findViewById(R.id.btn_delete);
			holder.goodsThumb = (ImageView) v.findViewById(R.id.iv_gThumb);
			holder.goodsTitle = (TextView) v.findViewById(R.id.tv_goodsTitle);
			holder.goodsCount = (TextView) v.findViewById(R.id.tv_goodsCount);
			holder.totalMoney = (TextView) v.findViewById(R.id.tv_totalMoney);
			holder.totalCount = (TextView) v.findViewById(R.id.tv_totalCount);
			holder.txtBtnLeft = (Button) v.findViewById(R.id.btnLeft);
			holder.txtBtnRight = (Button) v.findViewById(R.id.btnRight);
			holder.moreWrapper = (RelativeLayout) v.findViewById(R.id.more_wrapper);
			holder.oneWrapper = (RelativeLayout) v.findViewById(R.id.one_wrapper);
			holder.goodsList = (GridView) v.findViewById(R.id.gv_goodsList);
			v.setTag(holder);
		} else {
			holder = (OrderViewHolder) v.getTag();
		}
		final ServiceOrderModel sModel = list.get(position);
		// Every bind resets these visibilities because a recycled row may still carry another
		// order's settings: this adapter always uses the single-item wrapper and hides the
		// per-item count.
		holder.oneWrapper.setVisibility(View.VISIBLE);
		holder.moreWrapper.setVisibility(View.GONE);
		holder.goodsCount.setVisibility(View.GONE);// 单个商品的件数
		holder.goodsThumb.setVisibility(View.VISIBLE);
		/** 设置Item标题和Item左侧的图标 **/
		//orderDetailedType=1是法律服务订单，orderDetailedType=2是汽车服务订单
		if(sModel.getOrderDetailedType()== 1){
			String[] titles = {"好方便法律服务，快速咨询服务","好方便法律服务，法务套餐服务"};
			// getTYPE indexes the two titles, so 0 selects the quick-consultation title and 1 the
			// package title.
			holder.goodsTitle.setText(titles[sModel.getTYPE()]);
		}else{
			// Car orders and any other type use the model's own service name.
			holder.goodsTitle.setText(sModel.getServiceName());
		}
		setGoodsThumbByType(holder.goodsThumb, sModel.getOrderDetailedType());
		
		//按服务的类型（orderDetailedType）区别设置状态：2汽车服务，其余为法律服务
		if (sModel.getOrderDetailedType() ==2) {
			setViewByStateCar(holder, sModel,position);
		} else {
			setViewByStateLow(holder, sModel,position);
		}
		
		// A final copy of the position for the delete callback below.
		final int  pos =position;
		/** 点击删除按钮，删除订单 **/
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DeleteDialog dialog = new DeleteDialog(context);
				// After confirmation, a legal order (type 1) is deleted on the server and a car
				// order (type 2) is sent state 0 through changCarOrder; any other type does
				// nothing.
				dialog.setDialogBtnOnClickListener(new DeleteDialog.DialogBtnOnClickListener() {
					@Override
					public void onSubimt() {
						if(sModel.getOrderDetailedType()==1){
							deleteLowOrder(pos, sModel.getFormId());
						}else if(sModel.getOrderDetailedType()==2){
							changCarOrder(sModel,pos,0);
						}
					}
				});
				dialog.show();
			}
		});
		// The row view is captured so the tap handlers can replay a list item click; the cast
		// requires parent to be an AdapterView.
		final View row = v;
		holder.moreWrapper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A car order opens the same detail as a tap on its row.
				if (sModel.getOrderDetailedType() == 2) {
					((AdapterView<?>) parent).performItemClick(row, position, position);
					return;
				}
				// A legal order is posted as a sticky event under "orderContent" before the activity
				// starts. A sticky event is kept, so the detail screen still receives it when it
				// registers later.
				EventBus.getDefault().postSticky(list.get(position), "orderContent");
				Intent intent = new Intent(context, MyOrderDetailActivity.class);
				context.startActivity(intent);
			}
		});

		// Uses the same routing as the wrapper tap: a car order fires the list's item click, and
		// any other type posts the order sticky and opens MyOrderDetailActivity.
		holder.goodsThumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sModel.getOrderDetailedType() == 2) {
					((AdapterView<?>) parent).performItemClick(row, position, position);
					return;
				}
				EventBus.getDefault().postSticky(list.get(position), "orderContent");
				Intent intent = new Intent(context, MyOrderDetailActivity.class);
				context.startActivity(intent);
			}
		});
		return v;
	}

	/** 根据服务的类型显示相对应的图标 **/
	private void setGoodsThumbByType(ImageView goodsThumb, int type) {
		// Only types 1 and 2 set an icon; any other type keeps the image already on the view.
		switch (type) {
		case 1:
			goodsThumb.setImageResource(R.drawable.oder_law);
			break;

		case 2:
			goodsThumb.setImageResource(R.drawable.oder_car);
			break;
		}
	}

	/**
	 * 法律服务订单的状态设置
	 */
	private void setViewByStateLow(OrderViewHolder holder, final ServiceOrderModel sModel, final int position) {
		// Both action buttons start hidden, and only states 0 and 1 change anything else on the
		// row.
		holder.txtBtnLeft.setVisibility(View.GONE);
		holder.txtBtnRight.setVisibility(View.GONE);
		switch (sModel.getState()) {
		case 0:
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			holder.deleteBtn.setVisibility(View.GONE);
			holder.oderState.setText("受理中");
			holder.oderState.setTextColor(context.getResources().getColor(R.color.color_yellow));
			break;
		// An accepted order shows the delete icon, and the right button gets the cancel text, gray
		// style and a listener that deletes the order while staying hidden.
		case 1:
			holder.oderState.setText("已受理");
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			holder.txtBtnRight.setText("取消订单");
			holder.txtBtnRight.setBackgroundResource(R.drawable.txtbg_gray_shape);
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.txtBtnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					proDialog.show();
					deleteLowOrder(position, sModel.getFormId());
				}
			});
			break;
		}
		// The stored price is divided by 100 before formatting, so a price of 1250 passes 12.5 to
		// NumUtils.formatFloat.
		holder.totalMoney.setText("￥ " +NumUtils.formatFloat(sModel.getPrice()/100f));
	}

	/**
	 * 车类服务
	 */
	private void setViewByStateCar(OrderViewHolder holder, final ServiceOrderModel sModel, final int position) {
		System.out.println("汽车服务的state:" + sModel.getState());
		// Car states map to actions: 1 (awaiting payment) offers cancel, which sends state 5, and
		// pay; 2 (paid) offers confirm, which sends state 4; 3, 4 and 5 have no action buttons;
		// only 1, 4 and 5 show the delete icon.
		switch (sModel.getState()) {
		case 1:/** 等待付款 **/
			holder.oderState.setText("等待付款");
			holder.txtBtnLeft.setVisibility(View.VISIBLE);
			holder.txtBtnRight.setVisibility(View.VISIBLE);
			holder.deleteBtn.setVisibility(View.VISIBLE);

			// 取消订单
			holder.txtBtnLeft.setText("取消订单");
			holder.txtBtnLeft.setBackgroundResource(R.drawable.txtbg_gray_shape);
			holder.txtBtnLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					proDialog.show();
					// Sends state 5, the value this switch shows as cancelled.
					changCarOrder(sModel, position, 5);
				}
			});

			// 去支付
			holder.txtBtnRight.setText("去支付");
			holder.txtBtnRight.setTextColor(context.getResources().getColor(R.color.color_yellow));
			holder.txtBtnRight.setBackgroundResource(R.drawable.txtbg_orange_shape);
			holder.txtBtnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// No progress dialog is shown here because paying only opens another screen.
					gotoPay(sModel);
				}
			});
			break;
		case 2:/** 已付款 **/
			holder.oderState.setText("已付款");
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.VISIBLE);
			holder.txtBtnRight.setText("确认完成");
			holder.txtBtnRight.setTextColor(context.getResources().getColor(R.color.color_yellow));
			holder.txtBtnRight.setBackgroundResource(R.drawable.txtbg_orange_shape);
			holder.deleteBtn.setVisibility(View.GONE);
			/** 确认完成 **/
			holder.txtBtnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					proDialog.show();
					// Sends state 4, the value this switch shows as completed.
					changCarOrder(sModel, position, 4);
				}
			});
			break;
		case 3:/** 货到付款 **/
			holder.oderState.setText("货到付款");
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			holder.deleteBtn.setVisibility(View.GONE);
			break;
		case 4:/** 已完成 **/
			holder.oderState.setText("已完成");
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			holder.deleteBtn.setVisibility(View.VISIBLE);
			break;
		case 5:/** 已取消 **/
			holder.oderState.setText("已取消");
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			holder.deleteBtn.setVisibility(View.VISIBLE);
			break;
		}
		holder.totalMoney.setText("￥ " +NumUtils.formatFloat(sModel.getPrice()/100f));
		// Car rows hide the total count.
		holder.totalCount.setVisibility(View.GONE);
	}

	/**删除服务订单*/
	private void deleteLowOrder(final int position, int formId) {
		// The form id is sent as a string under f_orderformId.
		JSONObject p = new JSONObject();
		try {
			p.put("f_orderformId", formId + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost("http://service.example/app/user/delF_orderform", p.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("deleteBtn--->onFailure");
				proDialog.dismiss();
				Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("deleteBtn--->onSuccess" + responseInfo.result);
				proDialog.dismiss();
				boolean flag = JSONParserHelper.lowConsult(responseInfo.result);
				if (flag) {
					// A successful delete is reported to the listener with state 2 and a null
					// second argument.
					stateListener.onStateChanged(position, null, 2);
				}
			}
		});
	}

	/**去支付*/
	@SuppressLint("NewApi")
	protected void gotoPay(ServiceOrderModel sModel) {
		// These callback URLs are static fields, so switching them to the car values affects every
		// later reader until something reassigns them; they are set before the payment screen is
		// started.
		DataConst.WX_CALLBACK_URL = DataConst.CAR_WX_CALLURL;
		DataConst.ZFB_CALLBACK_URL = DataConst.CAR_ZFB_CALLURL;
		Map<String, Object> m = new HashMap<>();/** 存放订单信息 **/
		// finallyTotalPrice is the raw stored price as a string, not divided by 100 as in the row
		// display.
		m.put("finallyTotalPrice", sModel.getPrice() + "");
		// An empty service name falls back to the subject "服务订单".
		if(sModel.getServiceName().isEmpty()){
			m.put("subject", "服务订单");
		}else{
			m.put("subject", sModel.getServiceName());
		}
		m.put("fromNo", sModel.getFormNo());

		// The order map is posted sticky under "order_params" before OnLinePayActivity starts, the
		// same hand-off the detail screen uses with "orderContent".
		EventBus.getDefault().postSticky(m, "order_params");
		Intent intent = new Intent(context, OnLinePayActivity.class);
		context.startActivity(intent);
	}

	/** 对汽车服务的操作 **/
	private void changCarOrder(final ServiceOrderModel sModel, final int position, final int state) {
		// Called with state 0 from the delete dialog, 4 for confirm and 5 for cancel; the body
		// carries the form id and state under car_formId and car_state.
		JSONObject p = new JSONObject();
		try {
			p.put("car_formId", sModel.getFormId());
			p.put("car_state", state);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpHelper.doPost("http://service.example/app/user/saveC_orderform", p.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("确认完成:onFailure" + msg);
				proDialog.dismiss();
				Toast.makeText(context, "网络出错", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("确认完成:onSuccess" + responseInfo.result);
				proDialog.dismiss();
				boolean flag = JSONParserHelper.lowConsult(responseInfo.result);
				if (flag) {
					// The listener receives the same state that was sent, so it sees 0, 4 or 5
					// depending on the action.
					stateListener.onStateChanged(position, null, state);
				}
			}
		});
	}

	/**
	 * Holds one row's child views; txtBtnLeft and txtBtnRight get new text, style and listeners on
	 * each bind according to the order state.
	 */
	class OrderViewHolder {
		ImageView deleteBtn;// 删除按钮
		RelativeLayout oneWrapper,moreWrapper;// 单个商品和多个(一个时订单区和多个订单共享)
		TextView oderState;// 订单状态
		ImageView goodsThumb;// 商品的缩略图
		TextView goodsTitle;// 商品的标题
		TextView goodsCount;// 单个商品的件数
		GridView goodsList;// 多个商品的显示
		TextView totalMoney;// 更多中的总额
		TextView totalCount;// 更多中的总数
		Button txtBtnLeft, txtBtnRight;// 订单操作按钮
	}

}
