/*
 * Confirmation screen shown after a market post is published, with a button that opens the new
 * post's detail page. initData reads target, title and marketId from the launching Intent before
 * initView runs, because initView shows target and the click handler uses title and marketId.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;

/** 
*
* 类：PublishSuccessActivity
* 描述：发布成功界面
*/
public class PublishSuccessActivity extends BaseActivity {

	TextView mTvTarget;
	Button mBtnCheck;
	TextView mTvTitle;
	ImageView mIvBack;
	private String target;
	private String title;
	private int marketId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_success);
		initData();
		initView();
	}

	private void initData() {
		target = getIntent().getStringExtra("target");
		title = getIntent().getStringExtra("title");
		// If the marketId extra is missing it falls back to 0, and the detail URL then ends in 0.
		marketId = getIntent().getIntExtra("marketId", 0);
	}

	private void initView() {
		mTvTarget = ((TextView) findViewById(R.id.tv_activity_publish_success_target));
		mBtnCheck = ((Button) findViewById(R.id.btn_activity_publish_success_check));
		mTvTitle = ((TextView) findViewById(R.id.tv_title));
		mIvBack = ((ImageView) findViewById(R.id.iv_left_btn));
		mIvBack.setImageResource(R.drawable.btn_back);

		mTvTarget.setText(target);
		mTvTitle.setText("发布成功");
		
		mBtnCheck.setOnClickListener(this);
		mIvBack.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;

		case R.id.btn_activity_publish_success_check:
			// The detail page gets its URL from marketId, the same id as goodsId, plus canDelete
			// set to true and the fixed type 3.
			Intent mIntent = new Intent(getApplicationContext(), MarketDetailActivity.class);
			mIntent.putExtra("canDelete", true);
			mIntent.putExtra("title", title);
			mIntent.putExtra("url", "http://market.example/market/findmarketdetail/" + marketId);
			mIntent.putExtra("goodsId",marketId);
			mIntent.putExtra("type", 3);
			startActivity(mIntent);
			// Finishing after starting the detail screen removes this confirmation from the back
			// stack, so Back from the detail page skips it.
			finish();
			break;

		default:
			break;
		}
	}
}
