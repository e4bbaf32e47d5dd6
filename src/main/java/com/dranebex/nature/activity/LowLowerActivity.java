/*
 * Shows a grid of brand lawyers that is loaded once from the server. onCreate wraps the shared
 * data list in a CommonAdapter, turns off pull-to-refresh on the grid and starts
 * getDataFromServer. The response fills that list and then either hides the loading animation or
 * swaps its image for the failure or empty picture.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshBase;
import com.dranebex.nature.ui.widget.pulltorefresh.PullToRefreshGridView;
import com.dranebex.nature.util.DataConst;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 品牌律师
 */
public class LowLowerActivity extends BaseFragmentActivity {
	private static final String TAG = "LowLowerActivity";

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.gv_pinpailvshi)
	private PullToRefreshGridView mGridView;
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper; // 加载动画
	@ViewInject(R.id.loadgif)
	private GifImageView gif;

	/**
	 * The adapter holds this same list instance, so new rows appear by adding to it and then
	 * calling notifyDataSetChanged.
	 */
	private List<JSONObject> data = new ArrayList<JSONObject>();
	private CommonAdapter<JSONObject> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_low_pinpailvshi);
		ViewUtils.inject(this);
		title.setText("品牌律师");
		leftBtn.setImageResource(R.drawable.btn_back);
		leftBtn.setOnClickListener(this);
		gif.setImageResource(R.drawable.ag1);
		adapter = new CommonAdapter<JSONObject>(this, data, R.layout.item_gv_lawyer) {
			@Override
			public void convert(ViewHolder helper, JSONObject item) {
				helper.setText(R.id.tv_lawyerName, item.optString("lawyerName"));
				helper.setText(R.id.tv_lawyerDesc, item.optString("lawyerDescribe"));
				// The image address is basePath followed directly by microUrl with nothing added
				// between them, e.g. "a/" and "b.jpg" give "a/b.jpg".
				helper.setImageByUrl(R.id.iv_lawyer, item.optString("basePath") + item.optString("microUrl"));
			}
		};
		// With refreshing disabled, a failed or empty load can only be retried by opening the
		// screen again.
		mGridView.setMode(PullToRefreshBase.Mode.DISABLED);
		mGridView.setAdapter(adapter);
		getDataFromServer();
	}

	/**
	 * 律师列表：code为200时list中的律师；无数据时显示空的动画
	 */
	private void getDataFromServer() {
		HttpHelper.doPost(DataConst.URL_LOW_LOWER, "{}", new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String s) {
				Log.i(TAG, "onFailure-->" + s);
				// The animation area stays visible and now shows the failure picture in place of
				// the loading gif.
				gif.setImageResource(R.drawable.load_fail);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// A body that fails the lowConsult check adds no rows. A parse error is caught
					// below, and any rows added before the error are kept.
					if (JSONParserHelper.lowConsult(responseInfo.result)) {
						JSONArray list = new JSONObject(responseInfo.result).getJSONArray("list");
						for (int i = 0; i < list.length(); i++) {
							data.add(list.getJSONObject(i));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// "Empty" covers every case that added no rows: a failed check, an empty list, or
				// an error on the very first item.
				if (data.isEmpty()) {
					gif.setImageResource(R.drawable.load_empty);
				} else {
					animWrapper.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		}
	}
}
