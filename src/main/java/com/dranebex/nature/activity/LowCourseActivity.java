/*
 * Lists four fixed package images in a list that cannot be pulled to refresh. When a row is
 * tapped, it opens LowCourseListActivity with the row position as the "type" extra. The adapter
 * must be built in initAdapter before onCreate attaches it to the list. addListener routes row
 * taps to getDataById and back-button clicks to onClick.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 法务套餐
 */
public class LowCourseActivity extends BaseFragmentActivity {

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.lv_qiye)
	private PullToRefreshListView mListView;
	
	private CommonAdapter<Integer> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_low_remenanli);
		ViewUtils.inject(this);
		setTitleBar();
		initAdapter();
		mListView.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView.setAdapter(adapter);
		addListener();
	}

	private void initAdapter() {
		// Row order here defines the type values sent on: the first image is sent as position 0
		// and the last as position 3.
		int[] res = {R.drawable.xiaowei,R.drawable.xiaoxing,R.drawable.zhongxing,R.drawable.daxing};
		List<Integer> data = new ArrayList<Integer>();
		for (int i = 0; i < res.length; i++) {
			data.add(res[i]);
		}
		adapter = new CommonAdapter<Integer>(this, data,R.layout.item_low_taocan) {

			@Override
			public void convert(ViewHolder helper, Integer item) {
				// Each item is itself a drawable id, so the row shows only that image.
				helper.setImageResource(R.id.iv_qiyeType, item);
			}
		};
		
	}

	private void addListener() {
		leftBtn.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getDataById(position);
			}
		});
	}

	/**
	 * typeId is the position as delivered by the list. LowCourseListActivity reads it with a
	 * default of -1 and sends it unchanged as the "type" request parameter.
	 */
	private void getDataById(int typeId) {
		Intent intent = new Intent(this,LowCourseListActivity.class);
		intent.putExtra("type", typeId);
		startActivity(intent);
		
	}

	private void setTitleBar() {
		title.setText("法务套餐");
		leftBtn.setImageResource(R.drawable.btn_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;

		default:
			break;
		}
	}
}
