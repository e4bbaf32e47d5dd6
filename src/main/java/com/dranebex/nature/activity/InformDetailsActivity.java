/*
 * Shows a paged list of the logged-in user's messages of one category, lets the user delete a
 * message from a long-press context menu, and opens a web page for property notices. The intent
 * extra "type" chooses the category string sent to the server and the screen title. onStart then
 * builds the views, attaches listeners and loads page 1 in that order, because addListener needs
 * the adapter made by initView and getData reads the contentType set there. Deleting a message
 * reloads page 1, and tapping an item when type is 4 fetches the notice and starts
 * WebViewActivity. Each request callback dismisses the dialog inherited from BaseActivity.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.InformAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Information;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.TimeUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知消息界面
 */
public class InformDetailsActivity extends BaseActivity{
	private static final String TAG = "InfromDetailsActivity";
	private TextView mTitle;
	private ImageView mTitleLeft;
	private TextView mtTextViewHint;
	private ArrayList<Information> informations;
	private ListView mListView;
	private InformAdapter mAdapter;
	/**
	 * Page counter that only a successful delete resets to 1; getData reads its own parameter of
	 * the same name, not this field.
	 */
	private int pageNo = 1;
	/**
	 * Sent verbatim as the server's "type" filter; empty when the intent type is not 1 to 4.
	 */
	private String contentType;//信息类型：支付通知、审核通知、活动通知、物业通知
	/**
	 * Category code from the intent, defaulting to 0; only 4 makes a tapped item open a web page.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_detail);
		type = getIntent().getIntExtra("type", 0);
	}
	
	@Override
	protected void onStart() {
		// onStart runs on every return to the screen, so the adapter is rebuilt and page 1
		// reloaded each time.
		super.onStart();
		initView();
		addListener();
		getData(pageNo, 10);
	}

	private void addListener() {
		mTitleLeft.setOnClickListener(this);
		// Tapping an item acts only for property notices; the delete callback does nothing, since
		// deletion goes through the context menu.
		mAdapter.setListener(new InformAdapter.InformAdapterListene() {
			
			@Override
			public void getInform(Information infor) {
				LogUtil.e(TAG, "click");
				//物业通知点击进入webview
				if(type == 4) {
					LogUtil.e(TAG, "gotoWebview");
					getEstateDetails(infor);
				}
			}

			@Override
			public void deleatInform(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
			}
		});
		mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderIcon(android.R.drawable.ic_dialog_info).setHeaderTitle(
						"操作");
				// Group 2, item id 2, which onContextItemSelected maps to delete.
				menu.add(2, 2, 0, "删除");
			}
		});
	}
	/**
	 * 点击物业通知进入webview
	 * @param item
	 */
	protected void getEstateDetails(final Information item) {
		dialog.show();
		JsonObject json = new JsonObject();
		// The notice is looked up by the message's typeId.
		json.addProperty("noticeId", item.getTypeId());
		HttpHelper.doPost("http://app.example/zrjhfb/user/findNoticeById", json.toString(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dialog.dismiss();
				LogUtil.e(TAG, "HttpFailure" + arg1);
				ToastUtil.showNetError(InformDetailsActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.e(TAG, "HttpSuccess response:" + arg0.result);
				if (HFBAppApplication.instance.isRequestSuccess(arg0.result)) {
					try {
						JSONObject jsonobj = new JSONObject(arg0.result);
						JSONArray js = jsonobj.getJSONArray("list");
						// Only the first element of the list opens a page, and an empty list opens
						// nothing.
						for (int i = 0; i < js.length(); i++) {
							if(i == 0){
								JSONObject json = js.getJSONObject(i);
								Intent intent = new Intent(InformDetailsActivity.this,WebViewActivity.class);
								// The page address is baseWebUrl followed directly by
								// noticeFileUrl, with nothing inserted between them.
								intent.putExtra("uri",json.getString("baseWebUrl")+
										json.getString("noticeFileUrl"));
								intent.putExtra("title",json.getString("noticeTitle"));
								startActivity(intent);
							}
						}
					}  catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "json解析异常");
						ToastUtil.showNetError(InformDetailsActivity.this);
					}
				}
				// Reached after success, a rejected response or a parse error alike, so the dialog
				// never stays open after a reply.
				dialog.dismiss();
			}
		});
	}
	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mtTextViewHint = (TextView) findViewById(R.id.tv_no_infor);
		mListView = (ListView)findViewById(R.id.lv_infor_list);
		// On the first start informations is still null here; the list is filled once getData's
		// callback hands a new one to the adapter.
		mAdapter = new InformAdapter(InformDetailsActivity.this, informations);
		mListView.setAdapter(mAdapter);
		// The category sent can differ from the title: type 1 sends the payment category but is
		// titled as order notices, and type 3 sends the activity category under a system title.
		switch (type) {
		case 1:
			contentType = "支付通知";
			mTitle.setText("订单通知");
			break;
		case 2:
			contentType = "审核通知";
			mTitle.setText(contentType);
			break;
		case 3:
			contentType = "活动通知";
			mTitle.setText("系统通知");
			break;
		case 4:
			contentType = "物业通知";
			mTitle.setText(contentType);
			break;

		default:
			contentType = "";
			mTitle.setText("我的消息");
			break;
		}
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// The long-pressed row's position from the menu info selects the message.
		Information mInformation  = mAdapter.getItem(info.position);
		switch (item.getItemId()) {
		// Ids 1 and 2 both delete, although the menu built in addListener adds only id 2.
		case 1:
		case 2:
			LogUtil.e(TAG, "删除:position:"+info.position+"Information:"+mInformation);
			delete(mInformation);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	private void delete(final Information mInformation) {
		dialog.show();
		// Broadcast messages, flagged "y", are refused locally with a message before any request
		// is made.
		if("y".equals(mInformation.getIsbroadcast())) {
			dialog.dismiss();
			ToastUtil.showInfor(this, "这是一条广播通知，不可删除");
			return;
		}
		JsonObject json = new JsonObject();
		json.addProperty("usermsgId", mInformation.getUsermsgId());
		HttpHelper.doPost("http://app.example/zrjhfb/user/delUsermsg", json.toString(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dialog.dismiss();
				LogUtil.e(TAG, "HttpFailure" + arg1);
				ToastUtil.showNetError(InformDetailsActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.e(TAG, "HttpSuccess response:" + arg0.result);
				if (HFBAppApplication.instance.isRequestSuccess(arg0.result)) {
					try {
						JSONObject json = new JSONObject(arg0.result);
						// Only code 200 reloads from page 1, so the deleted row drops out of the
						// list.
						if(json.getInt("code")==200){
							pageNo = 1;
							getData(pageNo, 10);
						}
					}  catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "json解析异常");
						ToastUtil.showNetError(InformDetailsActivity.this);
					}
				}
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void getData(final int pageNo, int pagecount) {
		super.getData(pageNo, pagecount);
		JsonObject json = new JsonObject();
		// The request always uses the logged-in user; the method reads getLoginUser without
		// checking isLogin first.
		json.addProperty("userId", HFBAppApplication.instance.getLoginUser().getUserID());
		json.addProperty("type", contentType);
		json.addProperty("pageSize", pagecount);
		json.addProperty("pageNo", pageNo);
		HttpHelper.doPost("http://app.example/zrjhfb/user/getUsermsg", json.toString(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dialog.dismiss();
				LogUtil.e(TAG, "HttpFailure" + arg1);
				ToastUtil.showNetError(InformDetailsActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				LogUtil.e(TAG, "HttpSuccess response:" + arg0.result);
				if (HFBAppApplication.instance.isRequestSuccess(arg0.result)) {
					try {
						JSONObject json = new JSONObject(arg0.result);
						JSONObject obj = json.getJSONObject("list");
						// Messages sit in the "lawyerList" array inside the "list" object of the
						// response.
						JSONArray temp = obj.getJSONArray("lawyerList");
						// A fresh list is built for each response and handed to the adapter, so
						// earlier pages are not held here.
						informations = new ArrayList<Information>();
						for (int i = 0; i < temp.length(); i++) {
							JSONObject o = temp.getJSONObject(i);
							
							Information in = new Information();
							in.setContent(o.getString("content"));
							in.setIsbroadcast(o.getString("isbroadcast"));
							// addTime is taken as milliseconds and shown as month and day only.
							in.setTime(TimeUtil.changMillToStringGetTime(o.getLong("addTime"),"MM月dd日"));
							in.setTitle(o.getString("title"));
							in.setType(o.getString("type"));
							in.setTypeId(o.getInt("typeId"));
							in.setUsermsgId(o.getLong("usermsgId"));
							informations.add(in);
						}
						// Page 1 replaces the adapter data, or shows the no-message hint when
						// empty; later pages are appended even when empty.
						if(pageNo == 1) {
							if(informations.size() > 0) {
								mtTextViewHint.setVisibility(View.GONE);
								mListView.setVisibility(View.VISIBLE);
								mAdapter.changeData(informations);
							} else {
								mtTextViewHint.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}
						}else {
							mAdapter.appendData(informations);
						}
					}  catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, "json解析异常");
						ToastUtil.showNetError(InformDetailsActivity.this);
					}
				}
				dialog.dismiss();
			}
		});
	}
}
