/*
 * Books a vehicle inspection agency service. getData loads the agency types and adds one radio
 * button per type, tagging each with its JSON. Checking a button calls getAgency, which reloads
 * the agencies for that type and clears the selection. Tapping a row selects it and highlights it
 * through the activated state, and the map link opens MapViewActivity for that row. makeOrder
 * builds the order from the selected type and agency and submits it through
 * CarMaintainActivity.bookOrder.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.CarTrialAddress;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审车代办：按代办类型列出代办点，可在地图上查看，选一个预约
 */
public class CarTrialActivity extends BaseActivity {

	private static final String TAG = "CarTrialActivity";
	/** 汽车订单类型：审车代办 */
	private final int ORDER_TYPE = 2;

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.rg_trial_type)
	private RadioGroup typeGroup;
	@ViewInject(R.id.lv_trial_agency)
	private ListView listView;
	@ViewInject(R.id.tv_trial_submit)
	private TextView submit;

	/**
	 * The adapter's backing list, so it is cleared and refilled in place rather than replaced.
	 */
	private List<CarTrialAddress> agencies = new ArrayList<CarTrialAddress>();
	private CommonAdapter<CarTrialAddress> adapter;
	/** 选中的代办类型：typeId、typeName、price */
	private JSONObject agencyType;
	/**
	 * The selected agency, compared by reference when rows are drawn and reset to null on each
	 * reload.
	 */
	private CarTrialAddress agency;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_trial);
		ViewUtils.inject(this);
		tvTitle.setText("审车代办");
		leftBtn.setImageResource(R.drawable.btn_back_bg_b);
		leftBtn.setOnClickListener(this);
		submit.setOnClickListener(this);
		adapter = new CommonAdapter<CarTrialAddress>(this, agencies, R.layout.item_agency) {
			@Override
			public void convert(ViewHolder helper, final CarTrialAddress item) {
				helper.setText(R.id.tv_agency_title, item.getTitle());
				helper.setText(R.id.tv_agency_address, item.getAddress());
				// Reference comparison, so only the exact object from the current list is
				// highlighted.
				helper.getConvertView().setActivated(item == agency);
				helper.getView(R.id.tv_agency_map).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(CarTrialActivity.this, MapViewActivity.class).putExtra("address", item));
					}
				});
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// All rows are redrawn so the previously selected row loses its activated state.
				agency = adapter.getItem(position);
				adapter.notifyDataSetChanged();
			}
		});
		typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// RadioGroup.check 会为同一个按钮回调两次：同一类型只请求一次
				JSONObject type = (JSONObject) group.findViewById(checkedId).getTag();
				// Reference comparison works because each button's tag is the one JSONObject set
				// in getData.
				if (type != agencyType) {
					agencyType = type;
					getAgency();
				}
			}
		});
		// Types are loaded once per creation; later reloads happen only through the radio buttons.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.tv_trial_submit:
			makeOrder();
			break;
		}
	}

	/**
	 * 代办类型，一个类型一个按钮，默认选第一个
	 */
	@Override
	protected void getData() {
		super.getData();
		// The type request has an empty JSON body.
		HttpHelper.doPost(DataConst.URL_CAR_TRIAL, new JsonObject().toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.showNetError(CarTrialActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				LogUtil.e(TAG, "HttpSuccess response:" + response.result);
				dialog.dismiss();
				try {
					JSONArray list = new JSONObject(response.result).getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						RadioButton button = new RadioButton(CarTrialActivity.this);
						// Button ids run from 1 to the number of types, so check(1) selects the
						// first one, and that check fires the listener that loads its agencies.
						button.setId(i + 1);
						button.setText(list.getJSONObject(i).getString("typeName"));
						button.setTag(list.getJSONObject(i));
						typeGroup.addView(button);
					}
					// With no types nothing is checked, agencyType stays null, and no agency list
					// is loaded.
					if (list.length() > 0) {
						typeGroup.check(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showNetError(CarTrialActivity.this);
				}
			}
		});
	}

	private void getAgency() {
		dialog.show();
		JsonObject object = new JsonObject();
		// optLong yields 0 when the type has no typeId.
		object.addProperty("typeId", agencyType.optLong("typeId"));
		HttpHelper.doPost(DataConst.URL_CAR_TRIAL_ADDRESS, object.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.showNetError(CarTrialActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				LogUtil.e(TAG, "HttpSuccess response:" + response.result);
				dialog.dismiss();
				// The list and selection are cleared before parsing, so a failed parse shows an
				// empty list rather than the previous type's agencies.
				agencies.clear();
				agency = null;
				try {
					String list = new JSONObject(response.result).getJSONArray("list").toString();
					// Gson maps each entry of the list array to a CarTrialAddress.
					List<CarTrialAddress> got = new Gson().fromJson(list, new TypeToken<List<CarTrialAddress>>() {
					}.getType());
					agencies.addAll(got);
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showNetError(CarTrialActivity.this);
				}
				// Runs after an error too, so the cleared list is shown.
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void makeOrder() {
		// agencyType is always set when an agency is, because agencies load only after a type has
		// been chosen.
		if (agency == null) {
			ToastUtil.showInfor(this, "请选择代办点");
			return;
		}
		JsonObject object = new JsonObject();
		object.addProperty("userId", HFBAppApplication.instance.getLoginUser().getUserID());
		object.addProperty("TYPE", ORDER_TYPE);
		object.addProperty("agencyId", agency.getAgencyId());
		object.addProperty("serviceName", agencyType.optString("typeName"));
		object.addProperty("price", agencyType.optLong("price"));
		// The phone is taken from the logged-in user; this order carries no car or address.
		object.addProperty("telPhone", HFBAppApplication.instance.getLoginUser().getUserPhone());
		CarMaintainActivity.bookOrder(this, object);
	}
}
