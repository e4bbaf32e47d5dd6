/*
 * Turns a list of main categories into rows with a thumbnail, a main button and up to six
 * sub-category buttons. getView builds every row from a freshly inflated layout, using the
 * image-left layout for odd positions and the image-right one for even positions. Tapping the
 * thumbnail or the main button starts ShopGoodsListActivity with the category id. Tapping a
 * sub-category button starts it with the type id instead.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.dranebex.nature.R;
import com.dranebex.nature.activity.ShopGoodsListActivity;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.GoodsTypeModel;
import com.dranebex.nature.model.ShopHomeMainCateModel;

import java.util.List;

/**
 * 商城主页适配器
 */
public class ShopHomeMidAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<ShopHomeMainCateModel> list;
	private Context context;

	private int typeid;

	public int getTypeid() {
		return typeid;
	}

	public void setTypeid(int typeid) {
		this.typeid = typeid;
	}

	public ShopHomeMidAdapter(Context context,
			List<ShopHomeMainCateModel> list) {
		// The list is kept as passed, not copied, so getCount and getView read whatever the
		// caller's list holds at that moment.
		this.list = list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		TheHolder holder;
		final ShopHomeMainCateModel model = list.get(position);
		boolean dan = false;
		// position % 2 is 1 for odd rows: position 3 sets dan and gets the image-left layout,
		// while position 4 leaves it false and gets image-right.
		if (position % 2 > 0) {
			dan = true;
		}
		// 奇偶行交替使用图片居左/居右的布局
		if (dan) {
			// Each call inflates a new view instead of reusing v, so a recycled view of the other
			// parity can never bring the wrong layout into this row.
			v = mInflater.inflate(R.layout.item_shopcategory_imgleft, null);
		} else {
			v = mInflater.inflate(R.layout.item_shopcategory_imgright, null);
		}
		holder = new TheHolder();
		holder.thumb = (ImageView) v.findViewById(R.id.iv_shop_thumb);
		holder.mainBtn = (Button) v.findViewById(R.id.btn_cate_main);
		holder.putyBtn01 = (Button) v.findViewById(R.id.btn_cate_puty01);
		holder.putyBtn02 = (Button) v.findViewById(R.id.btn_cate_puty02);
		holder.putyBtn03 = (Button) v.findViewById(R.id.btn_cate_puty03);
		holder.putyBtn04 = (Button) v.findViewById(R.id.btn_cate_puty04);
		holder.putyBtn05 = (Button) v.findViewById(R.id.btn_cate_puty05);
		holder.putyBtn06 = (Button) v.findViewById(R.id.btn_cate_puty06);
		HFBAppApplication.bitmapUtil.display(holder.thumb,model.getImageurl());
		holder.mainBtn.setText(model.getName());
		holder.mainBtn.setOnClickListener(new BtnClick(model.getId()
		));
		holder.thumb.setOnClickListener(new BtnClick(model.getId()
		));
		System.out.println("classID---->>"+model.getId());
		Button[] btn = { holder.putyBtn01, holder.putyBtn02, holder.putyBtn03,
				holder.putyBtn04, holder.putyBtn05, holder.putyBtn06 };
		List<GoodsTypeModel> goodsTypes = model.getGoodsType();
		int count = 0;
		// There are six buttons, so at most six types are shown: nine types give count 6, while
		// four types give count 4 and buttons five and six keep the visibility the layout gives
		// them.
		if (goodsTypes.size() > 6) {
			count = 6;
		} else {
			count = goodsTypes.size();
		}
		for (int i = 0; i < count; i++) {
			btn[i].setVisibility(View.VISIBLE);
			btn[i].setText(goodsTypes.get(i).getTypeName());
			btn[i].setOnClickListener(new MiniBtnClick(goodsTypes.get(i).getTypeId()));
		}

		return v;
	}

	/**
	 * Only a local bundle of the row's views while getView fills them; it is never set as the
	 * view's tag.
	 */
	class TheHolder {
		private ImageView thumb;
		private Button mainBtn;
		private Button putyBtn01;
		private Button putyBtn02;
		private Button putyBtn03;
		private Button putyBtn04;
		private Button putyBtn05;
		private Button putyBtn06;
	}

	// 点击主类别(一级类)，按一级类别查询商品列表
	private class BtnClick implements View.OnClickListener {
		private int classID;

		public BtnClick(int id) {
			classID = id;
			System.out.println("classID--->" + classID);
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ShopGoodsListActivity.class);
			System.out.println("classID--->" + classID);
			// The two listeners differ only in the extra's key, "classID" here and "typeid" below;
			// both send pageType 2.
			intent.putExtra("classID", classID);
			intent.putExtra("pageType", 2);
			context.startActivity(intent);
		}
	}

	// 点击小类别(二级类)，按二级类别查询商品列表
	private class MiniBtnClick implements View.OnClickListener {
		private int typeID;

		public MiniBtnClick(int typeid) {
			typeID = typeid;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ShopGoodsListActivity.class);
			intent.putExtra("typeid", typeID);
			intent.putExtra("pageType", 2);
			context.startActivity(intent);

		}
	}
}
