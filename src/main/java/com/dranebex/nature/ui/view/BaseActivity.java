/*
 * Base for activities: each instance is added to the application's shared activity list on
 * creation and gets a non-cancelable progress dialog. The back key is routed through back(), which
 * subclasses may override.
 */
package com.dranebex.nature.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dranebex.nature.application.HFBAppApplication;

public abstract class BaseActivity extends Activity implements View.OnClickListener {

	public DefineProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HFBAppApplication.instance.activities.add(this);
		dialog = new DefineProgressDialog(this);
		// Non-cancelable, so the user cannot close it with back; a subclass that calls getData
		// must dismiss it itself.
		dialog.setCancelable(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected void getData() {
		dialog.show();
	}

	protected void getData(int pageNo, int pageSize) {
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of back is consumed, and returning true replaces the default handling
		// with back(). The menu key is swallowed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			back();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	public void back() {
		finish();
	}
}
