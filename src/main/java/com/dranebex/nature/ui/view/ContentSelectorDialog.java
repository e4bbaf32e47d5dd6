/*
 * Dialog with up to three wheels whose selected strings are joined into one result. The arrays are
 * fixed at construction, and the wheels are built in onCreate. show() resets every wheel to its
 * first item. Each wheel change rebuilds the result and pushes it to the listener at once. OK
 * pushes the current result again, Cancel pushes an empty string, and both then close the dialog.
 */
package com.dranebex.nature.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.ui.widget.wheelview.OnWheelChangedListener;
import com.dranebex.nature.ui.widget.wheelview.WheelView;
import com.dranebex.nature.ui.widget.wheelview.adapter.ArrayWheelAdapter;
import com.dranebex.nature.util.StringUtils;

public class ContentSelectorDialog extends Dialog implements View.OnClickListener {
	private MySelectorListener mListener;
	private String title;
	/**
	 * Always the three current parts concatenated in wheel order.
	 */
	private String result;
	private String[] content1;
	private String[] content2;
	private String[] content3;

	/**
	 * These start empty, so a wheel with no items adds nothing to the result.
	 */
	private String contentString1 = "";
	private String contentString2 = "";
	private String contentString3 = "";

	private TextView mTitle;
	private TextView mConfirm;
	private TextView mCancel;
	private ArrayWheelAdapter<String> mContentAdapter1;
	private ArrayWheelAdapter<String> mContentAdapter2;
	private ArrayWheelAdapter<String> mContentAdapter3;
	private WheelView mContent1;
	private WheelView mContent2;
	private WheelView mContent3;

	private Context mContext;

	public ContentSelectorDialog(Context context, int theme, String title,
			String[] content1, String[] content2, String[] content3) {
		super(context, theme);
		// The feature must be requested before setContentView, which runs later in onCreate, so
		// every constructor does it.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
		this.title = title;
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
	}

	public ContentSelectorDialog(Context context, String title,
			String[] content1, String[] content2, String[] content3) {
		super(context);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
		this.title = title;
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
	}

	protected ContentSelectorDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener, String title, String[] content1,
			String[] content2, String[] content3) {
		super(context, cancelable, cancelListener);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.mContext = context;
		this.title = title;
		this.content1 = content1;
		this.content2 = content2;
		this.content3 = content3;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_wheel_three);
		initView();
		addLisetener();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_wheel_title);
		mConfirm = (TextView) findViewById(R.id.tv_wheel_ok);
		mCancel = (TextView) findViewById(R.id.tv_wheel_cancel);
		mContent1 = (WheelView) findViewById(R.id.whv_1);
		mContent2 = (WheelView) findViewById(R.id.whv_2);
		mContent3 = (WheelView) findViewById(R.id.whv_3);

		if (!StringUtils.isEmpty(title)) {
			mTitle.setText(title);
		}

		// A null first array becomes empty but its wheel stays visible, while a null second or
		// third array hides that wheel. A non-null empty array leaves its wheel without an
		// adapter.
		if (content1 == null) {
			content1 = new String[] {};
		} else if (content1.length > 0) {
			contentString1 = content1[0];
			mContentAdapter1 = new ArrayWheelAdapter<String>(mContext, content1);
			mContent1.setViewAdapter(mContentAdapter1);
			// Cyclic lets the wheel wrap from the last item back to the first.
			mContent1.setCyclic(true);
		}

		if (content2 == null) {
			mContent2.setVisibility(View.GONE);
		} else if (content2.length > 0) {
			contentString2 = content2[0];
			mContentAdapter2 = new ArrayWheelAdapter<String>(mContext, content2);
			mContent2.setViewAdapter(mContentAdapter2);
			mContent2.setCyclic(true);
		}

		if (content3 == null) {
			mContent3.setVisibility(View.GONE);
		} else if (content3.length > 0) {
			contentString3 = content3[0];
			mContentAdapter3 = new ArrayWheelAdapter<String>(mContext, content3);
			mContent3.setViewAdapter(mContentAdapter3);
			mContent3.setCyclic(true);
		}
		// Example: arrays {"A","B"}, {"1"} and null give "A1".
		result = contentString1 + contentString2 + contentString3;
	}

	private void addLisetener() {
		mCancel.setOnClickListener(this);
		mConfirm.setOnClickListener(this);

		// newValue indexes the same array that fed the adapter. The listener hears every step, not
		// only the final choice on OK.
		mContent1.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				contentString1 = content1[newValue];
				result = contentString1 + contentString2 + contentString3;
				if (mListener != null) {
					mListener.getResult(result);
				}
			}
		});
		mContent2.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				contentString2 = content2[newValue];
				result = contentString1 + contentString2 + contentString3;
				if (mListener != null) {
					mListener.getResult(result);
				}
			}
		});
		mContent3.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				contentString3 = content3[newValue];
				result = contentString1 + contentString2 + contentString3;
				if (mListener != null) {
					mListener.getResult(result);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_wheel_cancel:
			if (mListener != null) {
				mListener.getResult("");
			}
			dismiss();
			break;
		case R.id.tv_wheel_ok:
			if (mListener != null) {
				mListener.getResult(result);
			}
			dismiss();
			break;

		default:
			break;
		}
	}

	public void setListener(MySelectorListener listener) {
		this.mListener = listener;
	}

	@Override
	public void show() {
		super.show();
		if (null != content1 && content1.length > 0) {
			contentString1 = content1[0];
			mContent1.setCurrentItem(0);
		} else {
			// An absent or empty array clears its part, so a value from an earlier showing does
			// not carry over.
			contentString1 = "";
		}
		if (null != content2 && content2.length > 0) {
			contentString2 = content2[0];
			mContent2.setCurrentItem(0);
		} else {
			contentString2 = "";
		}
		if (null != content3 && content3.length > 0) {
			contentString3 = content3[0];
			mContent3.setCurrentItem(0);
		} else {
			contentString3 = "";
		}
		result = contentString1 + contentString2 + contentString3;
	}
}
