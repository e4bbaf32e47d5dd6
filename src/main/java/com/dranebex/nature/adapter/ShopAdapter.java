/*
 * Binds goods cells with an image, a name and a price prefixed with the yuan sign; setDataList
 * replaces the list and redraws.
 */
package com.dranebex.nature.adapter;

import android.content.Context;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.CommodityList;

import java.util.ArrayList;

/**
 * 店铺商品网格：图片、商品名、价格
 */
public class ShopAdapter extends CommonAdapter<CommodityList> {

	public ShopAdapter(Context context, ArrayList<CommodityList> datas) {
		super(context, datas, R.layout.item_shop_goods);
	}

	public void setDataList(ArrayList<CommodityList> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, CommodityList item) {
		// The placeholder is set before the URL load starts, so a reused cell begins from it
		// rather than from the previous item's image.
		helper.setImageResource(R.id.iv_shop_goods_image, R.drawable.default_big);
		helper.setImageByUrl(R.id.iv_shop_goods_image, item.getBaseWebUrl() + item.getImageUrl());
		helper.setText(R.id.tv_shop_goods_name, item.getComName());
		helper.setText(R.id.tv_shop_goods_price, "￥" + item.getPrice());
	}
}
