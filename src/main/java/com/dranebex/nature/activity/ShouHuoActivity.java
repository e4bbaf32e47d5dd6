/*
 * Shows the activity_shouhuodizhi layout and nothing else; its click handler is empty, so any
 * click routed to it does nothing.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.view.View;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseFragmentActivity;

public class ShouHuoActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouhuodizhi);
	}

	@Override
	public void onClick(View v) {
	}
}
