package com.dranebex.nature.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dranebex.nature.R;

/**
 * 删除确认框：确定时回调 onSubimt，取消只关闭。
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

	public interface DialogBtnOnClickListener {
		void onSubimt();
	}

	private DialogBtnOnClickListener listener;

	public DeleteDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setDialogBtnOnClickListener(DialogBtnOnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete);
		findViewById(R.id.btn_dialog_submit).setOnClickListener(this);
		findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.btn_dialog_submit && listener != null) {
			listener.onSubimt();
		}
	}
}
