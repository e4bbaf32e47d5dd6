/*
 * Shows a promotion or combo page: an auto-rotating image banner with dot indicators above a grid
 * of discounted goods, each of which can be opened or added to the cart. The intent extras title,
 * type and id choose the endpoint and the request key, and every onStart posts the request; on
 * success the parsed images and goods replace the grid data and the banner is rebuilt. One
 * background thread advances the shared AtomicInteger page index every three seconds and posts it
 * to viewHandler, which moves the ViewPager on the UI thread. Touching the banner sets isContinue
 * to pause it, and onDestroy interrupts it.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.ActivityAdapter;
import com.dranebex.nature.adapter.AdvAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.ActivityGoods;
import com.dranebex.nature.entity.Advertise;
import com.dranebex.nature.ui.view.BaseActivity;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.LogUtil;
import com.dranebex.nature.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ActivityActivity extends BaseActivity {
	private final static String TAG = "CarOrderActivity";
	/**
	 * Taken from the "title" extra and shown both in the title bar and above the goods grid.
	 */
	private String title = "";
	private TextView mTitle;
	private TextView mTextViewTitle;
	private GridView mGridView;
	private ImageView mTitleLeft;
	/**
	 * Null until the first successful response; getData then replaces it with a new list and
	 * initData pushes it into the adapter.
	 */
	private ArrayList<ActivityGoods> goodsList;
	private ActivityAdapter mAdapter;

	private String url = "";

	protected Intent mIntent;

	private ViewPager mViewPagerAd;
	private List<Advertise> advertises;
	/**
	 * Drawable resource ids used for banner pages only when no remote advertises are available.
	 */
	private List<Integer> advList;
	private ArrayList<View> addviewPics;
	private AdvAdapter advAdapter;

	private ViewGroup group;
	private ImageView imageView;
	private ImageView[] imageViews = null;
	/**
	 * Index of the banner page to show next; it is written by the slide thread and by
	 * onPageSelected on the UI thread, which is why it is atomic.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Cleared while a finger is down or moving on the banner so the slide thread stops posting
	 * page changes, and set again when the touch ends.
	 */
	private boolean isContinue = true;
	private Thread slideThread;// 轮播线程，只开一个，onDestroy时中断

	/**
	 * 1 loads an activity, 2 a combo; any other value leaves url empty and sends a request body
	 * with no id key.
	 */
	private int type;

	private long id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity);
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", 0);
		id = getIntent().getLongExtra("id", 0);
		initView();
		addListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		switch (type) {
		case 1:    // 活动
			url = "http://app-server.example/zrjhfb/user/getActivitybyActivityid";
			break;

		case 2:  // 组合
			url = "http://app-server.example/zrjhfb/user/getCombobycomboid";
			break;
		}
		// Fetching in onStart means every return to this screen reloads the goods and banner,
		// which is why initAddView must avoid starting a second slide thread.
		getData();
	}

	private void initView() {
		mViewPagerAd = (ViewPager) findViewById(R.id.vp_ad);
		group = (ViewGroup) findViewById(R.id.viewGroup);
		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitleLeft = (ImageView) findViewById(R.id.iv_left_btn);
		mTextViewTitle = (TextView) findViewById(R.id.tv_goods_title);

		mTitle.setText(title);
		mTextViewTitle.setText(title);
		mTitleLeft.setImageResource(R.drawable.btn_back_bg_b);

		mGridView = (GridView) findViewById(R.id.gv_goods);
		mAdapter = new ActivityAdapter(this, goodsList);
		mGridView.setAdapter(mAdapter);

	}

	private void addListener() {
		mTitleLeft.setOnClickListener(this);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				mIntent = new Intent(ActivityActivity.this, ShopGoodsDetailActivity.class);
				// Passes the goods id, a fixed pageType of 3, the activity price as text and the
				// entry's activity goods id, which on these pages holds the parsed comboid.
				mIntent.putExtra("goodsID", mAdapter.getItem(position).getGoodsId());
				mIntent.putExtra("pageType", 3);
				mIntent.putExtra("robPrice", String.valueOf(mAdapter.getItem(position).getActivityPrice()));
				mIntent.putExtra("activityID", mAdapter.getItem(position).getActivityGoodsId());
				startActivity(mIntent);
			}
		});

		mAdapter.setListener(new ActivityAdapter.ActivityAdapterListener() {

			@Override
			public void getGoods(ActivityGoods shopGoodsInfoEntity) {
				// 购物车需要登录，未登录时先去登录
				if (!HFBAppApplication.instance.isLogin()) {
					startActivity(new Intent(ActivityActivity.this, LoginActivity.class));
				} else {
					addGoods(shopGoodsInfoEntity);
				}
			}

		});
	}

	/**
	 * 往购物车中添加商品
	 */
	protected void addGoods(ActivityGoods shopGoodsInfoEntity) {
		// The dialog comes from BaseActivity; both callbacks dismiss it, and on success only after
		// the response is handled.
		dialog.show();
		JsonObject jsonObject = new JsonObject();
		// The body is {"activityListId": id} and the user id is appended to the path, so a login
		// is needed first, which the adapter listener checks before calling here.
		jsonObject.addProperty("activityListId", shopGoodsInfoEntity.getActivityGoodsId());

		HttpHelper.doPost("http://app-server.example/zrjhfb/shoppingCart/addActivityGoodsToMyShoppingCart/" + 
				HFBAppApplication.instance.getLoginUser().getUserID(), jsonObject.toString(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + msg);
						ToastUtil.showNetError(ActivityActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.e(TAG, "HttpSuccess response:" + responseInfo.result);
						if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
							try {
								JSONObject jRoot = new JSONObject(responseInfo.result);
								// Only bodies accepted by isRequestSuccess reach here; code 200
								// means added, any other code shows the failure toast, and an
								// unparsable body shows the network-error toast.
								if (jRoot.getInt("code") == 200) {
									ToastUtil.showInfor(ActivityActivity.this, "成功加入购物车");
								} else {
									ToastUtil.showInfor(ActivityActivity.this, "加入购物车失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "json解析异常");
								ToastUtil.showNetError(ActivityActivity.this);
							}

						}
						dialog.dismiss();
					}

				});
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			back();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the banner: one page per remote advertisement when any exist, otherwise one per local
	 * drawable in advList, then one indicator dot per page, the page listeners and, only once, the
	 * slide thread. initData calls it only when one of the two sources is non-empty.
	 */
	private void initAddView() {
		addviewPics = new ArrayList<View>();
		if (advertises == null || advertises.size() == 0) {
			for (int i = 0; i < advList.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setImageResource(advList.get(i));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				addviewPics.add(imageView);
			}
		} else {
			for (int i = 0; i < advertises.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Advertise ad = advertises.get(i);
				// The image address is the base path joined with the image path, and bitmapUtil
				// loads it into the view.
				HFBAppApplication.bitmapUtil.display(imageView, ad.getBaseWebUrl() + ad.getAdImagpath());
				addviewPics.add(imageView);
			}
		}
		advAdapter = new AdvAdapter(addviewPics);
		mViewPagerAd.setAdapter(advAdapter);
		imageViews = new ImageView[addviewPics.size()];

		// 将小图片加入到group里面
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.point_2);
		// Clearing first keeps a reload from appending a second row of dots.
		group.removeAllViews();
		for (int i = 0; i < addviewPics.size(); i++) {
			imageView = new ImageView(this);
			// Every dot is sized to the width and height of the point_2 bitmap decoded above, with
			// a 4 px right margin as spacing.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
			params.setMargins(0, 0, 4, 0);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews[i] = imageView;
			// The first dot starts active to match page 0.
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.drawable.point_1);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.point_2);
			}
			group.addView(imageViews[i]);
		}
		mViewPagerAd.setOnPageChangeListener(new GuidePageChangeListener());

		mViewPagerAd.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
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
				// Returning false leaves the event to the ViewPager so manual swiping still works.
				return false;
			}
		});

		// 每次onStart都会重新加载，轮播线程已在运行时不再开新的
		if (slideThread != null) {
			return;
		}
		slideThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!Thread.currentThread().isInterrupted()) {
					if (isContinue) {
						// Posts the current index before advancing it, so the first message
						// selects page 0.
						viewHandler.sendEmptyMessage(what.get());
						whatOption();
					}
				}
			}
		});
		slideThread.start();

	}

	/**
	 * Advances the index and wraps past the last page: with 3 pages, 2 becomes 3, which exceeds 2,
	 * so 3 is subtracted to give 0. It then sleeps three seconds; an interrupt during the sleep
	 * restores the interrupt flag so the run loop's check ends the thread.
	 */
	private void whatOption() {
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.getAndAdd(-imageViews.length);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Created during construction on the UI thread, so it is bound to the main looper and
	 * setCurrentItem runs there even though messages come from the slide thread.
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
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Syncing the index on a manual swipe makes the slide thread continue from the page
			// the user chose instead of jumping back.
			what.getAndSet(position);
			// Marks the selected dot active and all others inactive: for position 1 of 3, dot 1
			// gets point_1 and dots 0 and 2 get point_2.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setBackgroundResource(R.drawable.point_1);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_2);
				}

			}
		}
	}

	@Override
	protected void getData() {
		super.getData();
		JsonObject jObject = new JsonObject();
		// The id goes under "activityid" for type 1 and "comboId" for type 2; any other type sends
		// an empty object.
		switch (type) {
		case 1:
			jObject.addProperty("activityid", id);
			break;
		case 2:
			jObject.addProperty("comboId", id);
			break;
		}
		HttpHelper.doPost(url, jObject.toString(),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						dialog.dismiss();
						LogUtil.e(TAG, "HttpFailure" + msg);
						ToastUtil.showNetError(ActivityActivity.this);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtil.e(TAG, "HttpSuccess response:" + responseInfo.result);
						if (HFBAppApplication.instance.isRequestSuccess(responseInfo.result)) {
							try {
								JSONObject jRoot = new JSONObject(responseInfo.result);
								// The response must hold a "list" object with "imageList" and
								// "comboList" arrays; a missing key throws into the catch, where
								// advertises may already hold the new images while goodsList and
								// the screen keep the old data.
								JSONObject list = jRoot.getJSONObject("list");
								JSONArray imageList = list.getJSONArray("imageList");
								advertises = new ArrayList<Advertise>();
								for (int i = 0; i < imageList.length(); i++) {
									JSONObject advJson = imageList.getJSONObject(i);
									Advertise advertise = new Advertise();
									advertise.setAddTime(advJson.getString("createtime"));
									advertise.setAdId(advJson.getLong("id"));
									advertise.setBaseWebUrl(advJson.getString("basepath"));
									advertise.setAdImagpath(advJson.getString("imagepath"));
									advertises.add(advertise);
								}

								JSONArray comboList = list.getJSONArray("comboList");

								goodsList = new ArrayList<ActivityGoods>();
								ActivityGoods activityGoods;
								JSONObject child;
								for (int i = 0; i < comboList.length(); i++) {
									child = comboList.getJSONObject(i);
									activityGoods = new ActivityGoods();
									// discountPrice becomes the activity price, originalPrice the
									// goods price, and comboid the activity goods id later passed
									// to the detail screen and the cart request.
									activityGoods.setActivityPrice(child.getDouble("discountPrice"));
									activityGoods.setBaseUrl(child.getString("indexbasePath"));
									activityGoods.setGoodsId(child.getInt("goodsId"));
									activityGoods.setGoodsName(child.getString("goodsname"));
									activityGoods.setGoodsPrice(child.getDouble("originalPrice"));
									activityGoods.setImageUrl(child.getString("indexmicroUrl"));
									activityGoods.setActivityGoodsId(child.getInt("comboid"));
									goodsList.add(activityGoods);
								}
								// Runs only after both arrays parsed, so the grid and banner
								// change together.
								initData();
							} catch (Exception e) {
								e.printStackTrace();
								Log.e(TAG, "json解析异常");
								ToastUtil.showNetError(ActivityActivity.this);
							}
						}
						dialog.dismiss();
					}
				});
	}

	@Override
	protected void onDestroy() {
		// Interrupting ends the slide loop, either at its isInterrupted check or by waking the
		// sleep in whatOption, which re-sets the flag.
		if (slideThread != null) {
			slideThread.interrupt();
		}
		super.onDestroy();
	}

	/**
	 * Swaps the parsed goods into the grid and rebuilds the banner only when remote or local pages
	 * exist; with neither, the previous banner stays as it was.
	 */
	private void initData() {
		mAdapter.changeData(goodsList);
		if((advertises != null && advertises.size()> 0) || (advList != null && advList.size() > 0)){
			initAddView();
		}
		dialog.dismiss();
	}

}
