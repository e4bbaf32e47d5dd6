/*
 * Fills market grid cells with a shortened title and an image loaded through the application's
 * shared BitmapUtils. It falls back to a default picture when no URL can be built.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.MarketEntity;

import java.util.List;

/**
 * 更多页面---跳蚤市场（格子与MoreRightShopAdapter相同）
 */
public class MoreRightMarketAdapter extends BaseAdapter {

	private Context mContext;
	private List<MarketEntity> datas;

	public MoreRightMarketAdapter(Context mContext, List<MarketEntity> datas) {
		this.mContext = mContext;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_morelistone, null);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.img_icon);
		TextView lable = (TextView) convertView.findViewById(R.id.tex_lable);
		MarketEntity item = datas.get(position);
		String title = item.getMarketTitle();
		// Titles longer than six characters are cut to six plus an ellipsis: a nine-character
		// title shows its first six followed by "…", while a title of exactly six is left whole.
		lable.setText(title != null && title.length() > 6 ? title.substring(0, 6) + "…" : title);
		// The image URL is the base plus the path, so both must be non-empty. Otherwise the
		// default drawable is set explicitly, so a recycled cell does not keep another item's
		// picture.
		if (!TextUtils.isEmpty(item.getBaseWebUrl()) && !TextUtils.isEmpty(item.getMarketImage())) {
			HFBAppApplication.bitmapUtil.display(icon, item.getBaseWebUrl() + item.getMarketImage());
		} else {
			icon.setImageResource(R.drawable.default_big);
		}
		return convertView;
	}
}
