/*
 * Binds a list of MarketEntity items to rows of item_house_rent_layout, filling in title, area,
 * place, price, a condition label, an image and a relative publish-time label. getView inflates a
 * row only once and caches its child views in a ViewHolder stored as the row's tag, so recycled
 * rows skip the lookups. The shared holder field is reassigned on every call. The publish time
 * goes through getTime, which turns a "yyyy-MM-dd HH:mm" string into a seconds timestamp, and
 * getView then sorts the post's age into an hour, day or month-day label.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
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
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.MarketEntity;
import com.dranebex.nature.util.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SecondHandAdapter extends BaseAdapter{
	
	 private Context mContext;
	 /**
	  * Assigned the caller's list reference in the constructor, so the initial empty ArrayList is
	  * replaced and the caller's later changes to that list show after notifyDataSetChanged.
	  */
	 List<MarketEntity> datas = new ArrayList<MarketEntity>();
	 ViewHolder holder;
	 BitmapUtils util;
	 String itemUrl="";
	Resources res;
	 public SecondHandAdapter(Context context,List<MarketEntity> data){
		   mContext = context;
		   datas = data;
		   util = new BitmapUtils(mContext);
		   res = mContext.getResources();
	   }
	   
	   public int getCount() {        
	    // A null list counts as empty, giving zero rows instead of a NullPointerException.
	    return datas==null?0:datas.size();   
	   }   
	   
	   public Object getItem(int position) {                    
	    // Returns the position boxed as an Integer, not the MarketEntity, so callers that need the
	    // entity read it from the list themselves.
	    return position;    
	   }   
	   
	   public long getItemId(int position) {               
	    return position;  
	   }   
	   @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		   
		// Only a fresh row is inflated and searched; a recycled convertView already carries its
		// ViewHolder as its tag.
		if (convertView == null) {
			
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_house_rent_layout, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.image_icon);
			holder.price = (TextView)convertView.findViewById(R.id.text_price);
			holder.details = (TextView) convertView.findViewById(R.id.text_details);
			Resources r =  mContext.getResources();
			holder.details.setTextColor(r.getColor(R.color.color_black));
			holder.introduction = (TextView) convertView.findViewById(R.id.text_introduction);
			holder.adress = (TextView) convertView.findViewById(R.id.text_location);
			holder.liner_item = (LinearLayout) convertView.findViewById(R.id.liner_item);
			holder.mianji = (TextView)convertView.findViewById(R.id.text_mianji);
			holder.text_publishTime = (TextView)convertView.findViewById(R.id.text_publishTime);
			holder.addline = (TextView)convertView.findViewById(R.id.text_add_line);

			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		if(!TextUtils.isEmpty(datas.get(position).getMarketTitle())){
			holder.introduction.setText(datas.get(position).getMarketTitle());
		}
		holder.mianji.setText(datas.get(position).getMaxArea()+"㎡");
		// The position is stored on the separator and read back to decide its visibility: the last
		// row hides the line and every other row shows it, so with 5 items position 4 gets GONE
		// and positions 0 to 3 get VISIBLE.
		holder.addline.setTag(position);
		if(datas.size()>0){
			int pos=(Integer)holder.addline.getTag();
			if(datas.size()-1==pos){
				holder.addline.setVisibility(View.GONE);
			}
			else{
				holder.addline.setVisibility(View.VISIBLE);
			}
		}
		// getTime returns seconds as a string, which are multiplied by 1000 to compare with
		// currentTimeMillis; the difference is then turned back into whole seconds.
		if(!TextUtils.isEmpty(datas.get(position).getPublishTime())){
				//当前时间
				long starttime = System.currentTimeMillis();
				
				//发表帖子的时间
				long endtime = Long.parseLong(getTime(datas.get(position).getPublishTime()))*1000;
				
				//时间差
				int resulttime = (int) (( starttime - endtime)/1000);
				
				// The age buckets are in seconds: under 3600 is within an hour, up to 86400 is one
				// day, up to 172800 is two days and up to 259200 is three days; a post 90000
				// seconds old satisfies 86400 < 90000 < 172800 and shows "2天内".
				if(resulttime<3600){
					 holder.text_publishTime.setText("1小时内");
				}else if(3600<resulttime && resulttime<86400){
					holder.text_publishTime.setText("1天内");
				}else if(86400<resulttime && resulttime<172800){
					holder.text_publishTime.setText("2天内");
				}else if(172800<resulttime && resulttime<259200){
					holder.text_publishTime.setText("3天内");
				}else if(259200<resulttime){
					// Older posts show the month and day of the publish time, formatted in the
					// device's default time zone.
					SimpleDateFormat formatter   =   new SimpleDateFormat( "MM月dd日"); 
					Date  curDate  =  new  Date(endtime);//发表帖子的时间
					String  str  =  formatter.format(curDate); 
					holder.text_publishTime.setText(str);
				}
			
		}
		
		if(!TextUtils.isEmpty(datas.get(position).getPlace())){
			holder.adress.setText(datas.get(position).getPlace());
		}
		if(!TextUtils.isEmpty(datas.get(position).getMarketPrice())){
			// The price string is shown as given, wrapped as "¥ " + value + "元", with no numeric
			// formatting.
			holder.price.setText("¥ "+datas.get(position).getMarketPrice()+"元");
		}
		// An empty condition value clears the label; otherwise the value gets the "成新" suffix, a
		// yellow background and white text.
		if (TextUtils.isEmpty(datas.get(position).getRolex())) {
			holder.details.setText("");
		} else {
			holder.details.setText(datas.get(position).getRolex()+"成新");
			holder.details.setBackgroundColor(mContext.getResources().getColor(R.color.color_yellow));
			holder.details.setTextColor(Color.WHITE);
		}
		String baseurl = datas.get(position).getBaseWebUrl();
		String url = datas.get(position).getMarketImage();
		// The image URL is baseurl followed by the image path and is loaded through the
		// application's shared bitmapUtil; if either part is empty, the default_big drawable is
		// shown instead.
		if (TextUtils.isEmpty(baseurl)||TextUtils.isEmpty(url)) {
			holder.icon.setImageResource(R.drawable.default_big);
		} else {
			HFBAppApplication.bitmapUtil.display(holder.icon,baseurl+url);

		}
		
		return convertView;   
	   }
	   /**
	    * Holds one row's child views so that binding a recycled row needs no findViewById calls.
	    */
	   class ViewHolder{
			ImageView icon;//出售物品的图片
			TextView price;//出售的价格
			TextView details;//房子多少居室 或者物品的新旧成度
			TextView introduction;//对出售物品的简介
			TextView adress;//所在的区域
			LinearLayout liner_item;//该item布局
			TextView mianji;//面积
			TextView text_publishTime;//发布时间
			TextView addline;//线
			
		}
	   /** 
	     * 将时间的格式转换为时间戳（秒）
	     * @param user_time 格式为 yyyy-MM-dd HH:mm 的时间
	     * @return 秒级时间戳，解析失败时为 null
	     */  
	    public static String getTime(String user_time){   
	    	L.l(user_time);
	        String re_time = null;   
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm" );
	        Date d;   
	        try {
	        	d = sdf.parse(user_time);
	        	long l = d.getTime();  
	        	String str = String.valueOf(l);  
	        	// d.getTime() is in milliseconds, and keeping the first 10 digits drops the last
	        	// three, so 1600000000123 becomes "1600000000" seconds; this relies on the
	        	// millisecond value having 13 digits.
	        	re_time = str.substring(0, 10);  
			} catch (ParseException e) {
				e.printStackTrace();						
			}   	        
	  
	        // Stays null when parsing fails, after the stack trace has been printed.
	        return re_time ;   
	    } 
	   
}
