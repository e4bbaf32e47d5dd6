/*
 * Shows the logged-in user's cars from the server in two modes set by the "type" extra: 1 (the
 * default) for browsing and 2 for choosing a car to return to the caller. onStart rebuilds the
 * views and refetches the list each time the screen becomes visible, and counts starts so the
 * empty-list redirect fires only once. In choose mode, a complete car is returned at once; an
 * incomplete one first goes through CarInfoActivity, whose result arrives in onActivityResult and
 * is passed back. A long press opens a delete menu that posts to the server and then refetches.
 * The fields car, myCars and mIntent are reused across these callbacks.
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
import com.dranebex.nature.adapter.CarChoseAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.MyCar;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的车的列表
 * 
 */
public class CarListActivity extends BaseActivity {

	private static final String TAG = "CarListActivity";
	private TextView mTitle;
	private ImageView mTitleLeft, mTitleRight;

	private ListView mListView;
	private CarChoseAdapter mAdapter;
	private Intent mIntent;

	/** 请求添加车辆 */
	private final int REQUEST_CODE_CAR = 5201;
	/**
	 * 1为编排进入，2为选择进入
	 */
	private int type;
	private MyCar car;
	private List<MyCar> myCars;
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_list);
		// Falls back to 1, browse mode, when the extra is missing.
		type = getIntent().getIntExtra("type", 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Counts onStart calls; initData uses count == 1 so the add-car redirect happens only on
		// the first start.
		count++;
		initView();
		addListener();
		getData();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTitleRight = (ImageView) findViewById(R.id.iv_right_btn);

		mListView = (ListView) findViewById(R.id.lv_car_list);

		// On the first start myCars is still null because no fetch has finished; getData later
		// swaps in the loaded list through changeData.
		mAdapter = new CarChoseAdapter(this, myCars);
		mListView.setAdapter(mAdapter);

		if (type == 1) {
			mTitle.setText(getResources().getString(
					R.string.car_my_car_title));
		} else {
			mTitle.setText(getResources().getString(
					R.string.car_chose_car_title));
		}
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
		mTitleRight.setImageResource(R.drawable.btn_add);
	}

	private void addListener() {
		mTitleLeft.setOnClickListener(this);
		mTitleRight.setOnClickListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				car = mAdapter.getItem(position);
				if (type == 2) {
					// A car counts as complete when its mileage is non-zero and its buy time is
					// non-empty. For example, km 0 or an empty buy time sends the user to
					// CarInfoActivity with type 4 to fill in the details.
					if (car.getKm() != 0
							&& !StringUtils.isEmpty(car.getBuyTime())) {
						setResult(RESULT_OK,
								new Intent().putExtra("car", car));
						back();
					} else {
						mIntent = new Intent(CarListActivity.this,
								CarInfoActivity.class);
						// 选择车辆，如果车辆信息不完整，跳转到车辆信息补充界面
						mIntent.putExtra("type", 4);
						mIntent.putExtra("car", car);
						// Started for a result so that onActivityResult can forward the completed
						// car to this screen's caller.
						startActivityForResult(mIntent, REQUEST_CODE_CAR);
					}
				} else {
					// 编排查看车辆跳转
					mIntent = new Intent(CarListActivity.this,
							CarInfoActivity.class);
					// Type 3 opens the car for viewing only, so no result is awaited.
					mIntent.putExtra("type", 3);
					mIntent.putExtra("car", car);
					startActivity(mIntent);
				}
			}
		});

		mListView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {
				menu.setHeaderIcon(android.R.drawable.ic_dialog_info)
						.setHeaderTitle("操作");// 标题的图标
				// 第一个参数:组别 第二个参数:id值 第三个参数:是一个整型值,它表示在当前按钮组中位置的序号。默认的情况下,MenuItem显示的顺序都是按添加的时间顺序决定的
				// 第四个参数:显示的title值
				menu.add(2, 2, 0, "删除");
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.iv_right_btn:
			LogUtil.e(TAG, "添加车辆");
			mIntent = new Intent(this, CarInfoActivity.class);
			// Passes the current mode on. Under REQUEST_CODE_CAR, an OK result that carries a car
			// closes this screen and returns that car, whichever mode is active.
			mIntent.putExtra("type", type);
			startActivityForResult(mIntent, REQUEST_CODE_CAR);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// The menu's adapter position selects which car to delete.
		car = mAdapter.getItem(info.position);
		switch (item.getItemId()) {
		case 2:
			LogUtil.e(TAG, "删除:position:" + info.position + "car:" + car);
			deleteCar(car);
			break;
		}
		// Clears the shared car field so a later selection starts fresh.
		car = null;
		return super.onContextItemSelected(item);
	}

	/**
	 * 删除车信息
	 * 
	 * @param car
	 */
	private void deleteCar(final MyCar car) {
		// The dialog is inherited from BaseActivity. It is dismissed on network failure or a parse
		// error, and on code 200 before the refetch.
		dialog.show();
		JsonObject object = new JsonObject();
		// The request body is a JSON object with the car's owner id and car id.
		object.addProperty("userId", car.getUserId());
		object.addProperty("carId", car.getCarID());
		HttpHelper.doPost("http://app.example/zrjhfb/carInfo/deleteCar", object.toString(),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + msg);
						ToastUtil.showNetError(CarListActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						LogUtil.e(TAG, "HttpSuccess response:" + response.result);
						if (HFBAppApplication.instance
								.isRequestSuccess(response.result)) {
							try {
								JSONObject reobj = new JSONObject(
										response.result);
								// Only code 200 triggers getData, so the deleted car disappears
								// only after the server confirms.
								if (200 == reobj.getInt("code")) {
									dialog.dismiss();
									getData();
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("CarListActivity", "json解析异常");
								ToastUtil.showNetError(CarListActivity.this);
								dialog.dismiss();
							}

						}
					}
				});
	}

	@Override
	protected void getData() {
		super.getData();
		JsonObject object = new JsonObject();
		// The list is filtered by the logged-in user's id.
		object.addProperty("userId", HFBAppApplication.instance.getLoginUser()
				.getUserID());
		HttpHelper.doPost("http://app.example/zrjhfb/carInfo/findMyCars", object.toString(),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + msg);
						ToastUtil.showNetError(CarListActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						LogUtil.e(TAG, "HttpSuccess response:" + response.result);
						boolean requestSuccess = HFBAppApplication.instance
								.isRequestSuccess(response.result);
						if (requestSuccess) {
							try {
								JSONObject reobj = new JSONObject(
										response.result);
								JSONArray listJson = reobj
										.getJSONArray("list");
								// A new list replaces the old one before parsing. If parsing stops
								// partway, the partly filled list is kept and initData is not
								// called.
								myCars = new ArrayList<MyCar>();
								for (int i = 0; i < listJson.length(); i++) {
									JSONObject carJson = listJson
											.getJSONObject(i);
									MyCar car = new MyCar();
									car.setAddTime(carJson.getString("addTime"));
									car.setBasepath(carJson
											.getString("basepath"));
									car.setBrandId(carJson.getLong("brandId"));
									// Nullable fields are guarded with isNull. Every other field
									// uses a getX call that throws on a missing key, and that
									// exception is caught below and shown as a network error.
									if (!carJson.isNull("buyMonth")){
										car.setBuyMonth(carJson.getInt("buyMonth"));
									}
									if (!carJson.isNull("buyYear")){
										car.setBuyYear(carJson.getInt("buyYear"));
									}
									car.setCar_type(carJson
											.getString("car_type"));
									car.setCarID(carJson.getLong("carId"));
									car.setCity_id(carJson.getString("city_id"));
									car.setClassno(carJson.getString("classno"));
									car.setCount(carJson.getInt("count"));
									car.setBrandName(carJson.getString("brandName"));
									car.setVersionName(carJson.getString("versionName"));
									if (!carJson.isNull("defaultFlag"))
										car.setDefaultFlag(carJson
												.getInt("defaultFlag"));
									car.setEngineno(carJson
											.getString("engineno"));
									car.setHphm(carJson.getString("hphm"));
									car.setImageUrl(carJson.getString("microUrl"));									
									if (!carJson.isNull("mileage"))
										car.setKm(carJson.getInt("mileage"));
									car.setModelId(carJson.getLong("modelId"));
									car.setRegistno(carJson
											.getString("registno"));
									car.setTotal_money(carJson
											.getInt("total_money"));
									car.setTotal_score(carJson
											.getInt("total_score"));
									car.setUserId(carJson.getLong("userId"));
									// Buy time comes from "shopCarTime" and feeds the completeness
									// check in onItemClick.
									car.setBuyTime(carJson
											.getString("shopCarTime"));	
									myCars.add(car);
								}
								initData();
							} catch (Exception e) {
								e.printStackTrace();
								Log.e("CarListActivity", "json解析异常");
								ToastUtil.showNetError(CarListActivity.this);
								dialog.dismiss();
							}

						}
					}
				});
	}

	protected void initData() {
		mAdapter.changeData(myCars);
		// In choose mode with no cars, the add screen opens once. For example, on first open count
		// is 1 and the list is empty, so CarInfoActivity opens; coming back runs onStart again
		// with count 2, so there is no second redirect.
		if (myCars.size() == 0 && type == 2 && count == 1) {
			mIntent = new Intent(this, CarInfoActivity.class);
			mIntent.putExtra("type", type);
			startActivity(mIntent);
		}
		dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results leave this screen open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_CAR:
				car = (MyCar) data.getSerializableExtra("car");
				if (car != null) {
					// Passes the chosen or completed car back to this screen's caller and closes
					// the list.
					setResult(RESULT_OK, new Intent().putExtra("car", car));
					back();
				}

				break;
			}
		}
	}
}
