/*
 * Supplies rows of HomeClassify entries, each showing only an image. The constructor and
 * changeData set the list through setData, which turns null into an empty list. addData appends
 * non-empty batches. Both changeData and addData call notifyDataSetChanged so that the view
 * rebinds.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.HomeClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页---生活分类适配器.
 */
public class HomeClassifyAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's own list, not a copy, so appended batches also change the list the caller
	 * passed in.
	 */
	private List<HomeClassify> classifies;

	private void setData(List<HomeClassify> classifies) {
		if (classifies == null) {
			this.classifies = new ArrayList<HomeClassify>();
		} else {
			this.classifies = classifies;
		}
	}

	public void addData(List<HomeClassify> classifies) {
		// A null or empty batch leaves the data unchanged and triggers no refresh.
		if (classifies != null && classifies.size() > 0) {
			this.classifies.addAll(classifies);
			notifyDataSetChanged();
		}
	}

	public void changeData(List<HomeClassify> classifies) {
		this.setData(classifies);
		notifyDataSetChanged();
	}

	public HomeClassifyAdapter(Context mContext, List<HomeClassify> classifies) {
		super();
		this.mContext = mContext;
		this.setData(classifies);
	}

	@Override
	public int getCount() {
		return classifies.size();
	}

	@Override
	public HomeClassify getItem(int position) {
		return classifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHould vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_home_classify,
					null);
			vh = new ViewHould();
			vh.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_home_classify);
			convertView.setTag(vh);
		} else {
			vh = (ViewHould) convertView.getTag();
		}
		HomeClassify classify = this.getItem(position);
		// The address is the base URL followed directly by the image path, and it is requested
		// again on every bind, including for recycled rows.
		HFBAppApplication.bitmapUtil.display(vh.mImageView,
				classify.getBaseWebUrl() + classify.getImagPath());
		return convertView;
	}

	/**
	 * Caches the row's single image view in its tag so that recycled rows skip the lookup.
	 */
	class ViewHould {
		ImageView mImageView;
	}

}
