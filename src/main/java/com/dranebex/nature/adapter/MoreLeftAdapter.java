/*
 * Lists the category names from the more_kinds string array and highlights the row at
 * selectedItem. A change of selection only shows after refresh triggers a redraw.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranebex.nature.R;

/**
 * 更多页面左侧的分类列表，顺序与MoreFragment.titles相同
 */
public class MoreLeftAdapter extends BaseAdapter {

	private Context mContext;
	private String[] titles;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedItem is called.
	 */
	private int selectedItem;

	public MoreLeftAdapter(Context mContext) {
		this.mContext = mContext;
		titles = mContext.getResources().getStringArray(R.array.more_kinds);
	}

	public void setSelectedItem(int selectedItem) {
		this.selectedItem = selectedItem;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_more_left, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.tv_more_left);
		title.setText(titles[position]);
		boolean selected = position == selectedItem;
		// Both colours are set on every bind because rows are recycled; setting only the selected
		// one would leave old highlights on reused rows.
		convertView.setBackgroundColor(selected ? 0xFFFFD530 : 0xFFF2F2F2);
		title.setTextColor(0xFF333333);
		return convertView;
	}
}
