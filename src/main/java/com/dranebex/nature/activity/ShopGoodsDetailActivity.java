/*
 * Shows one product's page as two swipeable tabs, product details and reviews, each a fragment
 * built from the launching intent's extras. onCreate reads the extras, sizes the tab indicator,
 * builds the pager and then wires the click handlers. The pager's callbacks recolor the tab titles
 * and slide the indicator line, while clicks on the titles switch pages. The product ID and price
 * live in static fields, so every instance and any other reader share the values last written by
 * onCreate or setGoodsID.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.GoodsPageAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.fragment.GoodsDetailFragment;
import com.dranebex.nature.fragment.GoodsEvaFragment;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.util.SystemTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */

public class ShopGoodsDetailActivity extends BaseFragmentActivity {
	/**
	 * Static, so it is shared by all instances; onCreate overwrites it from the "goodsID" extra,
	 * defaulting to 0.
	 */
	public static int goodsID;//商品ID
	private GoodsDetailFragment goodsFragment;
	private GoodsEvaFragment evaFragment;
	
	@ViewInject(R.id.goods_viewPager)
	private ViewPager pager;
	
	@ViewInject(R.id.line_indicator)
	private ImageView indicator;
	/**
	 * Pixel width of one tab slot, which is how far the indicator travels between the two tabs;
	 * set by initLine before the pager is built.
	 */
	private int lineW;
	/**
	 * Last page reported by onPageSelected; onPageScrolled compares it with the scroll position to
	 * decide how to place the indicator.
	 */
	private int mCurrentPageIndex;
	
	private  List<Fragment> views;
	private GoodsPageAdapter pagerAdapter;

	@ViewInject(R.id.goodsTxt)
	private TextView goodsTxt;

	@ViewInject(R.id.evaTxt)
	private TextView evaTxt;
	private int pageType = 2;//商品类型
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;
	@ViewInject(R.id.contentContainer)
	private LinearLayout contentContainer;
	
	@ViewInject(R.id.iv_leftBtn)
	private ImageView leftBtn;//左上方返回键

	@ViewInject(R.id.icon_gouwuche)
	private ImageView rightBtn;//购物车icon
	
	/**
	 * Static like goodsID; onCreate replaces it with the "robPrice" extra, which is null when the
	 * intent carries none.
	 */
	public static String robPrice = "0";
	private int activityID = 0;
	private boolean isbegin = false;
	private int crzeId;
	
	public void setAddListener(AddToShopCarListener addListener) {
		this.addListener = addListener;
	}

	private AddToShopCarListener addListener;
	
	public interface AddToShopCarListener {
		public void onAddGoodsListener();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopdetail);
		ViewUtils.inject(this);
		
		goodsID = getIntent().getIntExtra("goodsID", 0);
		pageType = getIntent().getIntExtra("pageType", 2);
		robPrice = getIntent().getStringExtra("robPrice");
		activityID = getIntent().getIntExtra("activityID", 0);
		isbegin = getIntent().getBooleanExtra("isbegin", false);
		// -1 marks an absent "crzeId" extra, unlike the other integer extras, which default to 0
		// or 2.
		crzeId = getIntent().getIntExtra("crzeId", -1);
		// Every extra is read and lineW is set before initViewPager, because the detail fragment
		// is created from these values and the scroll callback uses lineW.
		initLine();
		initViewPager();
		addListener();
	}
	
	private void addListener() {
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		goodsTxt.setOnClickListener(this);
		evaTxt.setOnClickListener(this);
	}
	
	
	
	public int getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(int goodsID) {
		ShopGoodsDetailActivity.goodsID = goodsID;
	}



	private void initLine() {
		lineW = SystemTool.dip2px(this, 75);
	}
	
	
	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		// List order fixes the page indexes: 0 is details and 1 is reviews, matching the switch in
		// onPageSelected and the tab clicks in onClick.
		views = new ArrayList<Fragment>();
		goodsFragment = GoodsDetailFragment.newInstance(goodsID,pageType,robPrice,activityID,isbegin,crzeId);
		evaFragment = GoodsEvaFragment.newInstance(goodsID);
		
		views.add(goodsFragment);
		views.add(evaFragment);
		
		pagerAdapter = new GoodsPageAdapter(getSupportFragmentManager(), views);
		pager.setAdapter(pagerAdapter);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Both titles go back to the default color first, so only the selected one ends up
				// yellow.
				resetTextView();
				
				switch (position) {
				case 0:
					goodsTxt.setTextColor(getResources().getColor(R.color.color_yellow));
					break;
				case 1:
					evaTxt.setTextColor(getResources().getColor(R.color.color_yellow));
					break;
				default:
					break;
				}
				
				mCurrentPageIndex = position;
				
			}
			

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
				// Both branches give leftMargin = positionOffset * lineW, since from page 1 the
				// expression lineW + (offset - 1) * lineW reduces to the same value. For example,
				// with lineW 150 and offset 0.4 the margin is 60 px, so the line follows the
				// finger between positions 0 and lineW.
				if (mCurrentPageIndex == 0 && position == 0) {
					lp.leftMargin = (int) (positionOffset * lineW + mCurrentPageIndex * lineW);
				} else if (mCurrentPageIndex == 1 && position == 0) {
					lp.leftMargin = (int) (mCurrentPageIndex * lineW + (positionOffset - 1)* lineW);
				}
				// Applied even when neither branch changed lp, which still requests a new layout
				// of the indicator.
				indicator.setLayoutParams(lp);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	
	protected void resetTextView() {
		goodsTxt.setTextColor(getResources().getColor(R.color.color_main_text));
		evaTxt.setTextColor(getResources().getColor(R.color.color_main_text));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.iv_leftBtn:
				finish();
				break;
			//商品信息Tab
			case R.id.goodsTxt:
				pager.setCurrentItem(0);
				break;
			//评价Tab
			case R.id.evaTxt:
				pager.setCurrentItem(1);
				break;
			//购物车
			case R.id.icon_gouwuche:
				// Without a login, the cart icon opens LoginActivity instead of the cart; neither
				// branch finishes this page, so back returns here.
				if (!HFBAppApplication.instance.isLogin()) {//判断是否登陆
	        		Intent intent = new Intent(this,LoginActivity.class);
	        		startActivity(intent);
				} else {
					Intent intent = new Intent(this,ShopCarActivity.class);
	        		startActivity(intent);
				}
				break;
		}
	}
}
