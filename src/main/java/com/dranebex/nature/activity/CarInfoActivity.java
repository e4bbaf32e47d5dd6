/*
 * Form for a car's plate, brand and model, registration city, mileage and purchase month, posted
 * to the server and optionally handed back to the caller. The "type" extra picks the mode, and an
 * incoming "car" extra pre-fills the fields. The brand and city pickers report back through
 * onActivityResult, and they, like the date dialog, write straight into the shared car object.
 * save() copies the text fields into car, validates them, and calls addCar(), which posts the
 * JSON. On success the server's carId is stored and, for types 2 and 4, the car is returned.
 */
package com.dranebex.nature.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.CarBrand;
import com.dranebex.nature.entity.Junior;
import com.dranebex.nature.entity.MyCar;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;
import com.dranebex.nature.util.ToastUtil;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 车辆信息：添加车辆（type 1、2），查看车辆（type 3），补全车辆信息（type 4）
 */
public class CarInfoActivity extends BaseActivity {

	private static final String TAG = "CarInfoActivity";
	/**
	 * Request codes that tell brand and city results apart in onActivityResult.
	 */
	private final int REQUEST_CODE_BRAND = 5201;
	private final int REQUEST_CODE_CITY = 5202;

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_right_btn)
	private TextView rightBtn;
	@ViewInject(R.id.et_car_hphm)
	private EditText hphm;
	@ViewInject(R.id.tv_car_brand)
	private TextView brand;
	@ViewInject(R.id.tv_car_city)
	private TextView city;
	@ViewInject(R.id.et_car_km)
	private EditText km;
	@ViewInject(R.id.tv_car_buytime)
	private TextView buyTime;

	/**
	 * 1、2为添加（2时把新车返回给调用者），3为查看，4为补全后返回给调用者
	 */
	private int type;
	private MyCar car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);
		ViewUtils.inject(this);
		// Without a "type" extra the screen behaves as a plain add (type 1).
		type = getIntent().getIntExtra("type", 1);
		car = (MyCar) getIntent().getSerializableExtra("car");
		if (car == null) {
			car = new MyCar();
		} else {
			showCar();
		}
		leftBtn.setImageResource(R.drawable.btn_back_bg_b);
		leftBtn.setOnClickListener(this);
		// View mode: the plate and mileage are disabled, and brand, city and time get no click
		// listeners and there is no save button, so nothing can be changed or saved.
		if (type == 3) {
			tvTitle.setText("车辆信息");
			hphm.setEnabled(false);
			km.setEnabled(false);
			return;
		}
		// Type 4 gets the "complete" title; types 1 and 2 share the add title and the same save
		// flow.
		tvTitle.setText(type == 4 ? "完善车辆信息" : "添加车辆");
		rightBtn.setText("保存");
		rightBtn.setOnClickListener(this);
		brand.setOnClickListener(this);
		city.setOnClickListener(this);
		buyTime.setOnClickListener(this);
	}

	private void showCar() {
		hphm.setText(car.getHphm());
		// Brand label is brand name and version name joined by a space, the same format used after
		// a brand is picked.
		brand.setText(car.getBrandName() + " " + car.getVersionName());
		city.setText(car.getCity_id());
		// Zero mileage counts as unset and leaves the field empty.
		if (car.getKm() != 0) {
			km.setText(String.valueOf(car.getKm()));
		}
		buyTime.setText(car.getBuyTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.tv_right_btn:
			save();
			break;
		case R.id.tv_car_brand:
			startActivityForResult(new Intent(this, SortListActivity.class), REQUEST_CODE_BRAND);
			break;
		case R.id.tv_car_city:
			startActivityForResult(new Intent(this, CityListActivity.class), REQUEST_CODE_CITY);
			break;
		case R.id.tv_car_buytime:
			// The dialog opens at today's date, and only the year and month of the pick are kept.
			Calendar now = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					car.setBuyYear(year);
					// DatePicker months are zero-based, so 1 is added; picking March 2021 stores
					// buyMonth 3 and buyTime "2021-03".
					car.setBuyMonth(month + 1);
					car.setBuyTime(String.format("%d-%02d", year, month + 1));
					buyTime.setText(car.getBuyTime());
				}
			}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves car and the labels unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CODE_BRAND) {
			CarBrand carBrand = (CarBrand) data.getSerializableExtra("carBrand");
			car.setBrandId(carBrand.getBrandid());
			car.setBrandName(carBrand.getBrandname());
			// The picker's versionId is stored as modelId, and save() treats a modelId of 0 as no
			// model chosen.
			car.setModelId(carBrand.getVersionId());
			car.setVersionName(carBrand.getVersionName());
			brand.setText(car.getBrandName() + " " + car.getVersionName());
		} else if (requestCode == REQUEST_CODE_CITY) {
			Junior junior = (Junior) data.getSerializableExtra("attri");
			// The city is stored as the picked entry's numeric id in string form, while the label
			// shows its name.
			car.setCity_id(String.valueOf(junior.getId()));
			city.setText(junior.getName());
		}
	}

	/**
	 * 信息不全时提示，不提交
	 */
	private void save() {
		// The trimmed plate is written into car before the checks, so it stays there even when
		// validation stops the save.
		car.setHphm(hphm.getText().toString().trim());
		String mileage = km.getText().toString().trim();
		// Checks run in on-screen order and stop at the first missing item with a single toast.
		if (StringUtils.isEmpty(car.getHphm())) {
			ToastUtil.showInfor(this, "请输入车牌号");
		} else if (car.getModelId() == 0) {
			ToastUtil.showInfor(this, "请选择品牌车型");
		} else if (StringUtils.isEmpty(car.getCity_id())) {
			ToastUtil.showInfor(this, "请选择注册城市");
		} else if (StringUtils.isEmpty(mileage)) {
			ToastUtil.showInfor(this, "请输入行驶里程");
		} else if (StringUtils.isEmpty(car.getBuyTime())) {
			ToastUtil.showInfor(this, "请选择购车时间");
		} else {
			// Mileage is parsed only after every check passes, so the text must then be a whole
			// number within int range.
			car.setKm(Integer.parseInt(mileage));
			addCar();
		}
	}

	private void addCar() {
		dialog.show();
		// The owner is set to the logged-in user's id, overwriting any userId the incoming car
		// carried.
		car.setUserId(HFBAppApplication.instance.getLoginUser().getUserID());
		JsonObject object = new JsonObject();
		// carId is sent only when the car already has a non-zero id, so a newly entered car posts
		// without it.
		if (car.getCarID() != 0) {
			object.addProperty("carId", car.getCarID());
		}
		object.addProperty("userId", car.getUserId());
		object.addProperty("hphm", car.getHphm());
		object.addProperty("brandId", car.getBrandId());
		object.addProperty("brandName", car.getBrandName());
		object.addProperty("modelId", car.getModelId());
		object.addProperty("versionName", car.getVersionName());
		object.addProperty("city_id", car.getCity_id());
		object.addProperty("mileage", car.getKm());
		object.addProperty("buyYear", car.getBuyYear());
		object.addProperty("buyMonth", car.getBuyMonth());
		// The purchase month is sent both as separate year and month numbers and as the "yyyy-MM"
		// string under shopCarTime.
		object.addProperty("shopCarTime", car.getBuyTime());
		HttpHelper.doPost(DataConst.URL_CAR_ADD, object.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				LogUtil.e(TAG, "HttpFailure" + msg);
				ToastUtil.showNetError(CarInfoActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dialog.dismiss();
				LogUtil.e(TAG, "HttpSuccess response:" + response.result);
				// When JSONParserHelper.lowConsult rejects the response, a retry toast is shown
				// and the page stays open with the entered data.
				if (!JSONParserHelper.lowConsult(response.result)) {
					ToastUtil.showInfor(CarInfoActivity.this, "保存失败，请稍后重试");
					return;
				}
				try {
					// The new id is read from list.carId; if that fails, the exception is only
					// printed, car keeps its previous id, and the save is still reported as
					// successful.
					car.setCarID(new JSONObject(response.result).getJSONObject("list").getLong("carId"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtil.showInfor(CarInfoActivity.this, "保存成功");
				// Only types 2 and 4 hand the saved car back in the "car" extra; the other types
				// close without setting a result.
				if (type == 2 || type == 4) {
					setResult(RESULT_OK, new Intent().putExtra("car", car));
				}
				back();
			}
		});
	}
}
