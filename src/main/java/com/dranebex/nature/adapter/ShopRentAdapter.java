/*
 * Shows property listings in recycled rows, laid out by a marketType of 1, 2 or 3 whose page
 * titles come from getTitleFromSelectedItem, and opens MarketDetailActivity for a tapped row.
 * marketType is fixed by the constructor, and getView switches on it to choose which area, price
 * and tag fields appear and how they are formatted. setData swaps in a new list and redraws. The
 * static getTime turns a "yyyy-MM-dd HH:mm" string into epoch seconds, which getView compares with
 * the clock to pick a relative publish-time label.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.MarketDetailActivity;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Zrj_ShopRent;
import com.dranebex.nature.util.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public  class ShopRentAdapter extends BaseAdapter {

	private List<Zrj_ShopRent> datas = new ArrayList<Zrj_ShopRent>();
	/** 上下文对象 */
	private Context mContext;
	BitmapUtils util;

	private int marketType;
	Resources res;
	/**
	 * 默认构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param list
	 *            数据列表
	 */
	public ShopRentAdapter(Context context, List<Zrj_ShopRent> list,
			int marketType, int marketStyle) {
		mContext = context;
		datas = list;
		util = new BitmapUtils(mContext);
		this.marketType = marketType;
		res = mContext.getResources();
	}


	/**
	 * Swaps the list reference rather than copying it, then redraws; passing null empties the view
	 * because getCount then returns 0.
	 */
	public void setData(List<Zrj_ShopRent> data) {
		datas = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Zrj_ShopRent stored at it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Rows are recycled and the holder is built once per inflated view, so every field set
		// below must be set on each bind or it keeps the previous row's value.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_house_rent_layout,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
			holder.price = (TextView) convertView.findViewById(R.id.text_price);
			holder.details = (TextView) convertView
					.findViewById(R.id.text_details);
			Resources r = mContext.getResources();
			holder.details.setTextColor(r.getColor(R.color.color_black));
			holder.introduction = (TextView) convertView
					.findViewById(R.id.text_introduction);
			holder.adress = (TextView) convertView
					.findViewById(R.id.text_location);
			holder.liner_item = (LinearLayout) convertView
					.findViewById(R.id.liner_item);
			holder.mianji = (TextView) convertView
					.findViewById(R.id.text_mianji);
			holder.text_publishTime = (TextView) convertView
					.findViewById(R.id.text_publishTime);
			holder.addline = (TextView) convertView
					.findViewById(R.id.text_add_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on each bind so that the captured position is the row's current
		// one; it reads the listing from datas at click time.
		holder.liner_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MarketDetailActivity.class);
				// The title comes from marketType, so a type other than 1 to 3 sends a null title.
				intent.putExtra("title", getTitleFromSelectedItem(marketType));
				intent.putExtra("url", datas.get(position).getToUrl());
				intent.putExtra("goodsId", datas.get(position).getShopRentId());
				intent.putExtra("name", datas.get(position).getLinkman());//联系人
				intent.putExtra("tel", datas.get(position).getTelphone());//电话
				mContext.startActivity(intent);
			}
		});

		L.l(marketType + "");
		if (marketType == 1
				|| marketType == 2) {
			datas.get(position).getDisplayTitle();
		} else if (marketType == 3) {
			datas.get(position).getComment();
		}

		if (!TextUtils.isEmpty(datas.get(position).getDescript())) {
			holder.introduction.setText(datas.get(position).getDescript());
		} else {
			holder.introduction.setText("");
		}

		// Type 2 appends the square-metre sign, so area "120" shows as "120㎡"; type 1 shows the
		// raw value and type 3 hides the field.
		if (marketType == 3) {
			holder.mianji.setVisibility(View.INVISIBLE);
		} else if (marketType == 2) {
			holder.mianji.setText(datas.get(position).getTotalArea() + "㎡");
		} else if (marketType == 1) {
			holder.mianji.setText(datas.get(position).getTotalArea());
		}


			// The tag holds this position and is read straight back, so pos equals position: the
			// last row hides its divider line and every other row shows it.
			holder.addline.setTag(position);
			if (datas.size() > 0) {
				int pos = (Integer) holder.addline.getTag();
				if (datas.size() - 1 == pos) {
					holder.addline.setVisibility(View.GONE);
				} else {
					holder.addline.setVisibility(View.VISIBLE);
				}
			}
		

		// A time that does not parse as "yyyy-MM-dd HH:mm" shows no label, as an empty one does.
		if (!TextUtils.isEmpty(datas.get(position).getAddTime())
				&& getTime(datas.get(position).getAddTime()) != null) {
			long starttime = System.currentTimeMillis();
			// getTime yields whole epoch seconds, so multiplying by 1000 gives milliseconds
			// comparable with currentTimeMillis.
			long endtime = Long.parseLong(getTime(datas.get(position)
					.getAddTime())) * 1000;
			// 时间差，单位秒
			int resulttime = (int) ((starttime - endtime) / 1000);
			// Elapsed seconds pick the label: 1800 gives within one hour, 7200 within one day,
			// 100000 within two days, 200000 within three days, and anything over 259200 gives the
			// month and day. A time in the future gives a negative value and takes the first
			// label.
			if (resulttime < 3600) {
				holder.text_publishTime.setText("1小时内");
			} else if (3600 < resulttime && resulttime < 24 * 3600) {
				holder.text_publishTime.setText("1天内");
			} else if (24 * 3600 < resulttime
					&& resulttime < 48 * 3600) {
				holder.text_publishTime.setText("2天内");
			} else if (48 * 3600 < resulttime
					&& resulttime < 72 * 3600) {
				holder.text_publishTime.setText("3天内");
			} else if (72 * 3600 < resulttime) {
				SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
				Date curDate = new Date(endtime);
				String str = formatter.format(curDate);
				holder.text_publishTime.setText(str);
			}
		} else {
			holder.text_publishTime.setText("");
		}

		if (!TextUtils.isEmpty(datas.get(position).getAddress())) {
			holder.adress.setText(datas.get(position).getAddress());
		} else {
			holder.adress.setText("");
		}

		// For every type, the price shows only when money is non-empty, but type 1 displays the
		// basic money field instead; types 2 and 3 add the unit 万.
		if (!TextUtils.isEmpty(datas.get(position).getMoney())) {
			if (marketType == 1) {
				holder.price.setText("¥ "
						+ datas.get(position).getBasicMoney());
			} else if (marketType == 3) {
				holder.price.setText("¥ " + datas.get(position).getMoney()
						+ "万");
			} else if (marketType == 2) {
				holder.price.setText("¥ " + datas.get(position).getMoney()
						+ "万");
			}
		} else {
			holder.price.setText("");
		}

		// A row without the tag shows none, not the tag of the item it showed before.
		holder.details.setText("");
		holder.details.setBackgroundResource(0);
		// Type 1 hides the tag; types 2 and 3 show the saled area or the house number on a yellow
		// background with white text when that value is present.
		if (marketType == 1) {
			holder.details.setVisibility(View.GONE);
		} else if (marketType == 2) {
			if (!TextUtils.isEmpty(datas.get(position).getSaledArea())) {
				holder.details.setText(datas.get(position).getSaledArea());
				holder.details.setBackgroundColor(mContext.getResources()
						.getColor(R.color.color_yellow));
				holder.details.setTextColor(Color.WHITE);
			}
		} else if (marketType == 3) {
			if (!TextUtils.isEmpty(datas.get(position).getHouseNo())) {
				holder.details.setText(datas.get(position).getHouseNo());
				holder.details.setBackgroundColor(mContext.getResources()
						.getColor(R.color.color_yellow));
				holder.details.setTextColor(Color.WHITE);
			}
		}

		String baseurl = datas.get(position).getBaseWebUrl();
		String url = datas.get(position).getImgUrl();
		// An image is loaded only when both parts are present; otherwise the default drawable is
		// set, which also clears a recycled row's old picture.
		if (!TextUtils.isEmpty(baseurl) && !TextUtils.isEmpty(url)) {
			HFBAppApplication.bitmapUtil.display(holder.icon,
					baseurl + url);
		} else {
			holder.icon.setImageResource(R.drawable.default_big);
		}
		return convertView;

	}

	class ViewHolder {
		ImageView icon;
		TextView price;
		TextView details;
		TextView introduction;
		TextView adress;
		LinearLayout liner_item;
		TextView mianji;
		TextView addline;
		TextView text_publishTime;// 发布时间
	}

	/**
	 * Parses in the device's default time zone; for a thirteen-digit millisecond value the first
	 * ten digits are whole seconds, so 1234567890123 gives "1234567890". A string that fails to
	 * parse gives null.
	 */
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * Maps marketType to the detail page title; any value other than 1, 2 or 3 returns null.
	 */
	public static String getTitleFromSelectedItem(int selectedItem) {

		String title = null;
		switch (selectedItem) {
		case 1:
			title = "商铺租售";
			break;
		case 2:
			title = "房屋买卖";
			break;
		case 3:
			title = "车位买卖";
			break;

		default:
			break;
		}

		return title;
	}

}
