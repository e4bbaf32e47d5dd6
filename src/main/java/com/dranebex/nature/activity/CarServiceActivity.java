/*
 * Menu screen whose four entries open maintenance booking, inspection agency, violation lookup and
 * the user's car list. Every click goes through onClick, switching on the view id.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;

/**
 * 汽车服务：上门保养、审车代办、违章查询和我的车辆的入口
 */
public class CarServiceActivity extends BaseActivity {

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_car_maintain)
	private TextView maintain;
	@ViewInject(R.id.tv_car_trial)
	private TextView trial;
	@ViewInject(R.id.tv_car_violation)
	private TextView violation;
	@ViewInject(R.id.tv_car_mine)
	private TextView mine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_service);
		ViewUtils.inject(this);
		tvTitle.setText("汽车服务");
		leftBtn.setImageResource(R.drawable.btn_back_bg_b);
		leftBtn.setOnClickListener(this);
		maintain.setOnClickListener(this);
		trial.setOnClickListener(this);
		violation.setOnClickListener(this);
		mine.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;
		case R.id.tv_car_maintain:
			startActivity(new Intent(this, CarMaintainActivity.class));
			break;
		case R.id.tv_car_trial:
			startActivity(new Intent(this, CarTrialActivity.class));
			break;
		case R.id.tv_car_violation:
			startActivity(new Intent(this, CarViolationActivity.class));
			break;
		case R.id.tv_car_mine:
			// Only this entry passes type 1; the maintenance and violation screens open the same
			// list with type 2 to get a picked car back.
			startActivity(new Intent(this, CarListActivity.class).putExtra("type", 1));
			break;
		}
	}
}
