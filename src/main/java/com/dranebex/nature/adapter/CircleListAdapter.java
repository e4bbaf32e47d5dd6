/*
 * Feeds a list view of stores, one row per ShoperIndexEntity, and turns each store's
 * business-hours text into an open or closed label by comparing epoch seconds. The constructor
 * captures the current time and today's date prefix once. getView appends each shift time to that
 * prefix, turns it into seconds through getTime, and checks nowSeconds against one or two shifts,
 * including shifts that run past midnight. Each row also shows the store's name, booking count,
 * rating, distance from the application's stored location and an image, and tapping a row opens
 * CircleDetailsActivity with the store's fields.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.activity.CircleDetailsActivity;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.ShoperIndexEntity;
import com.dranebex.nature.util.Utils;

import java.sql.Date;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CircleListAdapter extends BaseAdapter {
	private  Context mContext;
	LayoutInflater inflater;
	List<ShoperIndexEntity> datas =new ArrayList<ShoperIndexEntity>();
	ViewHolder  holder;
	int posission = 0;
	/**
	 * Epoch seconds for the first shift's opening and closing times today, written by getView for
	 * the row being bound.
	 */
	long openTime1;
	long closeTime1;
	/**
	 * Current time in epoch seconds, fixed when the adapter is built, so every label reflects that
	 * moment until a new adapter is created.
	 */
	long nowSeconds;
	/**
	 * Today's date as "yyyy年MM月dd日". Prepending it to a shift time gives the full string that
	 * getTime parses.
	 */
	String todayPrefix;
	/**
	 * Same as openTime1 and closeTime1, for a second shift listed after a comma.
	 */
	long openTime2;
	long closeTime2;
	double storeLatitude;
	double storeLongitude;
	double myLatitude;
	double  myLongitude;
	/**
	 * Passed unchanged to CircleDetailsActivity as the "selectedItem" extra.
	 */
	private int selectedItem;
	public CircleListAdapter(Context context,List<ShoperIndexEntity> mdatas,int selectedItem) {
			this.mContext=context;
				this.selectedItem = selectedItem;
				this.datas = mdatas;
				inflater = LayoutInflater.from(mContext);
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
				nowSeconds = System.currentTimeMillis()/1000;  
				Date     curDate     = new Date(System.currentTimeMillis());//获取当前时间       
				todayPrefix     = formatter.format(curDate); 
		}

	/**
	 * Replaces the list. A null list becomes an empty one, so getCount and appandData still have a
	 * list to work on.
	 */
	public void changeData(List<ShoperIndexEntity> datas){
			if (datas ==null) {
				this.datas = new ArrayList<ShoperIndexEntity>();
			}else {
				this.datas=datas;
			}
			notifyDataSetChanged();
		}
		public void appandData(List<ShoperIndexEntity> datas){
			if (datas!=null) {
				// Adds into the list object the adapter holds, which is the one handed to the
				// constructor or to changeData, so the caller's list grows too.
				this.datas.addAll(datas);
				notifyDataSetChanged();
			}
	
		}
	@Override
	public int getCount() {
		return datas==null?0:datas.size();
	}

	/**
	 * Returns the position, not the ShoperIndexEntity.
	 */
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row recycling: a new row is inflated and its views are cached in a ViewHolder tag, while
		// a recycled row reuses the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_dimestore_layout, null);
			holder.room_ratingbar =(RatingBar) convertView.findViewById(R.id.room_bar);
			holder.icon = (ImageView) convertView.findViewById(R.id.image_icon);
			holder.title_name = (TextView) convertView.findViewById(R.id.text_title_name);
			holder.number =(TextView) convertView.findViewById(R.id.text_number);
			holder.busHours =(TextView) convertView.findViewById(R.id.text_busHours);
			holder.text_distance =(TextView) convertView.findViewById(R.id.text_distance);
			holder.addline = (TextView)convertView.findViewById(R.id.text_add_line);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShoperIndexEntity store = datas.get(position);
		// 点击进入店铺详情
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CircleDetailsActivity.class);
				intent.putExtra("title", store.getStoreName());
				intent.putExtra("storeId", store.getStoreId());
				intent.putExtra("name", store.getStoreManName());
				intent.putExtra("tel", store.getPhone());
				intent.putExtra("selectedItem", selectedItem);
				mContext.startActivity(intent);
			}
		});
		holder.title_name.setText(datas.get(position).getStoreName());
		holder.number.setText(store.getOrderCount()+"次预约");
		// The divider below the row is hidden only at the last position. For example, with 5
		// stores it disappears at position 4.
		holder.addline.setTag(position);
		if (datas.size()>0) {
			int  pos = (Integer) holder.addline.getTag();
			if (datas.size()-1 == pos) {
					holder.addline.setVisibility(View.GONE);
			}else {
					holder.addline.setVisibility(View.VISIBLE);
			}
		}
		
		String couIntegral=datas.get(position).getCouIntegral();
		// couIntegral is parsed as a whole number and used as the star count. A missing value
		// shows 3 stars.
		if (couIntegral!=null) {
			int  now_leval = Integer.parseInt(datas.get(position).getCouIntegral());
			holder.room_ratingbar.setRating(now_leval);
		}else {
			holder.room_ratingbar.setRating(3);
		}
		// Hours text is checked in order. "24小时" counts as always open, a comma means two shifts,
		// a lone dash means one shift, and "正常营业" counts as open. Any other text is shown as
		// written, and empty text shows "未知".
		if (!TextUtils.isEmpty(store.getBusHours())) {
			if (store.getBusHours().contains("24小时")) {
				holder.busHours.setText("正在营业");
				holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lkstart));
			}else if (store.getBusHours().contains(",")) {
				List<String>  liststring  =new ArrayList<String>();
				List<String>  liststring1  =new ArrayList<String>();
				List<String>  liststring2  =new ArrayList<String>();
				String  split =","; 
				// Splitting on commas yields the shifts. For example, "8:00-12:00,14:00-18:00"
				// gives "8:00-12:00" and "14:00-18:00".
				StringTokenizer  zer = new StringTokenizer(store.getBusHours(), split); 
				while (zer.hasMoreTokens()) {
					String sts = zer.nextToken();
					liststring.add(sts);
				}
				StringTokenizer   st;
				if (liststring.get(0).contains("-")) {
					String   sp ="-" ;
					// The whole hours string is split on dashes, so for the example above the
					// tokens are "8:00", "12:00,14:00" and "18:00". Parsing the second token stops
					// after "12:00", so it still yields the first closing time.
					st = new StringTokenizer(store.getBusHours(), sp);
					while (st.hasMoreTokens()) {
						String sts = st.nextToken();
						liststring1.add(sts);
					}
					String firsttime;
					// A four-character time such as "8:30" gets a leading zero and becomes
					// "08:30", matching the two-digit hour in getTime's pattern.
					if (liststring1.get(0).length()==4) {
						 firsttime = todayPrefix+"0"+liststring1.get(0);
					}else {
						 firsttime = todayPrefix+liststring1.get(0);
					}
					String  lasttime;
					if (liststring1.get(1).length()==4) {
						  lasttime = todayPrefix+"0"+liststring1.get(1);
					}else {
						  lasttime =todayPrefix +liststring1.get(1);
					}
					// getTime returns null when the text does not parse, and then the field is
					// left unchanged.
					if(!TextUtils.isEmpty(getTime(firsttime))){
						openTime1=Integer.parseInt(getTime(firsttime));
					}
					if(!TextUtils.isEmpty(getTime(lasttime))){
						closeTime1=Integer.parseInt(getTime(lasttime));
					}
					System.out.println(openTime1+">>>>>"+closeTime1+">>>>>"+nowSeconds);
					// The store counts as open only strictly between opening and closing, so a
					// moment equal to either time counts as closed.
					if (openTime1 <nowSeconds && nowSeconds<closeTime1) {
						holder.busHours.setText("正在营业");
						holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lkstart));
					}else {
						holder.busHours.setText("暂停营业");
						holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lksend));
					}	
				}
				// The second shift uses only the second comma-separated part, so its tokens are
				// just its own start and end.
				if (liststring.get(1).contains("-")) {
					String   sp ="-" ;
					st = new StringTokenizer(liststring.get(1), sp);
					while (st.hasMoreTokens()) {
						String sts = st.nextToken();
						liststring2.add(sts);
					}
					String firsttime;
					if (liststring2.get(0).length()==4) {
						 firsttime = todayPrefix+"0"+liststring2.get(0);
					}else {
						 firsttime = todayPrefix+liststring2.get(0);
					}
					String  lasttime;
					if (liststring2.get(1).length()==4) {
						  lasttime = todayPrefix+"0"+liststring2.get(1);
					}else {
						  lasttime =todayPrefix +liststring2.get(1);
					}
					if(!TextUtils.isEmpty(getTime(firsttime))){
						openTime2=Integer.parseInt(getTime(firsttime));
					}
					if(!TextUtils.isEmpty(getTime(lasttime))){
						closeTime2=Integer.parseInt(getTime(lasttime));
					}
					// The second shift decides the label only once the first shift has closed;
					// until then the first shift's label stays. A second shift whose opening is
					// later than its closing, such as "22:00-2:00", runs past midnight, so it
					// counts as open before the closing time or after the opening time.
					if (closeTime1<nowSeconds) {
						if ((openTime2<nowSeconds && nowSeconds<closeTime2)
								|| (openTime2>closeTime2 && (closeTime2>nowSeconds || openTime2<nowSeconds))) {
							holder.busHours.setText("正在营业");
							holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lkstart));
						}else {
							holder.busHours.setText("暂停营业");
							holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lksend));
						}
					}
				}
			}else if (store.getBusHours().contains("-") && !store.getBusHours().contains(",")) {
				List<String>  list  =new ArrayList<String>();
				String   sp ="-" ;
				StringTokenizer   st = new StringTokenizer(store.getBusHours(), sp);
				while (st.hasMoreTokens()) {
					String sts = st.nextToken();
					list.add(sts);
				}
				String firsttime;
				if (list.get(0).length()==4) {
					 firsttime = todayPrefix+"0"+list.get(0);
				}else {
					 firsttime = todayPrefix +list.get(0);
				}
				String  lasttime;
				if (list.get(1).length()==4) {
					  lasttime = todayPrefix+"0"+list.get(1);
				}else {
					  lasttime =todayPrefix +list.get(1);
				}
				if(!TextUtils.isEmpty(getTime(firsttime))){
					openTime1=Integer.parseInt(getTime(firsttime));
				}
				if(!TextUtils.isEmpty(getTime(lasttime))){
					closeTime1=Integer.parseInt(getTime(lasttime));
				}
				if (openTime1<nowSeconds && nowSeconds<closeTime1) {
					holder.busHours.setText("正在营业");
					holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lkstart));
				}else if(openTime1>closeTime1 && (closeTime1>nowSeconds || openTime1<nowSeconds)){
					holder.busHours.setText("正在营业");
					holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lkstart));
				}else{
					holder.busHours.setText("暂停营业");
					holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lksend));
				}
			}else if (store.getBusHours().contains("正常营业")) {
				holder.busHours.setText("正在营业");
				holder.busHours.setBackgroundColor(mContext.getResources().getColor(R.color.bg_lkstart));
			}else {
				holder.busHours.setText(store.getBusHours());
			}
		}else {
			holder.busHours.setText("未知");
		}
		// Distance is computed only when both coordinates are present. They are parsed as doubles
		// and compared with the location held on HFBAppApplication.instance.
		if (!TextUtils.isEmpty(datas.get(position).getLatitude()) && !TextUtils.isEmpty(datas.get(position).getLongitude())) {
			storeLatitude=Double.parseDouble(datas.get(position).getLatitude());
			storeLongitude=Double.parseDouble(datas.get(position).getLongitude());
			myLatitude=HFBAppApplication.instance.latitude;
			myLongitude=HFBAppApplication.instance.longitude;
			double  distance=Utils.getDistance(storeLatitude, storeLongitude, myLatitude, myLongitude)/1000.0;
			holder.text_distance.setText(Utils.changeDouble(distance)+"km");
		}else {
			holder.text_distance.setText("");
		}
		final String urlall = datas.get(position).getBaseWebUrl()+datas.get(position).getImgPath();
		// The image loads only when both the base URL and the path are non-empty. Otherwise the
		// default drawable replaces whatever a recycled row showed.
		if (!TextUtils.isEmpty(datas.get(position).getBaseWebUrl()) && !TextUtils.isEmpty(datas.get(position).getImgPath())) {
			HFBAppApplication.bitmapUtil.display(holder.icon, urlall);
		}else {
			holder.icon.setImageResource(R.drawable.default_big);
		}
		return convertView;
	}

	 /**
	  * Rounds to one decimal by formatting and parsing back. For example, 3.14159 becomes "3.1 ",
	  * and parseDouble ignores the trailing space, giving 3.1.
	  */
	 public double  changeDouble(Double number){
		 NumberFormat   nf= new DecimalFormat("0.0 ");
		return  Double.parseDouble(nf.format(number));
	 }
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	class ViewHolder{
		ImageView  icon;
		RatingBar	room_ratingbar;
		TextView   title_name,number,busHours,text_distance,addline;
	}
	   /**
	    * Parses "yyyy年MM月dd日HH:mm" in the default time zone and returns epoch seconds as text by
	    * keeping the first ten digits of the millisecond value. For example, 1700000000000 becomes
	    * "1700000000", which depends on the millisecond value having thirteen digits. Returns null
	    * when parsing fails.
	    */
	   public static String getTime(String user_time){  
	        String re_time = null;  
	        SimpleDateFormat     sdf   =   new    SimpleDateFormat( "yyyy年MM月dd日HH:mm" );   
	        java.util.Date d;   
	        try {  
	            d = sdf.parse(user_time);  
	            long l = d.getTime();  
	            re_time =String.valueOf(l).substring(0, 10);  
	        } catch (ParseException e) {  
	            e.printStackTrace();  
	        } catch (java.text.ParseException e) {
				e.printStackTrace();
			}  
	        return re_time;  
	    }   
}
