/*
 * Shows the same category rows as the first-level list, filled from the sticky "typelist" EventBus
 * event. Navigation comes from a next button inside each row rather than from row clicks. Each
 * button posts its category as a sticky event tagged "scondType" and then opens the goods list
 * with that category's id. Registration happens in onCreate after view injection and is undone in
 * onDestroy.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.model.GoodsTypeModel;
import com.dranebex.nature.model.ShopHomeMainCateModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 商品二级分类列表
 */

public class ShopGoodsTypeSecondListActivity extends BaseFragmentActivity {
	private static final String TAG = "ShopGoodsTypeFirstListActivity";
	
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.lv_goodstype)
	private ListView mListView;
	
	/**
	 * Stored on arrival, but each row's button reads its category directly from the item passed to
	 * convert, not from this list.
	 */
	private List<ShopHomeMainCateModel> models;
	private CommonAdapter<ShopHomeMainCateModel> adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodstypelist);
		ViewUtils.inject(this);
		
		// Must follow ViewUtils.inject, because a pending "typelist" event is delivered during
		// this call and its handler touches mListView.
		EventBus.getDefault().registerSticky(this);
		
		setTitleView();
		addListener();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate so the bus stops delivering events to this
		// activity once it is destroyed.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * 获取商品一级分类数据,EventBus
	 */
	@Subscriber(mode = ThreadMode.MAIN,tag = "typelist")
	private void getTypeData(List<ShopHomeMainCateModel> data) {
		models = data;
		Log.i(TAG, "getTypeData");
		initAdapter(data);
		mListView.setAdapter(adapter);
		// Clears the event by the list's runtime class and tag, so any screen registering later
		// for "typelist" gets nothing until the event is posted again.
		EventBus.getDefault().removeStickyEvent(data.getClass(), "typelist");
	}
	
	private void initAdapter(List<ShopHomeMainCateModel> data) {
		adapter = new CommonAdapter<ShopHomeMainCateModel>(this, data, R.layout.item_goodstype) {
	
			@Override
			public void convert(ViewHolder helper, ShopHomeMainCateModel item) {
				helper.setImageByUrl(R.id.type_img, item.getImageurl());
				helper.setText(R.id.tv_bTitle, item.getName());
				// 获取二级分类名称
				List<GoodsTypeModel> list = item.getGoodsType();
				// Same joining as the first-level list: types "A" and "B" give "A,B,", which is
				// trimmed to "A,B", and an empty type list leaves "".
				String str = "";
				for (GoodsTypeModel gt : list) {
					str += gt.getTypeName() + ",";
				}
				if (str.lastIndexOf(",") >= 0) {
					str = str.substring(0, str.lastIndexOf(","));
				}
				helper.setText(R.id.tv_sTitle, str);
				//进入下一级分类
				helper.getView(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Log.i(TAG, "单击进入下一级分类");
						// Posts the tapped category (tag spelled exactly "scondType") and opens its
						// goods list, as a row of the first-level list does.
						EventBus.getDefault().postSticky(item, "scondType");
						Intent intent = new Intent(ShopGoodsTypeSecondListActivity.this, ShopGoodsListActivity.class);
						intent.putExtra("classID", item.getId());
						intent.putExtra("pageType", 2);
						startActivity(intent);
					}
				});
			}
		};
	}

	private void addListener() {
		leftBtn.setOnClickListener(this);
	}

	private void setTitleView() {
		title.setText("商品分类");
		leftBtn.setImageResource(R.drawable.btn_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		}
	}
}
