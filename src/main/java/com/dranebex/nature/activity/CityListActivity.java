/*
 * Lists the provinces returned by WeizhangClient so the user can pick one, then opens
 * JuniorListActivity for that province and hands the chosen Junior back to the caller. Views,
 * listeners and data are set up in onStart, so they are rebuilt each time the activity becomes
 * visible. The pick made in the second screen comes back through onActivityResult, which forwards
 * it as the "attri" extra with RESULT_OK and then calls back().
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cheshouye.api.client.WeizhangClient;
import com.cheshouye.api.client.json.ProvinceInfoJson;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.JuniorAdapter;
import com.dranebex.nature.entity.Junior;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {
	
	private static final String TAG = "CityListActivity";
	private TextView mTitle;
	private ImageView mTitleLeft;
	private String titile;
	private ListView sortListView;
	private List<Junior> juniors;
	private JuniorAdapter mAdapter;
	/**
	 * Request code that identifies the JuniorListActivity result in onActivityResult.
	 */
	private final int REQUEST_CODE_ATTRI = 5202;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sort_list);
		titile = getIntent().getStringExtra("titile");
	}
	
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
		mAdapter = new JuniorAdapter(juniors, this);
		sortListView.setAdapter(mAdapter);
		// Uses the "titile" extra when it is present, otherwise the default city-choice title
		// string.
		if (StringUtils.isEmpty(titile)) {
			mTitle.setText(getResources().getString(R.string.car_chose_city_title));
		} else {
			mTitle.setText(titile);
		}
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);
	}
	
	private void addlistener() {
		mTitleLeft.setOnClickListener(this);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Junior junior = mAdapter.getItem(position);
				LogUtil.e(TAG, "modelID:"
						+ junior.getId());
				Intent intent = new Intent(CityListActivity.this,
						JuniorListActivity.class);
				// The province id is narrowed to int, and type 2 is passed along to
				// JuniorListActivity.
				intent.putExtra("id", (int) junior.getId());
				intent.putExtra("type", 2);
				startActivityForResult(intent, REQUEST_CODE_ATTRI);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn: // 返回
			back();
			break;
		}
	}
	
	@Override
	protected void getData() {
		super.getData();
		// Rebuilds the list from scratch on each call, with one Junior per province carrying its
		// id and name, before handing it to the adapter.
		juniors = new ArrayList<Junior>();
		List<ProvinceInfoJson> p_list = WeizhangClient.getAllProvince();
		for (ProvinceInfoJson provinceInfo : p_list) {
			Junior junior = new Junior();
			junior.setId(provinceInfo.getProvinceId());
			junior.setName(provinceInfo.getProvinceName());
			juniors.add(junior);
		}
		initData();
	}

	private void initData() {
		mAdapter.changeData(juniors);
		// Dismisses the base class's progress dialog once the rows are set.
		dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves this screen open. On success the result is forwarded only if it
		// is non-null, yet back() runs either way.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_ATTRI:
				LogUtil.e(TAG, "finish");
				Junior junior = (Junior) data.getSerializableExtra("result");
				if (junior !=null) {
					this.setResult(RESULT_OK, new Intent().putExtra("attri", junior));
				}
				back();
				break;

			default:
				break;
			}
		}

	}
}
