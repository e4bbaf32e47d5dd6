package com.dranebex.nature.ui.view;

import android.app.Activity;

/**
 * 带回调的Fragment基类：宿主Activity实现onMyClickListener，Fragment通过mListener通知它（如切换Tab）
 */
public abstract class ExtendsBaseFragment extends BaseFragment {

	protected onMyClickListener mListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof onMyClickListener) {
			mListener = (onMyClickListener) activity;
		}
	}

	public interface onMyClickListener {
		void onMyClick(int fID);

		void onMyClick(int fID, Object object);
	}
}
