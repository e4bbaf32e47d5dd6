/*
 * Supplies group-buy rows, each showing an image and two prices. Data enters through the
 * constructor, changeData or addData. setData turns a null list into an empty one, so getCount and
 * getItem always have a list to read.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.HomeBuying;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页---品质团购
 */
public class HomeBuyingAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds the caller's own list rather than a copy, so addData also appends to the list that was
	 * passed in.
	 */
	private List<HomeBuying> buyings;

	private void setData(List<HomeBuying> buyings) {
		if (buyings == null) {
			this.buyings = new ArrayList<HomeBuying>();
		} else {
			this.buyings = buyings;
		}
	}

	public void addData(List<HomeBuying> buyings) {
		// A null or empty batch is ignored and triggers no refresh.
		if (buyings != null && buyings.size() > 0) {
			this.buyings.addAll(buyings);
			notifyDataSetChanged();
		}
	}

	public void changeData(List<HomeBuying> buyings) {
		setData(buyings);
		notifyDataSetChanged();
	}

	public HomeBuyingAdapter(Context mContext, List<HomeBuying> buyings) {
		super();
		this.mContext = mContext;
		this.setData(buyings);
	}

	@Override
	public int getCount() {
		return buyings.size();
	}

	@Override
	public HomeBuying getItem(int position) {
		return buyings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHould vh;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_home_buying,
					null);
			vh = new ViewHould();
			vh.mImageView = (ImageView) convertView
					.findViewById(R.id.iv_home_buying_goods);
			vh.mRobPrice = (TextView) convertView
					.findViewById(R.id.tv_home_buying_money_1);
			vh.mOriginalPrice = (TextView) convertView
					.findViewById(R.id.tv_home_buying_money_2);
			convertView.setTag(vh);
		} else {
			vh = (ViewHould) convertView.getTag();
		}
		HomeBuying buying = this.getItem(position);
		// The image address is the base URL and the path joined with no separator added.
		HFBAppApplication.bitmapUtil.display(vh.mImageView,
				buying.getBaseWebUrl() + buying.getImagPath());
		// prices arrive in cents
		vh.mRobPrice
				.setText(mContext.getResources().getString(R.string.money)
						+ Utils.changeDouble(Double.parseDouble(buying
								.getRobPrice()) / 100));
		// For example, a price string of "1250" becomes 12.5 before Utils.changeDouble formats it
		// and the currency string is prefixed. A null or non-numeric price makes
		// Double.parseDouble throw while the row is being bound.
		vh.mOriginalPrice.setText(mContext.getResources().getString(R.string.money)
				+ Utils.changeDouble(Double.parseDouble(buying
						.getOriginalPrice()) / 100));
		return convertView;
	}

	/**
	 * Caches a row's image and two price views in its tag so that recycled rows skip the lookups.
	 */
	class ViewHould {
		ImageView mImageView;
		TextView mRobPrice;
		TextView mOriginalPrice;
	}

}
