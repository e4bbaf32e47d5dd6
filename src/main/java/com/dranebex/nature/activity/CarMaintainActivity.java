/*
 * Books an at-home maintenance order. Picking a car loads that model's services and then the
 * default selection with its parts. The user then toggles services, swaps parts, picks an address
 * and a date and time, and submits. Shared state is car, address, serviceTime, the services list,
 * the chosen id set, and editing, the service whose part is being replaced. showServices redraws
 * every row from services and chosen after each change. makeOrder builds the order JSON from the
 * same state and passes it to bookOrder, which CarTrialActivity also calls.
 */
package com.dranebex.nature.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Address;
import com.dranebex.nature.entity.CarService;
import com.dranebex.nature.entity.MyCar;
import com.dranebex.nature.entity.Optional;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上门保养：选车、选服务和配件、地址和时间，预约下单
 */
public class CarMaintainActivity extends BaseActivity {

	private static final String TAG = "CarMaintainActivity";
	/**
	 * Request codes for the car, address and part pickers, matched in onActivityResult.
	 */
	private final int REQUEST_CODE_CAR = 1;
	private final int REQUEST_CODE_ADDRESS = 2;
	private final int REQUEST_CODE_OPTIONAL = 3;
	/** 汽车订单类型：上门保养 */
	private final int ORDER_TYPE = 3;

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_maintain_car)
	private TextView carText;
	@ViewInject(R.id.ll_maintain_services)
	private LinearLayout servicesLayout;
	@ViewInject(R.id.tv_maintain_address)
	private TextView addressText;
	@ViewInject(R.id.tv_maintain_time)
	private TextView timeText;
	@ViewInject(R.id.tv_maintain_total)
	private TextView totalText;
	@ViewInject(R.id.tv_maintain_submit)
	private TextView submit;

	private MyCar car;
	private Address address;
	/**
	 * Stays null until both the date and the time dialogs complete; makeOrder treats null as no
	 * time chosen.
	 */
	private String serviceTime;
	private List<CarService> services = new ArrayList<CarService>();
	/** 选中的服务ID */
	private Set<Long> chosen = new HashSet<Long>();
	/** 正在更换配件的服务 */
	private CarService editing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_maintain);
		ViewUtils.inject(this);
		tvTitle.setText("上门保养");
		leftBtn.setImageResource(R.drawable.btn_back_bg_b);
		leftBtn.setOnClickListener(this);
		carText.setOnClickListener(this);
		addressText.setOnClickListener(this);
		timeText.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.tv_maintain_car:
			// The car list is opened with type 2 and must return the picked car in the "car"
			// extra.
			startActivityForResult(new Intent(this, CarListActivity.class).putExtra("type", 2), REQUEST_CODE_CAR);
			break;
		case R.id.tv_maintain_address:
			startActivityForResult(new Intent(this, AddressActivity.class).putExtra("type", 2), REQUEST_CODE_ADDRESS);
			break;
		case R.id.tv_maintain_time:
			choseTime();
			break;
		case R.id.tv_maintain_submit:
			makeOrder();
			break;
		}
	}

	/**
	 * The date dialog's callback opens a time dialog, and only the time callback sets serviceTime,
	 * so cancelling either leaves the previous value; the time dialog starts at the current hour,
	 * minute 0, in 24-hour mode.
	 */
	private void choseTime() {
		final Calendar c = Calendar.getInstance();
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, final int year, final int month, final int day) {
				new TimePickerDialog(CarMaintainActivity.this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) {
						// DatePicker months are zero-based, so 1 is added; 5 May 2021 at 9:30
						// gives "2021-05-05 09:30".
						serviceTime = String.format("%d-%02d-%02d %02d:%02d", year, month + 1, day, hour, minute);
						timeText.setText(serviceTime);
					}
				}, c.get(Calendar.HOUR_OF_DAY), 0, true).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_CAR:
			car = (MyCar) data.getSerializableExtra("car");
			carText.setText(car.getHphm() + " " + car.getBrandName() + " " + car.getVersionName());
			// A new car reloads the services for its model, which also clears the previous
			// selection.
			getData();
			break;
		case REQUEST_CODE_ADDRESS:
			address = (Address) data.getSerializableExtra("address");
			// The label is the receiver's name and phone, then the joined address on a second
			// line.
			addressText.setText(address.getReceiptName() + " " + address.getTelPhone() + "\n" + fullAddress());
			break;
		case REQUEST_CODE_OPTIONAL:
			Optional optional = (Optional) data.getSerializableExtra("optional");
			// In the service whose part row was tapped, each part with the same type id as the
			// returned one is replaced; if no type matches, the list is unchanged.
			ArrayList<Optional> optionals = editing.getOptionals();
			for (int i = 0; i < optionals.size(); i++) {
				if (optionals.get(i).getOptionalTypeId() == optional.getOptionalTypeId()) {
					optionals.set(i, optional);
				}
			}
			editing.setOptionals(optionals);
			showServices();
			break;
		}
	}

	/**
	 * Province, city, area and detail are joined with no separator, and the same string is sent as
	 * the order address.
	 */
	private String fullAddress() {
		return address.getAddressProv() + address.getAddressCity() + address.getAddressArea()
				+ address.getAddressInfo();
	}

	/**
	 * 先取该车型的全部服务，再取默认选中的服务和配件
	 */
	@Override
	protected void getData() {
		super.getData();
		JsonObject object = new JsonObject();
		object.addProperty("versionId", car.getModelId());
		HttpHelper.doPost(DataConst.URL_CAR_SERVICE, object.toString(), new Callback() {
			@Override
			void onResult(JSONArray list) throws Exception {
				// The list is replaced and chosen is cleared before the defaults load, so the
				// previous car's services and selection do not carry over.
				services = new ArrayList<CarService>();
				chosen.clear();
				for (int i = 0; i < list.length(); i++) {
					JSONObject s = list.getJSONObject(i);
					CarService service = new CarService();
					service.setId(s.getLong("serviceId"));
					service.setName(s.getString("serviceName"));
					// Prices are kept as received and are divided by 100 only for display, so
					// 12800 is shown as 128 yuan.
					service.setServicePrice(s.getDouble("servicePrice"));
					services.add(service);
				}
				getDefault();
			}
		});
	}

	private void getDefault() {
		JsonObject object = new JsonObject();
		object.addProperty("versionId", car.getModelId());
		HttpHelper.doPost(DataConst.URL_CAR_DEFAULT_SERVICE, object.toString(), new Callback() {
			@Override
			void onResult(JSONArray list) throws Exception {
				// Each default entry names a service id and its preset parts, and every preset
				// part is marked chosen.
				for (int i = 0; i < list.length(); i++) {
					JSONObject s = list.getJSONObject(i);
					JSONArray parts = s.getJSONArray("parts");
					ArrayList<Optional> optionals = new ArrayList<Optional>();
					for (int j = 0; j < parts.length(); j++) {
						JSONObject p = parts.getJSONObject(j);
						Optional optional = new Optional();
						optional.setChose(true);
						optional.setOptionalTypeId(p.getLong("pId"));
						optional.setOptionalTypeName(p.getString("pName"));
						optional.setOptionalId(p.getLong("oId"));
						optional.setOptionalName(p.getString("oName"));
						optional.setPrice(p.getDouble("oPrice"));
						optionals.add(optional);
					}
					// The parts go to the matching service, which is also preselected; a default
					// id with no matching service is ignored.
					for (CarService service : services) {
						if (service.getId() == s.getLong("serviceId")) {
							service.setOptionals(optionals);
							chosen.add(service.getId());
						}
					}
				}
				showServices();
				// The dialog is dismissed here or in Callback on failure, so it stays up across
				// both chained requests.
				dialog.dismiss();
			}
		});
	}

	/**
	 * 每个服务一行，选中的服务下列出它的配件；合计为选中服务的价格之和
	 */
	private void showServices() {
		// Rows are rebuilt from scratch each time, so toggles and part changes only need to update
		// state and call this.
		servicesLayout.removeAllViews();
		double total = 0;
		for (final CarService service : services) {
			boolean isChosen = chosen.contains(service.getId());
			View row = addRow(service.getName(), service.getServicePrice());
			row.findViewById(R.id.iv_sevice_chose_btn).setSelected(isChosen);
			row.findViewById(R.id.iv_sevice_chose_next).setVisibility(View.GONE);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggle: remove returns false when the id was not chosen, and then it is
					// added instead.
					if (!chosen.remove(service.getId())) {
						chosen.add(service.getId());
					}
					showServices();
				}
			});
			// Unchosen services show only their own row; their parts and price are left out.
			if (!isChosen) {
				continue;
			}
			// Only the chosen service's getPrice is added to the total; part prices are not summed
			// in.
			total += service.getPrice();
			if (service.getOptionals() == null) {
				continue;
			}
			for (final Optional optional : service.getOptionals()) {
				// A part row reads "type：name", or "不使用" when the part is not chosen, in which
				// case its price text is cleared below.
				View part = addRow(optional.getOptionalTypeName() + "："
						+ (optional.isChose() ? optional.getOptionalName() : "不使用"), optional.getPrice());
				// INVISIBLE rather than GONE keeps the selector's space, so part rows line up with
				// service rows.
				part.findViewById(R.id.iv_sevice_chose_btn).setVisibility(View.INVISIBLE);
				if (!optional.isChose()) {
					((TextView) part.findViewById(R.id.tv_sevice_chose_price)).setText("");
				}
				part.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Remembers the owning service so the REQUEST_CODE_OPTIONAL result knows
						// whose parts to update.
						editing = service;
						startActivityForResult(new Intent(CarMaintainActivity.this, ServiceOptionalListActivity.class)
								.putExtra("optional", optional), REQUEST_CODE_OPTIONAL);
					}
				});
			}
		}
		// The sum is divided by 100 for display; chosen prices of 12800 and 5000 show as 178.
		totalText.setText("合计：￥" + Utils.changeDouble(total / 100));
	}

	private View addRow(String name, double price) {
		View row = View.inflate(this, R.layout.item_car_server_chose, null);
		((TextView) row.findViewById(R.id.tv_sevice_chose_content)).setText(name);
		((TextView) row.findViewById(R.id.tv_sevice_chose_price)).setText("￥" + Utils.changeDouble(price / 100));
		servicesLayout.addView(row);
		return row;
	}

	/**
	 * 预约：车辆、服务、地址和时间都要选
	 */
	private void makeOrder() {
		// Checks run in the order car, service, address, time, and the first missing one toasts
		// and stops.
		if (car == null) {
			ToastUtil.showInfor(this, "请选择车辆");
			return;
		} else if (chosen.isEmpty()) {
			ToastUtil.showInfor(this, "请选择服务项目");
			return;
		} else if (address == null) {
			ToastUtil.showInfor(this, "请选择服务地址");
			return;
		} else if (serviceTime == null) {
			ToastUtil.showInfor(this, "请选择服务时间");
			return;
		}
		double total = 0;
		StringBuilder names = new StringBuilder();
		JsonArray optionals = new JsonArray();
		// Services are walked in list order, so the names follow the on-screen order, joined with
		// "、".
		for (CarService service : services) {
			if (!chosen.contains(service.getId())) {
				continue;
			}
			// The order price is the same sum as the on-screen total, chosen services' getPrice
			// only; parts are sent separately below.
			total += service.getPrice();
			names.append(names.length() == 0 ? "" : "、").append(service.getName());
			if (service.getOptionals() == null) {
				continue;
			}
			for (Optional optional : service.getOptionals()) {
				// Only chosen parts are sent, each with chose set to true.
				if (optional.isChose()) {
					JsonObject o = new JsonObject();
					o.addProperty("optionalTypeId", optional.getOptionalTypeId());
					o.addProperty("optionalTypeName", optional.getOptionalTypeName());
					o.addProperty("optionalId", optional.getOptionalId());
					o.addProperty("optionalName", optional.getOptionalName());
					o.addProperty("price", optional.getPrice());
					o.addProperty("chose", true);
					optionals.add(o);
				}
			}
		}
		JsonObject object = new JsonObject();
		object.addProperty("userId", HFBAppApplication.instance.getLoginUser().getUserID());
		object.addProperty("carId", car.getCarID());
		object.addProperty("TYPE", ORDER_TYPE);
		object.addProperty("serviceName", names.toString());
		// Math.round turns the double sum into a long in the same unit that the screen divides by
		// 100.
		object.addProperty("price", Math.round(total));
		object.addProperty("serviceTime", serviceTime);
		object.addProperty("receiptName", address.getReceiptName());
		object.addProperty("telPhone", address.getTelPhone());
		object.addProperty("address", fullAddress());
		object.add("optionals", optionals);
		bookOrder(this, object);
	}

	/**
	 * 提交汽车服务订单（上门保养、审车代办），成功后关闭页面
	 */
	static void bookOrder(final BaseActivity activity, JsonObject order) {
		// Static so any BaseActivity can submit a car order; it uses that activity's dialog and
		// calls back() on success, and on rejection the page stays open for a retry.
		activity.dialog.show();
		HttpHelper.doPost(DataConst.URL_CAR_ORDER_MAKE, order.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				activity.dialog.dismiss();
				ToastUtil.showNetError(activity);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				activity.dialog.dismiss();
				if (JSONParserHelper.lowConsult(response.result)) {
					ToastUtil.showInfor(activity, "预约成功");
					activity.back();
				} else {
					ToastUtil.showInfor(activity, "预约失败，请稍后重试");
				}
			}
		});
	}

	/**
	 * 取应答中的list；失败时关掉进度框并提示
	 */
	private abstract class Callback extends RequestCallBack<String> {

		/**
		 * Receives the response's "list" array; a missing list, or any exception thrown here, is
		 * caught in onSuccess.
		 */
		abstract void onResult(JSONArray list) throws Exception;

		@Override
		public void onFailure(HttpException error, String msg) {
			dialog.dismiss();
			LogUtil.e(TAG, "HttpFailure" + msg);
			ToastUtil.showNetError(CarMaintainActivity.this);
		}

		@Override
		public void onSuccess(ResponseInfo<String> response) {
			LogUtil.e(TAG, "HttpSuccess response:" + response.result);
			try {
				// On a parse error or a failed onResult, the dialog is dismissed and a network
				// error is shown instead of leaving the progress dialog up.
				onResult(new JSONObject(response.result).getJSONArray("list"));
			} catch (Exception e) {
				e.printStackTrace();
				dialog.dismiss();
				ToastUtil.showNetError(CarMaintainActivity.this);
			}
		}
	}
}
