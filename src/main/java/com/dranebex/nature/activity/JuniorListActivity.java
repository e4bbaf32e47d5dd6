/*
 * Lets the user pick a child entry under a parent id and returns it to the caller. When "type" is
 * 1, it loads car versions for a brand id through a POST. For any other type, it loads cities for
 * the id from WeizhangClient.getCitys. Both paths build the `juniors` list and end in initData,
 * which hands the list to the adapter and dismisses the inherited dialog. A tapped row is returned
 * as the "result" extra with RESULT_OK before the screen closes.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cheshouye.api.client.WeizhangClient;
import com.cheshouye.api.client.json.CityInfoJson;
import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.JuniorAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Junior;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorListActivity extends BaseActivity {
	private static final String TAG = "SortListActivity";

	private ListView mListView;
	
	private JuniorAdapter mAdapter;
	private List<Junior> juniors;
	/**
	 * Parent id from the "id" extra; it is sent as "brandid" for car versions or passed to
	 * getCitys for cities.
	 */
	private int id;
	
	/**
	 * 	1：车型 其他：城市
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_junior_list);
		
		// Both extras default to 1, so a launch without extras loads car versions for id 1.
		id = getIntent().getIntExtra("id", 1);
		type = getIntent().getIntExtra("type", 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		initView();
		addListener();
		getData();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_junior_list);
		// The adapter is created before any data is loaded, since `juniors` is only filled by
		// getCar or getCity; the list shows entries once initData calls changeData.
		mAdapter = new JuniorAdapter(juniors, this);
		mListView.setAdapter(mAdapter);
	}

	private void addListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen entry is read back from the adapter at the tapped position, and
				// back() then closes the screen.
				setResult(RESULT_OK, new Intent().putExtra("result", mAdapter.getItem(position)));
				back();
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * @description 对应接口处理事件
	 **/
	@Override
	protected void getData() {
		super.getData();

		// Only the value 1 selects car versions; every other type, including 0, falls through to
		// cities.
		if(type==1)
			getCar();
		else
			getCity();
	}
	
	private void getCity() {
		LogUtil.e(TAG,"getCity");
		juniors = new ArrayList<Junior>();
		
		// The call is synchronous and its result is used directly, so initData runs before getCity
		// returns.
		List<CityInfoJson> cInfo =  WeizhangClient.getCitys(id);
		for (CityInfoJson city : cInfo) {
			Junior c = new Junior();
			c.setId(city.getCity_id());
			c.setName(city.getCity_name());
			// Cities map city_id to id, city_name to name and car_head to namePin, the same fields
			// the car path fills.
			c.setNamePin(city.getCar_head());
			juniors.add(c);
		}
		
		initData();
	}

	
	private void getCar() {
		LogUtil.e(TAG,"getCar");
		// 接口处理值
		JsonObject object = new JsonObject();
		object.addProperty("brandid", id);
		
		
		HttpHelper.doPost("http://app.example/zrjhfb/user/getVersionList", object.toString(),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String msg) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + msg);
						ToastUtil.showNetError(JuniorListActivity.this);
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						LogUtil.e(TAG, "HttpSuccess response:" + arg0.result);
						boolean isSuccess = HFBAppApplication.instance.isRequestSuccess(arg0.result);
						try {
							if(isSuccess){
								JSONObject obj = new JSONObject(arg0.result);
								JSONArray array = obj.getJSONArray("list");
								juniors = new ArrayList<Junior>();
								// Each element must contain "versionId", "versionName" and
								// "versionPin"; one missing key throws and abandons the whole list
								// through the catch below.
								for(int i = 0;i < array.length();i++){
									JSONObject objs = array.getJSONObject(i);
									Junior version = new Junior();
									version.setId(objs.getLong("versionId"));
									version.setName(objs.getString("versionName"));
									version.setNamePin(objs.getString("versionPin"));
									juniors.add(version);
								}
								initData();
							} else {
								dialog.dismiss();
								ToastUtil.showNetError(JuniorListActivity.this);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "json解析异常");
							ToastUtil.showNetError(JuniorListActivity.this);
							dialog.dismiss();
						}
					}
				});
	}

	/**
	 * Shared completion step for both sources; the adapter receives whatever list `juniors`
	 * currently holds.
	 */
	private void initData() {
		mAdapter.changeData(juniors);
		dialog.dismiss();
	}
}
