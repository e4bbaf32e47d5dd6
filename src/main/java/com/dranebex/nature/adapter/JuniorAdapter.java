/*
 * Shows one name per row for a list of Junior items, and changeData replaces the list and redraws.
 * Unlike the other adapters here, the constructor takes the list before the context.
 */
package com.dranebex.nature.adapter;

import android.content.Context;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Junior;

import java.util.List;

/**
 * 车型或城市列表
 */
public class JuniorAdapter extends CommonAdapter<Junior> {

	public JuniorAdapter(List<Junior> list, Context context) {
		super(context, list, R.layout.item_junior);
	}

	public void changeData(List<Junior> list) {
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, Junior junior) {
		helper.setText(R.id.tv_junior_name, junior.getName());
	}
}
