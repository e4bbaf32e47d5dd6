/*
 * Lists the entities of one search kind, one row per entity, each showing the entity's name. The
 * row count depends on the from label: the full result screen gets every entity, and any other
 * caller gets at most the first three.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.GlobalSearchEntity;

import java.util.ArrayList;

public class GlobalSearchKindAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<GlobalSearchEntity> kindList;
	/**
	 * Caller label compared in getCount; a null or any other value caps the list at three.
	 */
	private String from;

	public GlobalSearchKindAdapter(Context mContext, ArrayList<GlobalSearchEntity> kindList, String from) {
		super();
		this.mContext = mContext;
		this.kindList = kindList;
		this.from = from;
	}

	@Override
	public int getCount() {
		// at most three items unless shown on the full result screen
		return "KindSearchResultActivity".equals(from)?kindList.size():kindList.size()>3?3:kindList.size();
	}

	@Override
	public Object getItem(int position) {
		return kindList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_imageview_and_textview, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.iv_item_image_and_textview);
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_image_and_textview);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GlobalSearchEntity mEntity = kindList.get(position);
		// Names are parsed as HTML, so any markup in them is rendered as styling; the image view
		// is never set here.
		holder.title.setText(Html.fromHtml(mEntity.getName()));
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView image;
		TextView title;
	}

}
