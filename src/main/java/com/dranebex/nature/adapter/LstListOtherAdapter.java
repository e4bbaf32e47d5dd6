/*
 * Builds rows for a fixed menu from two parallel lists of resource IDs, pairing the icon and the
 * title at the same position.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;

import java.util.List;

/**
 * 更多页面固定菜单（搬家、法律咨询、汽车服务）：图标和文字
 */
public class LstListOtherAdapter extends BaseAdapter {

	private Context mContext;
	private List<Integer> images;
	private List<Integer> titles;

	public LstListOtherAdapter(Context mContext, List<Integer> images, List<Integer> titles) {
		this.mContext = mContext;
		this.images = images;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// The row count comes from titles, so images must hold at least as many entries.
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is used as it is, because both the icon and the label are overwritten on
		// every call.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_more_other, null);
		}
		((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(images.get(position));
		((TextView) convertView.findViewById(R.id.tex_lable)).setText(titles.get(position));
		// Each title is an Integer, so it unboxes to setText(int) and is read as a string resource
		// ID rather than shown as digits.
		return convertView;
	}
}
