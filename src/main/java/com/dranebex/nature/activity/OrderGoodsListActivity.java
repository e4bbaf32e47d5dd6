/*
 * Shows a read-only list of the goods in an order, received over EventBus instead of through the
 * Intent. onCreate injects the views and then registers for sticky events, so a list already
 * posted with the tag orderList reaches getData on the main thread. getData binds that list
 * through a CommonAdapter and then clears the sticky event. The back button finishes the screen.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.CommonAdapter;
import com.dranebex.nature.adapter.ViewHolder;
import com.dranebex.nature.model.ShoppingCarModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.util.NumUtils;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/** 
*
* 类：OrderGoodsListActivity
* 描述：订单商品清单
*/
public class OrderGoodsListActivity extends BaseFragmentActivity{

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.listview_disable)
	private ListView mListView;
	private CommonAdapter<ShoppingCarModel> adapter;
	private List<ShoppingCarModel> selectedList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist);
		ViewUtils.inject(this);
		// A sticky event that is already waiting is delivered when the activity registers, so the
		// views must be injected before this call.
		EventBus.getDefault().registerSticky(this);
		setTitleView();
		addListener();
	}
	
	@Subscriber(mode = ThreadMode.MAIN, tag = "orderList")
	private void getData(List<ShoppingCarModel> goodsList) {
		if (goodsList != null) {
			selectedList = goodsList;
		}
		initAdapter(goodsList);
		mListView.setAdapter(adapter);
		// Removing the sticky event stops a later registration from receiving the same list again.
		EventBus.getDefault().removeStickyEvent(goodsList.getClass(), "orderList");
	}
	
	private void initAdapter(List<ShoppingCarModel> goodsList) {
		adapter = new CommonAdapter<ShoppingCarModel>(this, goodsList, R.layout.item_orderlist) {
			@Override
			public void convert(ViewHolder helper, ShoppingCarModel item) {
				helper.setImageByUrl(R.id.goods_image, item.getThumbUrl());
				helper.setText(R.id.goodsName, item.getTitle());
				// Price is a numeric string divided by 100 before formatting. For example, "1250"
				// becomes 12.5f and is passed to NumUtils.formatFloat. A non-numeric price makes
				// Float.parseFloat throw NumberFormatException.
				helper.setText(R.id.goodsPrice, "￥ " + NumUtils.formatFloat(Float.parseFloat(item.getPrice()) / 100f));
				helper.setText(R.id.goodsCount, "X " + item.getCount());
			}
		};
	}
	
	private void addListener() {
		leftBtn.setOnClickListener(this);
	}

	private void setTitleView() {
		title.setText("商品清单");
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
