/*
 * Shows a menu screen with five image tiles and a back button; each tile opens another activity.
 * Above the tiles is an advertisement pager. onCreate requests advertisements, and the response
 * builds the pager pages and one dot per page, then starts a background thread that moves the
 * pager forward every three seconds through viewHandler on the main thread. The thread and the
 * page-change listener share the current page index in `what`. Touches on the pager pause the
 * auto-scroll through `isContinue`, and onDestroy ends the thread by setting `isStopped`.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.AdvAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.Advertise;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.InitAdUtil;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LowHomeActivity extends BaseActivity {

	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;

	@ViewInject(R.id.tv_kuaisuzixun)
	private ImageView zixun;

	@ViewInject(R.id.tv_fawutaocan)
	private ImageView taocan;

	@ViewInject(R.id.tv_pinpailvshi)
	private ImageView lvhsi;

	@ViewInject(R.id.tv_remenanli)
	private ImageView anli;

	@ViewInject(R.id.tv_hetongfanben)
	private ImageView hetong;
	/**
	 * Holds the five tiles in the order built in onCreate, so addListener can attach one click
	 * handler in a loop.
	 */
	private ImageView[] views;

	private ViewGroup group;
	private ImageView imageView;
	/**
	 * One dot per pager page, in the same order as addviewPics; it stays null until initAddView
	 * runs after the advertisement request returns.
	 */
	private ImageView[] imageViews = null;
	private ArrayList<View> addviewPics;
	private ViewPager mViewPagerAd;
	/**
	 * Index of the page the auto-scroll sends next; the timer thread advances it and the main
	 * thread overwrites it when a page is selected, so it is atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * False while a finger is on the pager, which holds the auto-scroll at its current index.
	 */
	private boolean isContinue = true;
	// Set at onDestroy; the timer thread reads it and ends.
	private volatile boolean isStopped = false;

	private AdvAdapter advAdapter;
	private List<Advertise> advertises;

	/**
	 * Local drawable ids used as pages when no advertisements are available; if this is also null,
	 * initAddView returns before building the pager or starting the timer.
	 */
	private List<Integer> advList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lowmodules);
		ViewUtils.inject(this);
		// Built after ViewUtils.inject, because the tile fields are null until injection fills
		// them.
		views = new ImageView[] { zixun, taocan, lvhsi, anli, hetong };
		setTitleBar();

		mViewPagerAd = (ViewPager) findViewById(R.id.vp_ad);
		group = (ViewGroup) findViewById(R.id.viewGroup);

		addListener();
		getData();
	}

	@Override
	protected void getData() {
		super.getData();
		JsonObject jo = new JsonObject();
		// Requests the advertisements for location 4.
		jo.addProperty("adLocation", 4);
		HttpHelper.doPost("http://app.example/api/user/getAdvertiseByadLocation", jo.toString(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String jsonResult) {
				// On a network failure no pager, dots or timer are created.
				dialog.dismiss();
				LogUtil.e("", "HttpFailure" + jsonResult);
				ToastUtil.showNetError(LowHomeActivity.this);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtil.e("", "HttpSuccess response:" + responseInfo.result);
				dialog.dismiss();
				// When the app-level check fails, advertises keeps its earlier value, which is
				// null on the first load, so initAddView falls back to advList.
				if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
					advertises = InitAdUtil.getAdvertises(responseInfo.result);
				}
				// Runs whether or not the app-level check passed, so the fallback pages can still
				// be shown.
				initAddView();
			}
		});
	}

	private void initAddView() {
		addviewPics = new ArrayList<View>();
		if (advertises == null || advertises.size() == 0) {
			if (advList == null) {
				return;
			}
			for (int i = 0; i < advList.size(); i++) {
				ImageView image = new ImageView(this);
				image.setImageResource(advList.get(i));
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				addviewPics.add(image);
			}
		}
		else {
			for (int i = 0; i < advertises.size(); i++) {
				ImageView image = new ImageView(this);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				Advertise ad = advertises.get(i);
				// The image address is the advertisement's base web URL followed by its image
				// path.
				HFBAppApplication.bitmapUtil.display(image, ad.getBaseWebUrl() + ad.getAdImagpath());
				addviewPics.add(image);
			}
		}
		advAdapter = new AdvAdapter(addviewPics);
		mViewPagerAd.setAdapter(advAdapter);

		imageViews = new ImageView[addviewPics.size()];
		// The point_2 bitmap is decoded only for its size, so every dot gets that width and height
		// plus a 4-pixel right margin.
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.point_2);
		for (int i = 0; i < addviewPics.size(); i++) {
			imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bm.getWidth(), bm.getHeight());
			params.setMargins(0, 0, 4, 0);
			imageView.setLayoutParams(params);
			imageViews[i] = imageView;
			// The first dot starts selected because the pager opens on page 0.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point_1);
			}
			else {
				imageViews[i].setBackgroundResource(R.drawable.point_2);
			}
			group.addView(imageViews[i]);
		}
		mViewPagerAd.setOnPageChangeListener(new GuidePageChangeListener());

		mViewPagerAd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN and MOVE pause the auto-scroll, and UP or any other action resumes it.
				// Returning false leaves the touch to the ViewPager, so swiping still works.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						isContinue = false;
						break;
					case MotionEvent.ACTION_MOVE:
						isContinue = false;
						break;
					case MotionEvent.ACTION_UP:
						isContinue = true;
						break;
					default:
						isContinue = true;
						break;
				}
				return false;
			}
		});

		// Background loop that sends the current index to the main thread, then advances it and
		// waits, until the activity is destroyed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// isStopped is volatile, so this thread sees the write from onDestroy. While
				// isContinue is false, the loop only re-checks the two flags.
				while (!isStopped) {
					if (isContinue) {
						// The index travels as the message's what field, so the page change
						// happens on the main thread, where views may be touched.
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}

		}).start();
	}

	/**
	 * Advances the shared index, wrapping it past the last page, then sleeps three seconds; with 3
	 * pages, index 2 becomes 3, which is greater than 2, so 3 is subtracted to give 0. An
	 * interrupt only cuts the sleep short.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-imageViews.length);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mViewPagerAd.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Copies a swiped-to page into the shared index, so the auto-scroll continues from the
			// page now shown.
			what.getAndSet(pos);
			// Marks the dot at pos as selected and sets every other dot to the unselected image.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[pos].setBackgroundResource(R.drawable.point_1);
				if (pos != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_2);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// The timer loop exits at its next check; a thread asleep in whatOption ends up to three
		// seconds later.
		isStopped = true;
		super.onDestroy();
	}

	private void addListener() {
		for (int i = 0; i < views.length; i++) {
			views[i].setOnClickListener(this);
		}
		leftBtn.setOnClickListener(this);
	}

	private void setTitleBar() {
		title.setText("法律咨询");
		leftBtn.setImageResource(R.drawable.btn_back);
	}

	/**
	 * Maps each tile's id to the activity it opens; the back button finishes this screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.iv_left_btn:
				finish();
				break;
			case R.id.tv_kuaisuzixun:
				intent = new Intent(LowHomeActivity.this, LowConsultActitity.class);
				startActivity(intent);
				break;
			case R.id.tv_fawutaocan:
				intent = new Intent(LowHomeActivity.this, LowCourseActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_pinpailvshi:
				intent = new Intent(LowHomeActivity.this, LowLowerActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_remenanli:
				intent = new Intent(LowHomeActivity.this, LowHotSampleListActivity.class);
				startActivity(intent);
				break;
			case R.id.tv_hetongfanben:
				intent = new Intent(LowHomeActivity.this, LowContractActivity.class);
				startActivity(intent);
				break;
		}
	}

}
