/*
 * Shows a grid of contract categories that cannot be pulled to refresh, each pairing a title from
 * a string-array resource with a fixed drawable, and opens LowContractdetailActivity with the
 * matching page address when a cell is tapped. onCreate must inject views before setTitleBar, load
 * strs before initData reads it, and build the adapter in initAdapter before configGv attaches it
 * to the grid. The grid position is the only link between title, image and address, so the string
 * array, the images array in initData and the URL array in skipByPosAndData must list categories
 * in the same order.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.model.HeTongModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 法律合同范本
 */
public class LowContractActivity extends BaseFragmentActivity {

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.gv_pinpailvshi)
	private PullToRefreshGridView mGridView;
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;

	/**
	 * Category titles loaded from the resource array; its length sets how many cells initData
	 * creates.
	 */
	private String[] strs;
	private CommonAdapter<HeTongModel> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_low_pinpailvshi);	
		ViewUtils.inject(this);
		setTitleBar();
		strs = getResources().getStringArray(R.array.low_hetongType);
		// The loading wrapper is hidden at once because all data here is local and no request is
		// made.
		animWrapper.setVisibility(View.GONE);
		initAdapter(initData());
		configGv();
		addListener();
	}

	private void configGv() {
		// Pull-to-refresh is turned off since the list is fixed and never reloaded.
		mGridView.setMode(PullToRefreshBase.Mode.DISABLED);
		mGridView.setAdapter(adapter);
		
	}

	private void initAdapter(List<HeTongModel> data) {
		adapter = new CommonAdapter<HeTongModel>(this, data, R.layout.item_gv_fawuhetong) {

			@Override
			public void convert(ViewHolder helper, HeTongModel item) {
				helper.setText(R.id.tv_hetongType, item.getTitle());
				helper.setImageResource(R.id.iv_bigimg, item.getRes());
			}
		};
	}

	private void addListener() {
		leftBtn.setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				skipByPosAndData(position);
			}
		});
		
	}
	

	private List<HeTongModel> initData() {
		List<HeTongModel> list = new ArrayList<HeTongModel>();
		int[] images = { R.drawable.gq_law, R.drawable.jz_law,
				R.drawable.ll_law, R.drawable.mm_law, R.drawable.wy_law,
				R.drawable.zl_law };
		// Entry i takes strs[i] and images[i], so the resource array may hold at most six titles;
		// a seventh would index past the end of images.
		for (int i = 0; i < strs.length; i++) {
			HeTongModel model = new HeTongModel();
			model.setRes(images[i]);
			model.setTitle(strs[i]);
			list.add(model);
		}
		return list;
	}

	/**
	 * The position indexes the six-entry URL array directly, so tapping the third cell (position
	 * 2) sends the third address under the "URL" extra that LowContractdetailActivity reads.
	 */
	private void skipByPosAndData(int position) {
		String[] URL = {
				"http://api.example/zrjhfb/fawu/hetong/htfb/guquan.html",
				"http://api.example/zrjhfb/fawu/hetong/htfb/zhuangxiu.html",
				"http://api.example/zrjhfb/fawu/hetong/htfb/laodong.html",
				"http://api.example/zrjhfb/fawu/hetong/htfb/business.html",
				"http://api.example/zrjhfb/fawu/hetong/htfb/wuyeguanli.html",
				"http://api.example/zrjhfb/fawu/hetong/htfb/fangwu.html"


		};
		Intent intent = new Intent(this, LowContractdetailActivity.class);
		intent.putExtra("URL", URL[position]);
		startActivity(intent);
	}

	private void setTitleBar() {
		title.setText("合同范本");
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
