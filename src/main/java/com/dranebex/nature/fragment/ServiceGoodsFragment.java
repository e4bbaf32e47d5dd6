/*
 * Shows the logged-in user's service orders in a list and reloads them each time the fragment
 * resumes. onCreateView injects the views, binds the adapter to the shared data list and shows the
 * loading animation. getOrderList posts the user id, and its callback either refills that list
 * through resetData or shows a failure or empty image in the animation area. A tap opens the order
 * detail screen, passing the order either as a sticky event or as intent extras. The adapter
 * reports row changes back through onStateChanged, which edits the same list.
 */
package com.dranebex.nature.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.MyOrderDetailActivity;
import com.dranebex.nature.adapter.FactOrderListAdater;
import com.dranebex.nature.adapter.ServiceOrderListAdater;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.ServiceOrderModel;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

public class ServiceGoodsFragment extends BaseFragment implements FactOrderListAdater.FactOrderStateChanged{
	public static final String TAG = "FactGoodsFragment";
	
	@ViewInject(R.id.orderList)
	private ListView mListView;
	
	/**
	 * The adapter is built over the data list, and resetData and onStateChanged change that list
	 * in place and then notify the adapter.
	 */
	private ServiceOrderListAdater adapter;
	private List<ServiceOrderModel> data;
	
	/**
	 * The animation area and contentContainer are shown one at a time, as isShowContent switches
	 * them.
	 */
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;
	@ViewInject(R.id.contentContainer)
	private LinearLayout contentContainer;
	@ViewInject(R.id.loadgif)
	private GifImageView gif;

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_factorder, container,false);
		// The annotated view fields stay null until this injection runs, so it must come before
		// any use of them.
		ViewUtils.inject(this, view);
		
		data = new ArrayList<ServiceOrderModel>();
		// data must exist before initAdapter, because the adapter is given this list.
		initAdapter(data);
		mListView.setAdapter(adapter);
		
		mListView.setItemsCanFocus(true);
		
		// The screen starts in the loading state, with the loading animation shown and the list
		// hidden.
		isShowContent(false);
		gif.setImageResource(R.drawable.ag);
		
		addListener();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The list is fetched on each resume, so it is also fetched again after returning from the
		// detail screen that a tap starts.
		getOrderList();
	}
	
	private void addListener() {
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Orders of detailed type 1 pass the whole model as a sticky event under
				// "serviceLow_orderContent". Being sticky, the event is kept until the detail
				// screen subscribes. All other orders pass only their form id, state and type,
				// plus isCarForm set to true.
				if(data.get(position).getOrderDetailedType() == 1){
					Log.i(TAG, "我的服务订单-->onItemClick");
					EventBus.getDefault().postSticky(data.get(position),"serviceLow_orderContent");//发送服务订单内容
					Intent intent = new Intent(getActivity(),MyOrderDetailActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(), MyOrderDetailActivity.class);
					intent.putExtra("carFormID", data.get(position).getFormId());
					intent.putExtra("carFormState",data.get(position).getState());
					intent.putExtra("carType", data.get(position).getTYPE());
					intent.putExtra("isCarForm", true);
					startActivity(intent);
				}
			}
		});
	}
	
	private void isShowContent(boolean isShow) {
		contentContainer.setVisibility(isShow?View.VISIBLE:View.GONE);
		animWrapper.setVisibility(isShow?View.GONE:View.VISIBLE);
	}
	private void initAdapter(List<ServiceOrderModel> data) {
		adapter = new ServiceOrderListAdater(getActivity(),data,this);
	}

	
	private void getOrderList(){
		JSONObject json = new JSONObject();
		try {
			// The user id is appended to an empty string, so it is sent as a JSON string.
			json.put("userId", HFBAppApplication.instance.getLoginUser().getUserID()+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost("http://api.example/zrjhfb/goods/queryServiceOrderByUserId", json.toString(), new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e(TAG, "onFailure" + arg1);
				isShowContent(false);
				gif.setImageResource(R.drawable.load_fail);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i(TAG, "onFailure" + arg0.result);
				List<ServiceOrderModel> list = JSONParserHelper.getServiceOrderList(arg0.result);
				// A null or empty result shows the load_empty image and hides the list, but leaves
				// the old rows in data.
				if(list!=null && list.size()>0){
					isShowContent(true);
					ServiceGoodsFragment.this.resetData(list);
				}else{
					isShowContent(false);
					gif.setImageResource(R.drawable.load_empty);
				}
				
			}
		});
	}
	
	protected void resetData(List<ServiceOrderModel> list) {
		if(data.size()>0){
			data.clear();
		}
		// The same list object is refilled rather than replaced, so the adapter keeps reading it.
		data.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onStateChanged(int postion, View view, int flag) {
		// postion indexes data as the adapter reports it. Flags 0 and 2 remove the row, flags 4
		// and 5 store that value as the order's state, and any other flag changes nothing.
		switch (flag) {
		case 0:
			data.remove(postion);
			adapter.notifyDataSetChanged();
			break;
		case 4:
			data.get(postion).setState(4);
			adapter.notifyDataSetChanged();
			break;
		case 5:
			data.get(postion).setState(5);
			adapter.notifyDataSetChanged();
			break;
		case 2:
			data.remove(postion);
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
