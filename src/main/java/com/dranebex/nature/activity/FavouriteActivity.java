/*
 * Shows the logged-in user's favourites fetched from the server, opens a detail screen for a
 * tapped item based on its type, and removes an item after a long press and a confirm in the
 * dialog. onCreate builds the dialog and the list, then getDataFromServer posts userId, pageNo and
 * pageSize. The parsed reply goes into the shared datas list, which the adapter and both click
 * handlers read. A confirmed delete posts the removal and, when the reply code is 200, sets pageNo
 * back to 1 and reloads the whole list. isShowContent switches between the list and a loading
 * container, whose GIF view also shows the fail or empty image.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.FavouriteListModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.widget.DeleteDialog;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class FavouriteActivity extends BaseFragmentActivity implements DeleteDialog.DialogBtnOnClickListener{

	private static final String TAG="FavouriteActivity";
	
	@ViewInject(R.id.wrapper)
	private LinearLayout contentWrapper;
	@ViewInject(R.id.loadgif)
	private GifImageView gif;
	@ViewInject(R.id.loadgif_container)
	private LinearLayout animWrapper;
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.listview_able)
	private PullToRefreshListView mListView;

	/**
	 * Backing list read by the adapter and the click handlers. It is replaced by the parsed list
	 * on page 1, appended to on later pages, and set to null when loading fails.
	 */
	private List<FavouriteListModel> datas;

	private CommonAdapter<FavouriteListModel> adapter;

	/**
	 * Read by resetData: a reply for page 1 replaces the list, and any later page is appended to
	 * it.
	 */
	private int pageNo=1;
	private int pageSize=1000;
	/**
	 * Holds only the latest list request. The removal request is not stored here, so onStop and
	 * onResume pause and resume only list loading.
	 */
	private HttpHandler<String> httpHandler;

	private DeleteDialog dialog;

	/**
	 * Adapter position of the long-pressed row minus 1, read later by onSubimt.
	 */
	private int index;

	private DbUtils db;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_favourite);
		ViewUtils.inject(this);
		setTitleBar();
		datas = new ArrayList<FavouriteListModel>();
		dialog = new DeleteDialog(this);
		dialog.setDialogBtnOnClickListener(this);
		// The list stays hidden behind the loading container until the first reply arrives.
		isShowContent(false);
		//配置listview
		configListView();
		//获取服务器数据
		getDataFromServer();
		//监听器
		addListener();
	}

	private void addListener() {
	}

	/**
	 * 删除收藏
	 * @param data
	 */
	private void deleteFavourite(FavouriteListModel data) {
		// Hides the list while the removal is pending. Each callback branch below either reloads
		// the list or shows it again.
		isShowContent(false);
		JsonObject object=new JsonObject();
		// The request body carries userId, goodsId (the item id) and tableType (the item type).
		object.addProperty("userId", HFBAppApplication.instance.getLoginUser().getUserID());
		object.addProperty("goodsId", data.getId());
		object.addProperty("tableType", data.getType());
		HttpHelper.doPost("http://service.example/app/user/removecollection", object.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				LogUtil.e(TAG, "收藏列表onFailure:"+msg);
				isShowContent(true);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				LogUtil.e(TAG, "收藏列表onSuccess"+info.result);
				try {
					JSONObject mainOject = new JSONObject(info.result);
					int code=mainOject.getInt("code");
					// Reloading from page 1 makes resetData replace the list, so the removed item
					// disappears. Any other code, or a reply that fails to parse, brings the old
					// list back on screen.
					if (200==code) {
						pageNo=1;
						getDataFromServer();
					} else {
						isShowContent(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "json解析异常");
					ToastUtil.showNetError(FavouriteActivity.this);
					isShowContent(true);
				}
			}
		});
	}

	/**
	 * true shows the list and hides the loading container, and false does the reverse, so the two
	 * are never visible together.
	 */
	private void isShowContent(boolean isShow) {
		contentWrapper.setVisibility(isShow?View.VISIBLE:View.GONE);
		animWrapper.setVisibility(isShow?View.GONE:View.VISIBLE);
	}

	/**
	 * 配置
	 */
	private void configListView() {
		// The adapter is first built over the empty list created in onCreate.
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		initAdapter(datas);
		mListView.setAdapter(adapter);
		MyListViewListener listener = new MyListViewListener();
		// Both handlers subtract 1 from the position they receive before indexing datas.
		mListView.getRefreshableView().setOnItemClickListener(listener);
		mListView.getRefreshableView().setOnItemLongClickListener(listener);
		mListView.setOnRefreshListener(listener);
	}

	/**
	 * 创建收藏列表请求参数
	 * @param pageNo
	 * @param pageSize
	 */
	private String createReqPramas(int pageNo, int pageSize) {
		// Every value is sent as a string, e.g. {"userId":"42","pageNo":"1","pageSize":"1000"}.
		// Key order follows the HashMap and is not fixed.
		Map<String, String> map=new HashMap<String, String>();
		map.put("userId", HFBAppApplication.instance.getLoginUser().getUserID()+"");
		map.put("pageNo", pageNo+"");
		map.put("pageSize", pageSize+"");
		String params=new JSONObject(map).toString();
		Log.i(TAG, params);
		return params;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Resetting to page 1 makes the next reply replace the list instead of appending to it.
		pageNo=1;
		if (httpHandler!=null) {
			httpHandler.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (httpHandler!=null) {
			httpHandler.resume();
		}
	}
	/**
	 * 获取网络数据
	 */
	private void getDataFromServer() {
		// The handler is kept so that onStop and onResume can pause and resume this request.
		httpHandler = HttpHelper.doPost("http://service.example/app/user/mycollectionlist", createReqPramas(pageNo,pageSize), 
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i(TAG, "收藏列表onFailure");
				// On failure the list reference is dropped and the loading container shows the
				// failure image in place of the animation.
				datas=null;
				isShowContent(false);
				gif.setImageResource(R.drawable.load_fail);
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i(TAG, "收藏列表onSuccess"+info.result);
				// This local list shadows the field. The field changes only through resetData.
				List<FavouriteListModel> datas=JSONParserHelper.getFavouriteList(info.result);
				if (datas!=null) {
					resetData(datas);
					refreshData();
					isShowContent(true);
				}else {
					// A null parse result shows the empty image only when nothing is loaded yet.
					// Otherwise the current list comes back on screen (a delete hid it).
					if (FavouriteActivity.this.datas==null ||FavouriteActivity.this.datas.size()<1) {
						isShowContent(false);
						gif.setImageResource(R.drawable.load_empty);
					}else {
						isShowContent(true);
					}
				}
				// Ends a pull-to-refresh indicator if one is shown.
				if (mListView.isHeaderShown()) {
					mListView.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * 重新设置数据
	 * @return
	 */
	private List<FavouriteListModel> resetData(List<FavouriteListModel> data) {
		// For page 1 a new adapter is built around the new list and set on the view. For later
		// pages the items are appended to the current list, and refreshData then notifies the
		// adapter.
		if (pageNo==1) {
			datas = data;
			initAdapter(datas);
			mListView.setAdapter(adapter);
		}else {
			datas.addAll(data);
		}
		return datas;
	}

	/**
	 * 设置标题栏
	 */
	private void setTitleBar() {
		tvTitle.setText("我的收藏");
		leftBtn.setImageResource(R.drawable.btn_back);
		leftBtn.setOnClickListener(this);
	}

	/**
	 * 初始化适配器
	 * @param list
	 */
	private void initAdapter(List<FavouriteListModel> list) {
		adapter = new CommonAdapter<FavouriteListModel>(this, list, R.layout.favourite_list_item) {
			@Override
			public void convert(ViewHolder holder, FavouriteListModel item) {
				// The thumbnail address is the item's base URL joined with its relative URL.
				holder.setImageByUrl(R.id.iv_thumb, item.getBaseWebUrl()+item.getUrl());
				holder.setText(R.id.tv_item_title, item.getName());
				holder.setText(R.id.tv_item_desc, item.getDesciption());
			}
		};
	}

	/**
	 * 内部监听器类
	 */
	private class MyListViewListener implements AdapterView.OnItemClickListener, 
	AdapterView.OnItemLongClickListener, 
	PullToRefreshBase.OnRefreshListener<ListView>{
		@Override  
		public void onRefresh(
				PullToRefreshBase<ListView> refreshView) {
			Log.i(TAG, "onRefresh");
			// Requests the next page, whose items resetData appends.
			pageNo++;
			getDataFromServer();
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			Log.i(TAG, "onItemLongClick");
			// Returning true consumes the long press, so no item click follows it. onSubimt
			// deletes datas.get(index) when the dialog is confirmed.
			index = position-1;
			dialog.show();
			return true;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) { 

			FavouriteListModel data=datas.get(position-1);
			L.l("onItemClick:"+data.toString());
			L.l("onItemClick:"+data.getId());
			// The item type picks the destination. Type 1 opens the store screen with storeId.
			// Types 2, 3, 4, 6 and 7 open MarketDetailActivity with a URL built from the id, and
			// 4, 6 and 7 share one endpoint with typeFlag 1, 2 and 3; e.g. type 6 with id 8 ends
			// in shopRentId=8&typeFlag=2. Type 5 opens a fixed page with name and tel and ignores
			// the id. Type 11 opens WebViewActivity through the "uri" extra. Any other type does
			// nothing.
			switch (data.getType()) {
			case 1: startActivity(new Intent(FavouriteActivity.this, CircleDetailsActivity.class)
			.putExtra("title", "商店").putExtra("storeId", data.getId()));
				break;
			case 2: startActivity(new Intent(FavouriteActivity.this, MarketDetailActivity.class)
			.putExtra("title", "生活服务")
			.putExtra("url", "http://service.example/app/zrj_ShopRent/findZrj_ShopRentAjaxIndex"+data.getId()));	
				break;
			case 3: startActivity(new Intent(FavouriteActivity.this, MarketDetailActivity.class)
			.putExtra("title", "社区集市")
			.putExtra("goodsId", data.getId())
			.putExtra("url", "http://service.example/app/market/findmarketdetail/"+data.getId()));
				break;
			case 4: startActivity(new Intent(FavouriteActivity.this, MarketDetailActivity.class)
			.putExtra("title", "商铺租售")
			.putExtra("goodsId", data.getId())
			.putExtra("url", "http://service.example/app/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId="+data.getId()+"&typeFlag=1"));	
				break;
			case 5: Intent intent = new Intent(FavouriteActivity.this,MarketDetailActivity.class);
			intent.putExtra("title", "好方便搬家");
			intent.putExtra("url", "http://service.example/app/banjia.html");
			intent.putExtra("name", "好方便搬家");
			intent.putExtra("tel", "13000000000");
			startActivity(intent);
				break;
			case 6: startActivity(new Intent(FavouriteActivity.this, MarketDetailActivity.class)
			.putExtra("title", "房屋买卖")
			.putExtra("goodsId", data.getId())
			.putExtra("url", "http://service.example/app/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId="+data.getId()+"&typeFlag=2"));
				break;
			case 7: startActivity(new Intent(FavouriteActivity.this, MarketDetailActivity.class)
			.putExtra("title", "车位买卖")
			.putExtra("goodsId", data.getId())
			.putExtra("url", "http://service.example/app/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId="+data.getId()+"&typeFlag=3"));	
				break;
			case 11:
				startActivity(new Intent(FavouriteActivity.this,WebViewActivity.class)
				.putExtra("uri", "http://service.example/app/communityTrends/findTrendsDtail?id="+data.getId())
				.putExtra("title", "社区动态详情页"));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		default: break;
		}
	}

	@Override
	public void onSubimt() {
		// A press on position 0 leaves index at -1, and no delete is sent for it.
		if (index>-1) {
			deleteFavourite(datas.get(index));
		}
	}
	/**
	 * Maps 1 to 3 onto 0 to 2, and 4 to 10 onto 9 to 15 (e.g. 4 gives 9). Any other value is
	 * returned unchanged.
	 */
	public int getShopType(int type) {
		switch (type) {
		case 1:
			type= 0;
			break;
		case 2:
			type =1;          
			break;
		case 3:
			type =2;            
			break;
		case 4:
			type =9;            
			break;
		case 5:
			type =10;            
			break;
		case 6:
			type =11;             
			break;
		case 7:
			type =12;      
			break;
		case 8:
			type =13;           
			break;
		case 9:
			type =14;             
			break;
		case 10:
			type =15;          
			break;
		}
		return type;
	}
}
