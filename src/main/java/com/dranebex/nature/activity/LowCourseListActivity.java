/*
 * Fetches the packages for one type from the server, shows each as a page in a ViewPager with a
 * circle indicator, and lets a logged-in user book the package currently shown. onCreate hides the
 * content behind a loading GIF and posts the request. onSuccess parses the response into models,
 * reveals the content and builds one page per model; onFailure or a null parse swaps the GIF for a
 * failure or empty image. coursePrice tracks the price of the visible page: getViews sets it for
 * the first page, onPageSelected updates it, and postModel reads it when the booking button is
 * tapped.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.adapter.LowClauseAdapter;
import com.dranebex.nature.adapter.LowPagerAdapter;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.LowModel;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.widget.viewpagerindicator.CirclePageIndicator;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.LowClauseModel;
import com.dranebex.nature.util.NumUtils;
import com.dranebex.nature.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * 法务套餐列表
 */
public class LowCourseListActivity extends BaseFragmentActivity {
	private final static String TAG = "LowCourseListActivity";
	
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.pager)
	private ViewPager pager;
	@ViewInject(R.id.indicator)
	private CirclePageIndicator indicator;
	@ViewInject(R.id.loadgif)
	private GifImageView gif;
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;
	@ViewInject(R.id.contentContainer)
	private LinearLayout contentContainer;

	/**
	 * Stays null until a response parses; onPageSelected and the booking path run only once pages
	 * have been built from it.
	 */
	private List<LowClauseModel> models;
	private LowPagerAdapter pageAdapter;
	private List<View> views;

	/**
	 * Only the first page is requested; nothing here advances pageNo.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private int type = -1;
	/**
	 * Formatted price of the page in view, empty until models load; this is the value posted as
	 * the booking price.
	 */
	private String coursePrice = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_low_taocanlist);
		ViewUtils.inject(this);
		// -1 is used when no "type" extra is present, and it is sent to the server as is.
		type = getIntent().getIntExtra("type", -1);
		setTitleBar();
		isShowContent(false);
		gif.setImageResource(R.drawable.ag1);
		getDataFromServer(type, pageNo);
		addListener();
	}

	/**
	 * Content and loading wrapper are toggled together, so exactly one of them is visible.
	 */
	private void isShowContent(boolean isShow) {
		contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
		animWrapper.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}

	private void getViews() {
		views = new ArrayList<View>();
		LayoutInflater mInflater = LayoutInflater.from(this);
		int size = models.size();
		for (int i = 0; i < size; i++) {
			// Each model gets its own inflated page and its own clause list adapter, so pages
			// share no views.
			View view = mInflater.inflate(R.layout.view_taocan_list, null);
			setListAdapter(view, models.get(i));
			views.add(view);
		}
		setPager(views);
		// 首页不会触发onPageSelected，先取第一个套餐的价格
		if (size > 0) {
			// The price is divided by 100 before NumUtils formats it, so 1990 becomes 19.9. With
			// an empty list no pages exist and coursePrice stays empty.
			coursePrice = NumUtils.formatFloat(models.get(0).getPrice() / 100F);
		}
	}

	private void setListAdapter(View view, LowClauseModel model) {
		LowClauseAdapter adapter = new LowClauseAdapter(this,model.getClaustList());
		ListView listView = (ListView) view
				.findViewById(R.id.lv_taocan_tiaokuan);
		listView.setAdapter(adapter);
		TextView title = (TextView) view.findViewById(R.id.tv_taocan_type);
		TextView desc = (TextView) view.findViewById(R.id.course_desc);
		title.setText(model.getTitle());
		desc.setText(model.getTitle());

		TextView price = (TextView) view.findViewById(R.id.txtPrice);
		price.setText(NumUtils.formatFloat(model.getPrice() / 100F));
		Button btn = (Button) view.findViewById(R.id.btn_woyaoyuyue);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A user who is not logged in is sent to LoginActivity and this screen closes, so
				// no booking is posted.
				if(!HFBAppApplication.instance.isLogin()){
					Intent intent = new Intent(LowCourseListActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					// postModel runs before the next activity starts, because the booking travels
					// as a sticky event that a subscriber registering afterwards can still
					// receive.
					postModel();
					Intent intent = new Intent(LowCourseListActivity.this, ConsultManagerActivity.class);
					intent.putExtra("titleType", 2);
					startActivity(intent);
				}
			}
		});
	}

	private void setPager(List<View> list) {
		pageAdapter = new LowPagerAdapter(this, list);
		pager.setAdapter(pageAdapter);
		indicator.setViewPager(pager);
	}

	private void getDataFromServer(int type, int pageNo) {
		HttpHelper.doPost("http://api.example/zrjhfb/user/getF_Combo",createParams(type, pageNo),new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i(TAG, "onFailure");
						// On failure the loading animation gives way to the failure image. The
						// content stays hidden.
						gif.setImageResource(R.drawable.load_fail);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.i(TAG, "onSuccess");
						Log.i(TAG, arg0.result);
						// The parser result decides the outcome: null shows the empty image, while
						// any non-null list, even an empty one, reveals the content.
						models = JSONParserHelper.lowClause(arg0.result);
						if (models != null) {
							isShowContent(true);
							getViews();
						} else {
							gif.setImageResource(R.drawable.load_empty);
						}
					}
				});
	}

	/**
	 * Builds a JSON body whose values are all strings, such as pageNo "1", pageSize "10" and type
	 * "2" for the third package. pageSize is written as the literal "10", so changing the pageSize
	 * field does not change the request.
	 */
	private String createParams(int type, int pageNo) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", pageNo + "");
		map.put("pageSize", "10");
		map.put("type", type + "");
		JSONObject json = new JSONObject(map);
		return json.toString();
	}

	private void setTitleBar() {
		title.setText("法务套餐");
		leftBtn.setImageResource(R.drawable.btn_back);
	}

	private void addListener() {
		leftBtn.setOnClickListener(this);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the booking price in step with the page the user swiped to.
				coursePrice = NumUtils.formatFloat(models.get(position).getPrice() / 100F);
			}
			
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		}
	}
	
	/**
	 * Builds the booking from the logged-in user and the current coursePrice, stamps it with the
	 * current time via TimeUtil, and posts it as a sticky event tagged "low_yuyue". It needs a
	 * logged-in user, which the button handler checks first.
	 */
	private void postModel(){
		LowModel model = new LowModel();
		model.setF_userId(HFBAppApplication.instance.getLoginUser().getUserID() + "");
		model.setF_state("0");
		model.setF_type("1");
		model.setF_price(coursePrice);
		model.setF_orderTime(TimeUtil.changMillToString(System.currentTimeMillis()));
		model.setF_delflag("1");
		model.setF_orderPhone(HFBAppApplication.instance.getLoginUser().getUserPhone());
		model.setF_orderName(HFBAppApplication.instance.getLoginUser().getNickname());
		EventBus.getDefault().postSticky(model,"low_yuyue");
	}

}
