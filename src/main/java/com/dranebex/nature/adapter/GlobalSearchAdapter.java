/*
 * Builds the global search result list with one row per result kind, each row showing the kind's
 * title and up to three matching entities. The constructor fixes the row order from the kinds map.
 * Each getView call filters the full result list by the row's kind key into the shared kindList
 * and then fills the slots from it. Tapping a slot hands that entity to MyOnClickListener, which
 * picks a detail screen from its bigtype and type. Tapping the look-all link rebuilds the row's
 * matches and opens KindSearchResultActivity with them and the kind title.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.activity.CircleDetailsActivity;
import com.dranebex.nature.activity.KindSearchResultActivity;
import com.dranebex.nature.activity.MarketDetailActivity;
import com.dranebex.nature.activity.ShopGoodsDetailActivity;
import com.dranebex.nature.activity.WebViewActivity;
import com.dranebex.nature.entity.GlobalSearchEntity;
import com.dranebex.nature.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlobalSearchAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Maps each kind key to its row title, and its size is the row count.
	 */
	private HashMap<Integer, String> mKinds;
	/**
	 * Holds every search result across all kinds, and each row picks its entities from it by
	 * bigtype.
	 */
	private ArrayList<GlobalSearchEntity> mList;
	private ArrayList<Integer> kindKeys = new ArrayList<Integer>();
	/**
	 * Scratch list that every getView call and every look-all click overwrites, so it holds only
	 * the matches of whichever row was filtered last.
	 */
	private ArrayList<GlobalSearchEntity> kindList = new ArrayList<GlobalSearchEntity>();
	/**
	 * Reassigned on every getView call and read only within the call that set it; no listener uses
	 * it.
	 */
	private ViewHolder holder = null;
	private String title;
 
	public GlobalSearchAdapter(Context mContext, HashMap<Integer, String> mKinds,
			ArrayList<GlobalSearchEntity> mList) {
		super();
		this.mContext = mContext;
		this.mKinds = mKinds;
		this.mList = mList;
		
		// Row order follows the HashMap's iteration order, not the key values. kindKeys maps
		// a row position to its kind key.
		for (Map.Entry<Integer, String> entry:mKinds.entrySet()) {
			kindKeys.add(entry.getKey());
		}
	}

	@Override
	public int getCount() {
		// There is one row per kind even when no entity matches it; such a row keeps its title but
		// all three slots are hidden.
		return mKinds.size();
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
		if (convertView==null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_global_search_kind, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_global_search_kind_title);
			holder.llLookAll = (LinearLayout) convertView.findViewById(R.id.ll_item_global_search_look_all);
			holder.mLayoutItem1 = (RelativeLayout) convertView.findViewById(R.id.rl_item_global_search_kind_item1);
			holder.mLayoutItem2 = (RelativeLayout) convertView.findViewById(R.id.rl_item_global_search_kind_item2);
			holder.mLayoutItem3 = (RelativeLayout) convertView.findViewById(R.id.rl_item_global_search_kind_item3);
			
			holder.ivItem1 = (ImageView) convertView.findViewById(R.id.iv_item_global_search_kind_item1);
			holder.ivItem2 = (ImageView) convertView.findViewById(R.id.iv_item_global_search_kind_item2);
			holder.ivItem3 = (ImageView) convertView.findViewById(R.id.iv_item_global_search_kind_item3);
			
			holder.tvItem1 = (TextView) convertView.findViewById(R.id.tv_item_global_search_kind_item1);
			holder.tvItem2 = (TextView) convertView.findViewById(R.id.tv_item_global_search_kind_item2);
			holder.tvItem3 = (TextView) convertView.findViewById(R.id.tv_item_global_search_kind_item3);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The filter runs again on every bind, as a full pass over mList for each row. For
		// example, results with bigtypes 1, 2, 1 give the row keyed 1 the first and third
		// entities.
		kindList.clear();
		for (GlobalSearchEntity mEntity : mList) {
			if (kindKeys.get(position)==mEntity.getBigtype()) {
				kindList.add(mEntity);
			}
		}
		
		// Only the first three matches get a slot, and the rest are reached through the look-all
		// link. With no match, every slot is hidden.
		if (1==kindList.size()) {
			holder.mLayoutItem1.setVisibility(View.VISIBLE);
			holder.mLayoutItem2.setVisibility(View.GONE);
			holder.mLayoutItem3.setVisibility(View.GONE);
			holder.tvItem1.setText(Html.fromHtml(kindList.get(0).getName()));
			// Listeners are created anew on every bind, so a recycled slot opens the entity it now
			// shows rather than the one it showed before.
			holder.mLayoutItem1.setOnClickListener(new MyOnClickListener(kindList.get(0)));
		}else if (2==kindList.size()) {
			 holder.mLayoutItem1.setVisibility(View.VISIBLE);
			holder.mLayoutItem2.setVisibility(View.VISIBLE);
			holder.mLayoutItem3.setVisibility(View.GONE);
			holder.tvItem1.setText(Html.fromHtml(kindList.get(0).getName()));
			holder.tvItem2.setText(Html.fromHtml(kindList.get(1).getName()));
			holder.mLayoutItem1.setOnClickListener(new MyOnClickListener(kindList.get(0)));
			holder.mLayoutItem2.setOnClickListener(new MyOnClickListener(kindList.get(1)));
		}else if (2<kindList.size()) {
			holder.mLayoutItem1.setVisibility(View.VISIBLE);
			holder.mLayoutItem2.setVisibility(View.VISIBLE);
			holder.mLayoutItem3.setVisibility(View.VISIBLE);
			holder.tvItem1.setText(Html.fromHtml(kindList.get(0).getName()));
			holder.tvItem2.setText(Html.fromHtml(kindList.get(1).getName()));
			holder.tvItem3.setText(Html.fromHtml(kindList.get(2).getName()));
			holder.mLayoutItem1.setOnClickListener(new MyOnClickListener(kindList.get(0)));
			holder.mLayoutItem2.setOnClickListener(new MyOnClickListener(kindList.get(1)));
			holder.mLayoutItem3.setOnClickListener(new MyOnClickListener(kindList.get(2)));
		}else {
			holder.mLayoutItem1.setVisibility(View.GONE);
			holder.mLayoutItem2.setVisibility(View.GONE);
			holder.mLayoutItem3.setVisibility(View.GONE);
		}
		
		// The title comes through the same position-to-key mapping as the filter, so the title and
		// the slots describe the same kind.
		title = mKinds.get(kindKeys.get(position));
		holder.tvTitle.setText(title);
		
		// The listener captures position rather than the matches, because later rows will have
		// overwritten kindList by the time of the click.
		holder.llLookAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				title = mKinds.get(kindKeys.get(position));
				// Rebuilds this row's matches without the cap of three that the slots use, so the
				// result screen receives every match of the kind.
				kindList.clear();
				for (GlobalSearchEntity mEntity : mList) {
					if (kindKeys.get(position)==mEntity.getBigtype()) {
						kindList.add(mEntity);
					}
				}
				
				Intent intent = new Intent(mContext, KindSearchResultActivity.class);
				intent.putExtra("datas", kindList);
				intent.putExtra("title", title);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	    }
	
	/**
	 * Caches a row's views in its tag so that recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		TextView tvTitle;
		RelativeLayout mLayoutItem1, mLayoutItem2, mLayoutItem3;
		ImageView ivItem1, ivItem2, ivItem3;
		TextView tvItem1, tvItem2, tvItem3;
		LinearLayout llLookAll;
	}
	
	/**
	 * Captures one entity at bind time, so a tap opens that entity even after kindList has been
	 * refilled for other rows.
	 */
	class MyOnClickListener implements View.OnClickListener{
		
		private GlobalSearchEntity mEntity;
		
		public MyOnClickListener(GlobalSearchEntity mEntity) {
			super();
			this.mEntity = mEntity;
		}

		@Override
		public void onClick(View v) {
			L.l(mEntity.toString());
			// Bigtype 1 opens the goods detail screen with the entity id, and bigtype 2 dispatches
			// again on type. Any other bigtype, or a bigtype-2 type not listed below, is only
			// logged and opens nothing.
			switch (mEntity.getBigtype()) {
			case 1://商城
				mContext.startActivity(new Intent(mContext, ShopGoodsDetailActivity.class).putExtra("goodsID", mEntity.getId()));
				break;
			case 2:
				switch (mEntity.getType()) {
				case 1://商店
					mContext.startActivity(new Intent(mContext, CircleDetailsActivity.class).putExtra("title", "商店").putExtra("storeId", mEntity.getId()));
					break;
				// Unlike types 3, 4, 6 and 7, this case passes no goodsId extra and carries the id
				// only inside the URL.
				case 2://生活服务
					mContext.startActivity(new Intent(mContext, MarketDetailActivity.class).putExtra("title", "生活服务").putExtra("url", "http://app.example/service/zrj_ShopRent/findZrj_ShopRentAjaxIndex"+mEntity.getId()));
					break;
				case 3://社区集市
					mContext.startActivity(new Intent(mContext, MarketDetailActivity.class).putExtra("title", "社区集市")
							.putExtra("goodsId", mEntity.getId())
							.putExtra("url", "http://app.example/service/market/findmarketdetail/"+mEntity.getId()));
					break;
				// Types 4, 6 and 7 load the same detail address and differ only in typeFlag, which
				// is 1, 2 or 3.
				case 4://商铺租售
					mContext.startActivity(new Intent(mContext, MarketDetailActivity.class).putExtra("title", "商铺租售")
							.putExtra("goodsId", mEntity.getId())
							.putExtra("url", "http://app.example/service/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId="+mEntity.getId()+"&typeFlag=1"));
					break;
				case 5://好方便搬家
					// This is the only case that uses no entity data: every type-5 result opens
					// the same page with a fixed name and tel extra.
					Intent yIntent = new Intent(mContext, MarketDetailActivity.class);
					yIntent.putExtra("title", "好方便搬家");
					yIntent.putExtra("url", "http://app.example/service/banjia.html");
					yIntent.putExtra("name", "好方便搬家");
					yIntent.putExtra("tel", "00000000000");
					mContext.startActivity(yIntent);
					break;
				case 6://房屋买卖
					mContext.startActivity(new Intent(mContext, MarketDetailActivity.class).putExtra("title", "房屋买卖")
							.putExtra("goodsId", mEntity.getId())
							.putExtra("url", "http://app.example/service/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId="+mEntity.getId()+"&typeFlag=2"));
					break;
				case 7://车位买卖
					mContext.startActivity(new Intent(mContext, MarketDetailActivity.class).putExtra("title", "车位买卖")
							.putExtra("goodsId", mEntity.getId())
							.putExtra("url", "http://app.example/service/zrj_ShopRent/findZrj_ShopRentDtail?shopRentId="+mEntity.getId()+"&typeFlag=3"));
					break;
				case 11://社区动态
					// The address goes under the "uri" key, whereas the MarketDetailActivity cases
					// use "url".
					mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("uri", "http://app.example/service/communityTrends/findTrendsDtail?id="+mEntity.getId()).putExtra("title", "社区动态详情页"));
					break;
				}
				break;
			}
		}
	}

}
