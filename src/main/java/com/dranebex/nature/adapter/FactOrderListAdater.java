/*
 * Renders each order in a list as a row, showing either one goods item or a grid of several item
 * images, and sets its status text and action buttons according to the order's state code. Button
 * clicks either hand the order to another screen, through a sticky EventBus event followed by
 * startActivity, or send a POST request through HttpHelper. When delete, cancel or confirm-receipt
 * succeeds, the adapter does not change its own list. It reports the row position and a result
 * code through FactOrderStateChanged. Deletion takes two steps: the row's delete button stores
 * curPos and curFormID and opens the shared DeleteDialog, and the dialog's submit then calls
 * onSubimt with those stored values.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.MyOrderDetailActivity;
import com.dranebex.nature.activity.MyPublishEvaluateActivity;
import com.dranebex.nature.activity.OnLinePayActivity;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.FactGoodsListModel;
import com.dranebex.nature.model.FactOrderModel;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.DeleteDialog;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.NumUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Implements the dialog callback so that the one DeleteDialog built in the constructor sends its
 * confirmation back here, to onSubimt.
 */
public class FactOrderListAdater extends BaseAdapter implements DeleteDialog.DialogBtnOnClickListener {
	private List<FactOrderModel> list;
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * Holds the form id of the pending delete or cancel. It is written just before
	 * deleteDialog.show() or cancelOrder, so a later click on another row overwrites it before the
	 * dialog is submitted.
	 */
	private int curFormID;
	private DeleteDialog deleteDialog;
	private FactOrderStateChanged stateListener;
	
	/**
	 * Row position paired with curFormID; onSubimt passes it to deleteOrder, which hands it back
	 * to the listener.
	 */
	private int curPos;
	/**
	 * One progress dialog is shared by all requests. It is shown before each POST and dismissed in
	 * both the success and failure callbacks.
	 */
	private DefineProgressDialog proDialog;
	/**
	 * Codes passed as state: 1 means deleted, 2 received and 3 cancelled, as noted in cancelOrder.
	 * This class always passes null for view.
	 */
	public interface FactOrderStateChanged{
		void onStateChanged(int position,View view,int state);
	}
	
	/**
	 * Both dialogs are created once per adapter and reused for every row, which is why per-row
	 * data has to go through curPos and curFormID.
	 */
	public FactOrderListAdater(Context context, List<FactOrderModel> list,FactOrderStateChanged stateListener) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.stateListener = stateListener;
		 
		deleteDialog = new DeleteDialog(context);
		proDialog = new DefineProgressDialog(context);
		deleteDialog.setDialogBtnOnClickListener(this);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable when the list changes.
	 */
	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Reuses recycled rows through the OrderViewHolder stored as the view's tag, so every branch
	 * below must reset any visibility or text it relies on.
	 */
	public View getView(final int position, View v, ViewGroup parent) {
		OrderViewHolder holder;
		if (null == v) {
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

		final FactOrderModel factModel = list.get(position);
		
		/**
		 * 一个或多个 商品列表 的展示
		 * */
		if(factModel.getGoodsList().size()>1){
			holder.oneWrapper.setVisibility(View.GONE);
			holder.moreWrapper.setVisibility(View.VISIBLE);
			List<String> urls = new ArrayList<String>();
			
			for(int i=0;i<factModel.getGoodsList().size();i++){
				// Each image URL is the item's base path joined with its micro URL, with no
				// separator added.
				String imgUrl = factModel.getGoodsList().get(i).getBasePath()+factModel.getGoodsList().get(i).getMicroUrl();
				urls.add(imgUrl);
			}
			
			// A new grid adapter is built on every bind, one cell per URL.
			CommonAdapter<String> commondapter = new CommonAdapter<String>(context, urls,R.layout.view_myorder_gv) {
						@Override
						public void convert(ViewHolder helper, String item) {
							helper.setImageByUrl(R.id.goodsImage, item);
						}
			};
			
			// Turns off the grid's own click, press and focus handling.
			holder.goodsList.setClickable(false);
			holder.goodsList.setPressed(false);
			holder.goodsList.setEnabled(false);
			holder.goodsList.setFocusable(false);
			
			// Adds up the quantity of every item; for example, counts 2 and 3 display "(共5件商品)".
			int totalCount = 0;
			for(int i=0;i<factModel.getGoodsList().size();i++){ //多件商品的数量之和
				totalCount+=factModel.getGoodsList().get(i).getCount();
			}
			holder.totalCount.setText("(共"+totalCount+"件商品)");
			holder.goodsList.setAdapter(commondapter);
			holder.moreWrapper.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Posts the order as a sticky event under "fact_orderContent" before starting
					// the detail screen, so the event is still there once that screen starts. The
					// order is read from list at click time.
					EventBus.getDefault().postSticky(list.get(position),"fact_orderContent");
					Intent intent = new Intent(context,MyOrderDetailActivity.class);
					context.startActivity(intent);
				}
			});
		}else{
			holder.oneWrapper.setVisibility(View.VISIBLE);
			holder.moreWrapper.setVisibility(View.GONE);
			/* 只有一件商品  */
			if(factModel.getGoodsList().size()>0){
				holder.goodsTitle.setText(factModel.getGoodsList().get(0).getGoodsName());//商品名称
				
				String imgUrl = factModel.getGoodsList().get(0).getBasePath()+factModel.getGoodsList().get(0).getMicroUrl( );
				HFBAppApplication.bitmapUtil.display(holder.goodsThumb, imgUrl);
				holder.goodsCount.setText("x "+factModel.getGoodsList().get(0).getCount());
				
				holder.totalCount.setText("(共"+factModel.getGoodsList().get(0).getCount()+"件商品)");//商品总数,共【1】件商品
			}
		}
		// Divides the stored total by 100 before formatting; a stored 1999 becomes 19.99f.
		holder.totalMoney.setText("￥ "+NumUtils.formatFloat(factModel.getOrderForm().getFinallyTotalPrice()/100f));//总价
		final int formId = factModel.getOrderForm().getFormId();
		
		// The delete button only records this row's position and form id; the request itself is
		// sent from onSubimt after the dialog is confirmed.
		holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                curPos = position;
                curFormID = formId;
				deleteDialog.show();
			}
		});

		setViewByState(holder, factModel, position);
		return v;
	}

	/**
	 * Chooses texts, colours, visibility and click listeners from the order state 0 to 5. Any
	 * other value leaves the row as it was last bound.
	 */
	private void setViewByState(OrderViewHolder holder, final FactOrderModel factModel, final int position) {
		switch (factModel.getOrderForm().getState()) {
		case 0:
			holder.oderState.setText("已取消");
			
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			holder.deleteBtn.setVisibility(View.VISIBLE);
			break;
		// Awaiting payment: the left button cancels the order and the right button opens payment.
		case 1:
			holder.txtBtnLeft.setVisibility(View.VISIBLE);
			holder.txtBtnRight.setVisibility(View.VISIBLE);
			holder.deleteBtn.setVisibility(View.GONE);
			
			holder.oderState.setText("等待付款");
			holder.oderState.setTextColor(context.getResources().getColor(R.color.color_yellow));
			
			holder.txtBtnLeft.setText("取消订单");
			holder.txtBtnLeft.setBackgroundResource(R.drawable.txtbg_gray_shape);
			holder.txtBtnRight.setText("去支付");
			holder.txtBtnRight.setTextColor(context.getResources().getColor(R.color.color_yellow));
			holder.txtBtnRight.setBackgroundResource(R.drawable.txtbg_orange_shape);
			
			holder.txtBtnLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					System.out.println("txtBtnLeft删除");
					// Cancel also writes curPos and curFormID, but calls cancelOrder right away,
					// without the confirmation dialog.
					curPos = position;
					curFormID = factModel.getOrderForm().getFormId();
					proDialog.show();
					cancelOrder(curPos, curFormID);
					
				}
			});
			
			holder.txtBtnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoPay(factModel);
				}
			});
			
			break;
		// Awaiting receipt: only the confirm-receipt button is shown.
		case 2:
			holder.deleteBtn.setVisibility(View.GONE);
			holder.oderState.setText("等待收货");
			holder.oderState.setTextColor(context.getResources().getColor(R.color.color_main_text));
			
			holder.txtBtnRight.setText("确认收货");
			holder.txtBtnRight.setVisibility(View.VISIBLE);
			holder.txtBtnLeft.setVisibility(View.GONE);
			
			holder.txtBtnRight.setTextColor(context.getResources().getColor(R.color.color_main_text));
			holder.txtBtnRight.setBackgroundResource(R.drawable.txtbg_gray_shape);
			
			holder.txtBtnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					proDialog.show();
					COEOrder(factModel, position);
				}
			});
			
			break;
		// Sets up confirm-receipt the same way as state 2, but then hides both action buttons.
		case 3:
			holder.deleteBtn.setVisibility(View.GONE);
			holder.oderState.setText("等待收货");
			holder.oderState.setTextColor(context.getResources().getColor(R.color.color_main_text));
			
			holder.txtBtnRight.setText("确认收货");
			holder.txtBtnRight.setVisibility(View.VISIBLE);
			holder.txtBtnLeft.setVisibility(View.GONE);
			
			holder.txtBtnRight.setTextColor(context.getResources().getColor(R.color.color_main_text));
			holder.txtBtnRight.setBackgroundResource(R.drawable.txtbg_gray_shape);
			
			holder.txtBtnRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					proDialog.show();
					COEOrder(factModel, position);
				}
			});
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			break;
		// Completed: the right button opens the goods evaluation screen and delete is offered.
		case 4:
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.oderState.setText("已完成");
			holder.oderState.setTextColor(context.getResources().getColor(R.color.color_main_text));
			
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.VISIBLE);
			holder.txtBtnRight.setText("评价商品");

			holder.txtBtnRight.setTextColor(context.getResources().getColor(R.color.color_yellow));
			holder.txtBtnRight.setBackgroundResource(R.drawable.txtbg_orange_shape);

			holder.txtBtnRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					complantGoods(factModel);
				}
			});
			break;
		case 5:
			holder.deleteBtn.setVisibility(View.VISIBLE);
			holder.oderState.setText("已评价");
			holder.oderState.setTextColor(context.getResources().getColor(R.color.color_main_text));
			
			holder.txtBtnLeft.setVisibility(View.GONE);
			holder.txtBtnRight.setVisibility(View.GONE);
			
			break;
		}
	}

	/**
	 * 评价商品
	 * @param factModel
	 */
	protected void complantGoods(FactOrderModel factModel) {
		// Sticky key "orderModel" lets the evaluation screen receive the order after it starts.
		EventBus.getDefault().postSticky(factModel,"orderModel");
		Intent intent = new Intent(context, MyPublishEvaluateActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Caches the row's child views so that findViewById runs only when a row is first inflated.
	 */
	class OrderViewHolder {
		ImageView deleteBtn;
		TextView oderState;
		ImageView goodsThumb;
		TextView goodsTitle;
		TextView goodsCount;
		TextView totalMoney;
		TextView totalCount;
		RelativeLayout moreWrapper;
		RelativeLayout oneWrapper;
		
		Button txtBtnLeft;
		Button txtBtnRight;
		
		GridView goodsList;
	}
	/**
	 * 确认收货
	 * @param factModel
	 * @param pos 
	 */
	private void COEOrder(FactOrderModel factModel,final int pos) {
		// Appends the form id to the request path and sends no body. Only a response for which
		// JSONParserHelper.lowConsult returns true reports code 2; failure only logs and hides the
		// progress dialog.
		HttpHelper.doPost("http://api.example/zrjhfb/user/confirmOrderFromByShop/"+factModel.getOrderForm().getFormId(), null, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				System.out.println("确认收货:onFailure" + arg1);
				proDialog.dismiss();			
			}

			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> response) {
				System.out.println("确认收货:onSuccess" + response.result);
				proDialog.dismiss();
				boolean flag = JSONParserHelper.lowConsult(response.result);
				if(flag&&stateListener!=null){
					//确认收货成功  
					stateListener.onStateChanged(pos, null, 2);
				}
			}
		});
		
	}

	/**
	 * 去支付
	 * @param factModel
	 */
	protected void gotoPay(FactOrderModel factModel) {
		// Overwrites static fields on DataConst, so any code that reads them afterwards sees these
		// payment-notice addresses.
		DataConst.WX_CALLBACK_URL = "http://api.example/zrjhfb/user/weixin/payNoticeByShop";
		DataConst.ZFB_CALLBACK_URL = "http://api.example/zrjhfb/user/alipay/payNoticeByShop";
		
		Map<String,Object> map = new HashMap<String, Object>();
		// Sends the stored total undivided, as a string: 1999 stays "1999", unlike the divided
		// amount shown in the row.
		map.put("finallyTotalPrice", factModel.getOrderForm().getFinallyTotalPrice()+"");
		// Uses the first item's name as the subject, so this needs at least one goods entry, or
		// get(0) throws.
		map.put("subject", factModel.getGoodsList().get(0).getGoodsName()); //  传 第一个
		System.out.println("订单号："+factModel.getOrderForm().getFormNo());
		map.put("fromNo", factModel.getOrderForm().getFormNo());//  formNo
		// The payment screen is started after the parameters are posted under the sticky key
		// "order_params".
		EventBus.getDefault().postSticky(map, "order_params");
		Intent intent = new Intent(context,OnLinePayActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Sends a JSON body with formId as a string, for example {"formId":"42"}. Success reports code
	 * 1; failure shows a toast.
	 */
	private void deleteOrder(final int position,int formId) {
		JSONObject params = new JSONObject();
		try {
			params.put("formId", formId +"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost("http://api.example/zrjhfb/user/delOrderFromByshop", params.toString(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				proDialog.dismiss();
				Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
				proDialog.dismiss();
				System.out.println("deleteBtn--->onSuccess"+arg0.result);
				boolean flag = JSONParserHelper.lowConsult( arg0.result);
				if (flag&&stateListener!=null){
					stateListener.onStateChanged(position, null, 1);
				}
			}
		});
	}

	/**
	 * 取消订单
	 * @param position,formId
	 */
	private void cancelOrder(final int position,int formId) {
		// Puts the form id in the path with no body. Success that lowConsult accepts reports code
		// 3; failure shows a toast.
		HttpHelper.doPost("http://api.example/zrjhfb/user/cancelOrderForm/"+formId, null, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				proDialog.dismiss();
				Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
				proDialog.dismiss();
				System.out.println("deleteBtn--->onSuccess"+arg0.result);
				boolean flag = JSONParserHelper.lowConsult( arg0.result);
				if (flag&&stateListener!=null){
					stateListener.onStateChanged(position, null, 3);//position--》用来刷新界面，1--》用户删除，2--》已收货，3-》已取消
				}
			}
		});
	}

	@Override
	public void onSubimt() {
		proDialog.show();
		deleteOrder(curPos,curFormID);
	}
}
