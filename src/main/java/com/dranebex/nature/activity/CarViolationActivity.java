/*
 * Lists traffic violations for one of the user's cars. Tapping the car label opens CarListActivity
 * with type 2, the returned car is shown, and getData posts its carId. The response's list entries
 * are kept as raw JSONObjects for the adapter, and the empty-state text replaces the list when
 * there are none.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.entity.MyCar;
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
 * 违章查询：选一辆车，列出它的违章记录
 */
public class CarViolationActivity extends BaseActivity {

	private static final String TAG = "CarViolationActivity";
	private final int REQUEST_CODE_CAR = 1;

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_violation_car)
	private TextView carText;
	@ViewInject(R.id.lv_violation)
	private ListView listView;
	@ViewInject(R.id.tv_violation_empty)
	private TextView emptyText;

	private MyCar car;
	/**
	 * The adapter's backing list, cleared and refilled in place on each load.
	 */
	private List<JSONObject> violations = new ArrayList<JSONObject>();
	private CommonAdapter<JSONObject> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_violation);
		ViewUtils.inject(this);
		tvTitle.setText("违章查询");
		leftBtn.setImageResource(R.drawable.btn_back_bg_b);
		leftBtn.setOnClickListener(this);
		carText.setOnClickListener(this);
		adapter = new CommonAdapter<JSONObject>(this, violations, R.layout.item_violation) {
			@Override
			public void convert(ViewHolder helper, JSONObject item) {
				// optString and optInt fall back to blank or 0, so a record with missing fields
				// still renders.
				helper.setText(R.id.tv_violation_time, item.optString("breakTime"));
				helper.setText(R.id.tv_violation_address, item.optString("breakAddress"));
				helper.setText(R.id.tv_violation_content, item.optString("breakContent"));
				// For money 200 and score 3 this reads "罚款200元，扣3分".
				helper.setText(R.id.tv_violation_money, "罚款" + item.optInt("money") + "元，扣" + item.optInt("score") + "分");
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.tv_violation_car:
			startActivityForResult(new Intent(this, CarListActivity.class).putExtra("type", 2), REQUEST_CODE_CAR);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick keeps the previous car and list.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAR) {
			car = (MyCar) data.getSerializableExtra("car");
			carText.setText(car.getHphm() + " " + car.getBrandName() + " " + car.getVersionName());
			getData();
		}
	}

	@Override
	protected void getData() {
		// Requires car to be set; it is called only after a car has been returned.
		super.getData();
		JsonObject object = new JsonObject();
		object.addProperty("carId", car.getCarID());
		HttpHelper.doPost(DataConst.URL_CAR_VIOLATION, object.toString(), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				dialog.dismiss();
				ToastUtil.showNetError(CarViolationActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				LogUtil.e(TAG, "HttpSuccess response:" + response.result);
				dialog.dismiss();
				// Cleared before parsing, so a failed response shows the empty state instead of
				// the previous car's records.
				violations.clear();
				try {
					JSONArray list = new JSONObject(response.result).getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						violations.add(list.getJSONObject(i));
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showNetError(CarViolationActivity.this);
				}
				adapter.notifyDataSetChanged();
				// The empty text and the list are toggled opposite each other, so exactly one of
				// them is visible.
				emptyText.setVisibility(violations.isEmpty() ? View.VISIBLE : View.GONE);
				listView.setVisibility(violations.isEmpty() ? View.GONE : View.VISIBLE);
			}
		});
	}
}
