/*
 * Shows the user's orders in two swipeable tabs: a ViewPager holds a FactGoodsFragment and a
 * ServiceGoodsFragment, with two tab labels and an underline indicator above them. onCreate
 * injects the annotated views first, then computes the indicator geometry, because both the
 * initial page setup and the page listener depend on leftM and screenW. The "curpage" extra
 * chooses the starting tab. Tapping a label changes the pager's page, and the page-change listener
 * then recolours the labels and slides the indicator.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.fragment.FactGoodsFragment;
import com.dranebex.nature.fragment.ServiceGoodsFragment;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.util.SystemTool;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity {
	@ViewInject(R.id.tv_title)
	private TextView title;
	
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	
	@ViewInject(R.id.factgoods)
	private TextView factTxt;
	
	@ViewInject(R.id.servicegoods)
	private TextView serviceTxt;
	
	@ViewInject(R.id.pager)
	private ViewPager pager;
	
	@ViewInject(R.id.underLines)
	private TextView indicator;
	
	/**
	 * Indicator width in pixels, converted from 75dp.
	 */
	private int lineW; // 游标宽度
	private int screenW;
	/**
	 * Left margin that centres the indicator under the first tab; the second tab reuses it offset
	 * by half the screen.
	 */
	private int leftM;
	private String[] titles = { "实物订单", "服务订单" };
	private FactGoodsFragment factFragment;
	private ServiceGoodsFragment serviceFragment;
	private List<Fragment> views;
	private OrderPageAdapter adapter;
	private int curItem = 0;
	private int mCurrentPageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		// Must come before any use of the annotated fields, which stay null until the injection
		// fills them.
		ViewUtils.inject(this);
		setTitleView();
		initLine();
		curItem = getIntent().getIntExtra("curpage", 0);
		initPagerAdapter();
		addlistener();
	}
	
	private void setTitleView(){
		title.setText("我的订单");
		leftBtn.setImageResource(R.drawable.btn_back);
	}
	
	private void resetTextView() {
		factTxt.setTextColor(getResources().getColor(R.color.color_main_text));
		serviceTxt.setTextColor(getResources()
				.getColor(R.color.color_main_text));
	}
	
	/** 将滑动条居中放在第一个Tab下方 */
	private void initLine() {
		lineW = SystemTool.dip2px(this, 75.0F);
		screenW = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		// For example, with screenW 1080 and lineW 225: (540 - 225) / 2 = 157 under integer
		// division, which centres the bar in the left half.
		leftM = (screenW / 2 - lineW) / 2;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator
				.getLayoutParams();
		lp.leftMargin = leftM;
		indicator.setLayoutParams(lp);
	}
	
	private void addlistener(){
		factTxt.setOnClickListener(this);
		serviceTxt.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPx) {
			}

			@Override
			public void onPageSelected(int position) {
				// Both labels are reset to the normal colour first, so only the selected one ends
				// up yellow.
				resetTextView();
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
				switch (position) {
				case 0:
					factTxt.setTextColor(getResources().getColor(R.color.color_yellow));
					lp.leftMargin = leftM;
					break;
				case 1:
					serviceTxt.setTextColor(getResources().getColor(R.color.color_yellow));
					// With the numbers above, the bar moves to 540 + 157 = 697, the same centring
					// applied to the right half.
					lp.leftMargin = screenW / 2 + leftM;
					break;
				}
				indicator.setLayoutParams(lp);
				// 记录当前的page
				mCurrentPageIndex = position;
			}

		});
	}

	private void initPagerAdapter() {
		views = new ArrayList<Fragment>();
		factFragment = new FactGoodsFragment();
		serviceFragment = new ServiceGoodsFragment();
		views.add(factFragment);
		views.add(serviceFragment);
		adapter = new OrderPageAdapter(getSupportFragmentManager(), views);
		pager.setAdapter(adapter);
		// This runs before addlistener attaches the page listener, so onPageSelected does not fire
		// for the starting page; the colouring and indicator placement below repeat that work by
		// hand.
		pager.setCurrentItem(curItem);
		resetTextView();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		// A curpage value other than 0 or 1 matches neither case, so both labels keep the normal
		// colour and the indicator keeps its current margin.
		switch (curItem) {
		case 0:
			factTxt.setTextColor(getResources().getColor(R.color.color_yellow));
			lp.leftMargin = leftM;
			break;
		case 1:
			serviceTxt.setTextColor(getResources().getColor(R.color.color_yellow));
			lp.leftMargin = screenW / 2 + leftM;
			break;
		}
		indicator.setLayoutParams(lp);
		mCurrentPageIndex = curItem;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;

		case R.id.factgoods:
			// Null check on the pager before switching pages.
			if(pager != null)
			pager.setCurrentItem(0);
			break;
			
		case R.id.servicegoods:
			if(pager != null)
			pager.setCurrentItem(1);
			break;

		}
	}

	private class OrderPageAdapter extends FragmentPagerAdapter {
		private List<Fragment> fragments;

		public OrderPageAdapter(FragmentManager fm, List<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragments built in initPagerAdapter, so each tab always shows the same
			// fragment instance.
			return fragments.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Indexes the two-entry titles array by position, which lines up with the two
			// fragments added to the list.
			return titles[position];
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}
}
