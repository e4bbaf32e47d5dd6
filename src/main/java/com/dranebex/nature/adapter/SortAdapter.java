/*
 * Shows a letter header only on the first row of each run of equal sort letters, which assumes the
 * list is already ordered by letter.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.SortModel;

import java.util.List;

/**
 * 按首字母分组的车品牌列表，每组第一个品牌上显示字母
 */
public class SortAdapter extends CommonAdapter<SortModel> {

	public SortAdapter(Context context, List<SortModel> list) {
		super(context, list, R.layout.item_sort);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		String letter = getItem(position).getSortLetters();
		// For the letters A, A, B, the header shows at positions 0 and 2 and is hidden at 1.
		// Visibility is set both ways because rows are recycled.
		boolean first = position == 0 || !letter.equals(getItem(position - 1).getSortLetters());
		view.findViewById(R.id.tv_sort_catalog).setVisibility(first ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void convert(ViewHolder helper, SortModel model) {
		helper.setText(R.id.tv_sort_catalog, model.getSortLetters());
		helper.setText(R.id.tv_sort_name, model.getName());
	}
}
