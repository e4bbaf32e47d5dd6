/*
 * Lets the user pick a car brand, then a sub-item, and returns the combined choice to the caller.
 * Each onStart finds the views, sets listeners and POSTs for the brand list. The reply is turned
 * into SortModel entries that carry an index letter, sorted with PinyinComparator and shown
 * through SortAdapter. Tapping a brand stores it in carBrand and opens JuniorListActivity for a
 * result. When a Junior comes back, its fields are copied into carBrand, which is returned as the
 * "carBrand" extra.
 */
package com.dranebex.nature.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.dranebex.nature.adapter.SortAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.CarBrand;
import com.dranebex.nature.entity.Junior;
import com.dranebex.nature.entity.SortModel;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.CharacterParser;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.PinyinComparator;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SortListActivity extends BaseActivity {
	private static final String TAG = "SortListActivity";

	// 控件
	private TextView mTitle;
	private ImageView mTitleLeft;
	private ListView sortListView;

	private List<CarBrand> carBrands;// 品牌列表

	private CharacterParser characterParser;
	private List<SortModel> SourceDateList;

	private PinyinComparator pinyinComparator;

	private SortAdapter adapter;

	/**
	 * Brand chosen by the last tap. It is later filled with the sub-item fields in
	 * onActivityResult, so it must be set before that result arrives.
	 */
	private CarBrand carBrand;
	/**
	 * The request code matched in onActivityResult to recognise the JuniorListActivity reply.
	 */
	private final int REQUEST_CODE_CLASSIFY = 5201;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort_list);

		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

	}

	/**
	 * Views, listeners and data are set up on every start, not just once in onCreate, so returning
	 * to this screen reloads the brand list.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		intiView();
		addlistener();
		getData();

	}

	private void intiView() {
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		sortListView = (ListView) findViewById(R.id.lv_sort_list);
		mTitle.setText(getResources().getString(R.string.car_chose_brand_title));
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
	}

	private void addlistener() {
		mTitleLeft.setOnClickListener(this);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SortModel model = adapter.getItem(position);
				carBrand = new CarBrand();
				carBrand.setBrandid(model.getId());
				carBrand.setBrandname(model.getName());
				LogUtil.e(TAG, "modelID:" + model.getId());
				Intent intent = new Intent(SortListActivity.this,
						JuniorListActivity.class);
				// The long brand ID is narrowed to int for this extra, and type is fixed at 1.
				intent.putExtra("id", (int) model.getId());
				intent.putExtra("type", 1);
				startActivityForResult(intent, REQUEST_CODE_CLASSIFY);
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
	protected void getData() {
		super.getData();
		JsonObject jo = new JsonObject();
		HttpHelper.doPost("http://shop.example/app/user/carpinpailist", jo.toString(),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Each outcome path (failure, failed status, parse exception, or initData
						// on success) dismisses the dialog.
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + msg);
						ToastUtil.showNetError(SortListActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.e(TAG, "HttpSuccess response:" + responseInfo.result);
						boolean isSuccess = HFBAppApplication.instance
								.isRequestSuccess(responseInfo.result);
						// A missing key in any brand object throws a JSONException, which drops
						// the whole list and shows the network error toast.
						try {
							if (isSuccess) {
								JSONObject jsonObject = new JSONObject(
										responseInfo.result);
								JSONArray listJson = jsonObject
										.getJSONArray("list");
								carBrands = new ArrayList<>();
								for (int i = 0; i < listJson.length(); i++) {
									JSONObject carJson = listJson
											.getJSONObject(i);
									CarBrand carBrand = new CarBrand();
									carBrand.setBasepath(carJson
											.getString("basepath"));
									carBrand.setBrandid(carJson
											.getLong("brandid"));
									carBrand.setBrandname(carJson
											.getString("brandname"));
									carBrand.setBrandpin(carJson
											.getString("brandpin"));
									// The logo path comes from the "microurl" key; filledData
									// later prefixes it with basepath.
									carBrand.setLogUrl(carJson
											.getString("microurl"));
									carBrands.add(carBrand);
								}
								// initData runs inside this try, so an exception while building or
								// sorting the list is also caught below.
								initData();
							} else {
								dialog.dismiss();
								ToastUtil.showNetError(SortListActivity.this);
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.e(TAG, "json解析异常");
							ToastUtil.showNetError(SortListActivity.this);
							dialog.dismiss();
						}
					}
				});
	}

	private void initData() {
		SourceDateList = filledData(carBrands);

		// Sorting happens after every entry has its sort letter, because PinyinComparator is
		// handed these SortModel entries.
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		dialog.dismiss();
	}

	private List<SortModel> filledData(List<CarBrand> carBrands) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < carBrands.size(); i++) {
			SortModel sortModel = new SortModel();
			CarBrand carBrand = carBrands.get(i);
			sortModel.setName(carBrand.getBrandname());
			sortModel.setPinpai_Id(carBrand.getBrandid() + "");
			// The logo URL is the base path joined directly with the micro URL, with no separator
			// added.
			sortModel.setLogoUrl(carBrand.getBasepath() + carBrand.getLogUrl());
			sortModel.setId(carBrand.getBrandid());
			// The index letter is the uppercased first character of the string getSelling returns
			// for brandpin. An empty result makes substring throw, which the caller's catch turns
			// into the error toast.
			String pinyin = characterParser.getSelling(carBrand.getBrandpin());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are handled; any other result leaves this screen open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CLASSIFY:
				// Non-null data is assumed on RESULT_OK; the sub-item is read from the "result"
				// extra.
				Junior junior = (Junior) data.getSerializableExtra("result");
				if (junior != null) {
					carBrand.setVersionId(junior.getId());
					carBrand.setVersionName(junior.getName());
					carBrand.setVersionPin(junior.getNamePin());
					setResult(Activity.RESULT_OK,
							new Intent().putExtra("carBrand", carBrand));
				}
				// Closes the screen whether or not a Junior came back; without one, no result is
				// set.
				back();
				break;
			default:
				break;
			}
		}
	}

}
