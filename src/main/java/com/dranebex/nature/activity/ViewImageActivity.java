/*
 * Shows full-size commodity images in a swipeable pager, starting at the page given by the
 * currentItem extra. initData reads the list from the datas extra, and initView builds one page
 * view per item up front, hands the finished views to ImagePagerAdapter, and keeps the indicator,
 * title and price in step with the selected page. Tapping an image, or the layout around it,
 * closes the screen.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dranebex.nature.R;
import com.dranebex.nature.entity.CommodityList;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示大图片
 */
public class ViewImageActivity extends FragmentActivity {
	/** 大图显示 */
	ViewPager mPagerViewImage;
	/** 指示器:1/8 */
	TextView mTvIndicator;
	/** 没有商品 */
	TextView mTvNoGoods;
	/** 图片标题 */
	TextView mTvTitle;
	/** 图片价格 */
	TextView mTvPrice;
	/** 无商品时布局，用于退出时点击 */
	LinearLayout mLayoutViewImage;
	/** 大图显示的数据源 */
	private ArrayList<CommodityList> mList;
	/** 当前大图位置 */
	private int currentItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_image);
		initData();
		initView();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		// Expects an ArrayList of CommodityList under datas; currentItem defaults to 0, the first
		// image.
		mList = (ArrayList<CommodityList>) getIntent().getExtras().get("datas");
		currentItem = getIntent().getIntExtra("currentItem", 0);
	}

	private void initView() {
		mLayoutViewImage = (LinearLayout) findViewById(R.id.layout_view_image_viewImages);
		mTvIndicator = (TextView) findViewById(R.id.tv_view_image_indicator);
		mPagerViewImage = (ViewPager) findViewById(R.id.pager_view_image_viewImages);
		mTvTitle = (TextView) findViewById(R.id.tv_view_image_title);
		mTvPrice = (TextView) findViewById(R.id.tv_view_image_price);
		// 初始化图片
		List<View> views = new ArrayList<View>();
		// Every page is inflated now and starts loading its image through its own BitmapUtils, so
		// the adapter only attaches and detaches ready views. Each image address is the item's
		// base web URL joined with its image path.
		for (CommodityList item : mList) {
			String url = item.getBaseWebUrl() + item.getImageUrl();
			View view = LayoutInflater.from(ViewImageActivity.this).inflate(
					R.layout.item_image, null);
			ImageView imageItem = (ImageView) view.findViewById(R.id.image_item);
			imageItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			BitmapUtils utils = new BitmapUtils(ViewImageActivity.this);
			utils.display(imageItem, url);
			views.add(view);
		}

		PagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), views);
		mPagerViewImage.setAdapter(adapter);
		// The indicator counts from one: with currentItem 2 and 8 pages, the string gets 3 and 8.
		String indicator = getString(R.string.viewpager_indicator,
				currentItem + 1, mPagerViewImage.getAdapter().getCount());
		mTvIndicator.setText(indicator);
		mPagerViewImage.setCurrentItem(currentItem);
		// 设置状态，没有商品时只留可点击退出的布局
		if (!mList.isEmpty()) {
			mTvTitle.setText(mList.get(currentItem).getComName());
			mTvPrice.setText("￥" + mList.get(currentItem).getPrice());
		}

		mPagerViewImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Same indicator as above, but counted from mList; the two counts match because
				// there is one view per item.
				String indicator = getString(R.string.viewpager_indicator,
						position + 1, mList.size());
				mTvIndicator.setText(indicator);
				mPagerViewImage.setCurrentItem(position);
				mTvTitle.setText(mList.get(position).getComName());
				mTvPrice.setText("￥" + mList.get(position).getPrice());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		mLayoutViewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 实例化图片的pageadpter
	 *
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		public List<View> views;

		public ImagePagerAdapter(FragmentManager fm, List<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return views == null ? 0 : views.size();
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page is identified by its view, because instantiateItem returns the page view
			// itself as the key.
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
		    // The view comes from the prebuilt list and is not recreated, so a page removed in
		    // destroyItem can be added again later.
		    container.addView(views.get(position));
		    return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	}
}
