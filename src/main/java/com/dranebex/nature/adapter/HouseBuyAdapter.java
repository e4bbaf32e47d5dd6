/*
 * Binds MarketEntity listings to rows that show a title, price, place, image, a relative publish
 * time and one green detail badge whose source depends on marketType. marketType is fixed at
 * construction: 1 shows the area and the layout field, 2 the ground field, and 3 a condition grade
 * from the rolex field. Tapping a row opens MarketDetailActivity with the listing's title, id,
 * contact and a detail URL built from the market id. setData swaps the list and redraws.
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
import com.dranebex.nature.entity.MarketEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HouseBuyAdapter extends BaseAdapter {
	private List<MarketEntity> datas = new ArrayList<MarketEntity>();
	private Context mContext;
	BitmapUtils  util;
	/**
	 * Fixed for the adapter's life, so per-row settings that depend on it, such as hiding the area
	 * view, never need undoing on recycled rows.
	 */
	private int  marketType;
	Resources  res;
	public HouseBuyAdapter(Context context, List<MarketEntity> data,int marketType,int marketStyle) {
		mContext = context;
		this.datas = data;
		util = new BitmapUtils(mContext);
		this.marketType =marketType;
		res = mContext.getResources();
	}

	/**
	 * A null list is accepted, and getCount then reports zero rows.
	 */
	public void setData(List<MarketEntity> data) {
		datas = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_house_rent_layout, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
			holder.price = (TextView) convertView.findViewById(R.id.text_price);
			holder.details = (TextView) convertView.findViewById(R.id.text_details);
			Resources  resources = mContext.getResources();
			holder.details.setTextColor(resources.getColor(R.color.color_black));
			holder.introduction = (TextView) convertView.findViewById(R.id.text_introduction); // 标题.动植物等
			holder.adress = (TextView) convertView.findViewById(R.id.text_location);		// 地址
			holder.liner_item= (LinearLayout) convertView.findViewById(R.id.liner_item);
			holder.mianji =  (TextView) convertView.findViewById(R.id.text_mianji);
			holder.text_publishTime =  (TextView) convertView.findViewById(R.id.text_publishTime);
			holder.addline = (TextView)convertView.findViewById(R.id.text_add_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The listener looks up datas by position at click time, so it uses whatever list setData
		// has installed by then.
		holder.liner_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent  intent =  new Intent(mContext,MarketDetailActivity.class);
				intent.putExtra("title", datas.get(position).getMarketTitle());
				// The detail page URL is the fixed market-detail path followed by the market id.
				intent.putExtra("url", "http://shop.example/market/findmarketdetail/"+datas.get(position).getMarketId());
				intent.putExtra("goodsId", datas.get(position).getMarketId());
				intent.putExtra("name", datas.get(position).getContactName());
				intent.putExtra("tel", datas.get(position).getContactPhone());
				mContext.startActivity(intent);
			}
		});
		if (!TextUtils.isEmpty(datas.get(position).getMarketTitle())) {
			holder.introduction.setText(datas.get(position).getMarketTitle());
		} else {
			holder.introduction.setText("");
		}
		// Area is shown only for type 1. Other types make the view INVISIBLE, which keeps its
		// space in the layout.
		if (marketType == 1) {
			holder.mianji.setText(datas.get(position).getMaxArea()+"㎡");
		}else {
			holder.mianji.setVisibility(View.INVISIBLE);
		}
		// As in the store list, the divider is hidden only on the last row.
		holder.addline.setTag(position);
		if (datas.size()>0) {
			int  pos = (Integer) holder.addline.getTag();
			if (datas.size()-1 == pos) {
					holder.addline.setVisibility(View.GONE);
			}else {
					holder.addline.setVisibility(View.VISIBLE);
			}
		}
		// Publish time is "yyyy-MM-dd HH:mm". getTime turns it into seconds, and multiplying by
		// 1000 puts it back in milliseconds at minute precision.
		// A time that does not parse as "yyyy-MM-dd HH:mm" shows no label, as an empty one does.
		if (!TextUtils.isEmpty(datas.get(position).getPublishTime())
				&& getTime(datas.get(position).getPublishTime()) != null) {
			// resulttime is the listing's age in seconds. For example, an age of 5000 seconds
			// falls in the under-a-day bucket and shows "1天内". Beyond 259200 seconds, which is
			// three days, the month and day of publication are shown instead.
			long starttime = System.currentTimeMillis();
			long endtime = Long.parseLong(getTime(datas.get(position).getPublishTime()))*1000;
			int  resulttime = (int) ((starttime-endtime)/1000) ;
			if (resulttime<3600) {
				holder.text_publishTime.setText("1小时内");
			}else if(3600<resulttime&&resulttime<86400){
				holder.text_publishTime.setText("1天内");
			}else if(86400<resulttime&&resulttime<172800){
				holder.text_publishTime.setText("2天内");
			}else if(172800<resulttime&&resulttime<259200){
				holder.text_publishTime.setText("3天内");
			}else if (259200<resulttime) {
				SimpleDateFormat    formatter = new SimpleDateFormat("MM月dd日");       
				Date     curDate     = new Date(endtime);
				String     formatted     = formatter.format(curDate);
				holder.text_publishTime.setText(formatted);
			}
		} else {
			holder.text_publishTime.setText("");
		}
		if (!TextUtils.isEmpty(datas.get(position).getPlace())) {
			holder.adress.setText(datas.get(position).getPlace());
		} else {
			holder.adress.setText("");
		}
		if (!TextUtils.isEmpty(datas.get(position).getMarketPrice())) {
			holder.price.setText("¥ "+datas.get(position).getMarketPrice()+"元");
		} else {
			holder.price.setText("");
		}
		// A row without the field shows no detail, not the one of the item it showed before.
		holder.details.setText("");
		// Resource 0 clears the background, so a row without a badge drops the green left over
		// from a reused row.
		holder.details.setBackgroundResource(0);
		if (marketType == 1) {
			if (!TextUtils.isEmpty(datas.get(position).getLayout())) {
				holder.details.setText(datas.get(position).getLayout());
				holder.details.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
				holder.details.setTextColor(Color.WHITE);
			}
		}else if (marketType == 2) {
			if (!TextUtils.isEmpty(datas.get(position).getGround())) {
				holder.details.setText(datas.get(position).getGround());
				holder.details.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
				holder.details.setTextColor(Color.WHITE);
			}
		}else if(marketType == 3){
			// Condition "10" shows as brand new ("全新"). Any other value, such as "9", shows as
			// "9成新".
			if (!TextUtils.isEmpty(datas.get(position).getRolex())) {	
				if ("10".equals(datas.get(position).getRolex())) {
					holder.details.setText("全新");
				}else {
					holder.details.setText(datas.get(position).getRolex()+"成新");
				}
				holder.details.setBackgroundColor(mContext.getResources().getColor(R.color.color_green));
				holder.details.setTextColor(Color.WHITE);
			}
		}
		String  baseurl =  datas.get(position).getBaseWebUrl();
		String url = datas.get(position).getMarketImage();
		if (!TextUtils.isEmpty(baseurl) && !TextUtils.isEmpty(url)) {
			HFBAppApplication.bitmapUtil.display(holder.icon,baseurl+url);
		}else {
			holder.icon.setImageResource(R.drawable.default_big);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView price,details,adress,introduction,mianji,text_publishTime,addline;
		LinearLayout liner_item;
	}
	/**
	 * Parses "yyyy-MM-dd HH:mm" in the default time zone and returns the first ten digits of the
	 * millisecond value, which is the epoch seconds for thirteen-digit values. Returns null when
	 * the text does not parse, which is the case the publish-time check tests for.
	 */
	public static String getTime(String user_time){  
        String re_time = null;  
        SimpleDateFormat     sdf   =   new    SimpleDateFormat( "yyyy-MM-dd HH:mm" );   
        java.util.Date d;   
        try {  
            d = sdf.parse(user_time);  
            long l = d.getTime();  
            re_time =String.valueOf(l).substring(0, 10);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        return re_time;  
    }   
}
