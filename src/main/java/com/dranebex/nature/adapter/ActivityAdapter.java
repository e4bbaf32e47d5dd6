/*
 * Binds activity goods into grid cells showing image, name, activity price and original price. A
 * tap on a cell's add button passes that cell's item to the listener, if one is set.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.ActivityGoods;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;

/**
 * 活动/组合商品的宫格，每格可加入购物车
 */
public class ActivityAdapter extends CommonAdapter<ActivityGoods> {
	private ActivityAdapterListener listener;

	public interface ActivityAdapterListener {
		void getGoods(ActivityGoods goods);
	}

	public ActivityAdapter(Context context, ArrayList<ActivityGoods> list) {
		super(context, list, R.layout.item_activity_goods);
	}

	public void setListener(ActivityAdapterListener listener) {
		this.listener = listener;
	}

	public void changeData(ArrayList<ActivityGoods> list) {
		// Keeps the caller's list object itself rather than a copy.
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, final ActivityGoods item) {
		helper.setImageByUrl(R.id.iv_activity_goods, item.getBaseUrl() + item.getImageUrl());
		helper.setText(R.id.tv_activity_goods_name, item.getGoodsName());
		// Prices are divided by 100 before Utils.changeDouble formats them.
		helper.setText(R.id.tv_activity_goods_price, "￥" + Utils.changeDouble(item.getActivityPrice() / 100));
		helper.setText(R.id.tv_activity_goods_old_price, "￥" + Utils.changeDouble(item.getGoodsPrice() / 100));
		// A new click listener is set on every bind, so a recycled view always reports the item it
		// is showing now.
		helper.getView(R.id.btn_activity_goods_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, a tap does nothing.
				if (listener != null) {
					listener.getGoods(item);
				}
			}
		});
	}
}
