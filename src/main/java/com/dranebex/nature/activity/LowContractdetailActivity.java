/*
 * Loads a contract page into a WebView with JavaScript and zoom off, and covers it with a mask
 * until the user has shared it once. isShare reads a boolean from the "islow" preferences file to
 * decide whether the mask starts visible. getShareResult is fed by an EventBus event tagged
 * "shareResult"; it hides the mask, enables scrolling and saves the flag through HFBAppApplication
 * under the same file and key, so later visits open unmasked. shareTofriends derives a page name
 * from the loaded URL and passes a share address and text to ShareActivity.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.util.LogUtil;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@SuppressLint("NewApi")
public class LowContractdetailActivity extends BaseFragmentActivity {
	private final static String TAG = "LowContractdetailActivity";
	
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.wv_detail)
	private WebView webView;
	@ViewInject(R.id.tv_mask)
	private TextView mask;
	@ViewInject(R.id.mask_wrapper)
	private LinearLayout maskWrapper;
	@ViewInject(R.id.iv_right_btn)
	private ImageView rightBtn;
	private String url;
	private SharedPreferences shareCog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_low_remenanli_detail);
		ViewUtils.inject(this);
		// Registered as sticky so a sticky "shareResult" event posted before this screen
		// subscribed can still reach getShareResult; onDestroy removes the registration.
		EventBus.getDefault().registerSticky(this);
		setTitleBar();
		// The address comes only from the "URL" extra set by LowContractActivity. configWebView
		// and shareTofriends both depend on it, so it must be read before either runs.
		url = getIntent().getStringExtra("URL");
		Log.i(TAG, "URL-->" + url);
		configWebView();
		isShare();
		addListener();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * 判断是否显示遮罩
	 */
	private void isShare() {
		shareCog = getSharedPreferences("islow", MODE_PRIVATE);
		// Defaults to false, so a first visit with nothing saved shows the mask.
		boolean isShare = shareCog.getBoolean("islow", false);
		LogUtil.e(TAG, isShare+"");
		if (isShare) {
			maskWrapper.setVisibility(View.GONE);
		} else {
			maskWrapper.setVisibility(View.VISIBLE);
		}

	}

	private void configWebView() {
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(false);
		webView.setLongClickable(false);
		// The vertical scrollbar stays off until a successful share turns it on in getShareResult.
		webView.setVerticalScrollBarEnabled(false);
		webView.loadUrl(url);
	}

	private void addListener() {
		maskWrapper.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		mask.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		mask.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mask.getPaint().setAntiAlias(true);

	}

	private void setTitleBar() {
		title.setText("合同范本");
		leftBtn.setImageResource(R.drawable.btn_back);
		rightBtn.setImageResource(R.drawable.btn_fenxiang_2);
		rightBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.iv_right_btn:
			shareTofriends();
			break;
		default:
			break;
		}
	}

	private void shareTofriends() {
		Intent it = new Intent(this, ShareActivity.class);
		// The last path segment with its final five characters dropped gives the page name: a URL
		// ending in "guquan.html" splits to that segment, and the substring keeps "guquan".
		String[] strs = url.split("/");
		String string = strs[strs.length - 1].substring(0,
				strs[strs.length - 1].length() - 5);
		it.putExtra(
				"url",
				"http://api.example/zrjhfb/download/htfb.html?canshu="
						+ string);
		// The text extra is added only for the six known names. Any other name reaches
		// ShareActivity with only the url extra.
		if ("business".equals(string)) {
			it.putExtra("text", "买卖合同范本，给你专业、精准的法务参考价值");
		} else if ("fangwu".equals(string)) {
			it.putExtra("text", "房屋合同范本，给你专业、精准的法务参考价值");
		} else if ("guquan".equals(string)) {
			it.putExtra("text", "股权合同范本，给你专业、精准的法务参考价值");
		} else if ("laodong".equals(string)) {
			it.putExtra("text", "劳动合同范本，给你专业、精准的法务参考价值");
		} else if ("wuyeguanli".equals(string)) {
			it.putExtra("text", "物业合同范本，给你专业、精准的法务参考价值");
		} else if ("zhuangxiu".equals(string)) {
			it.putExtra("text", "装修合同范本，给你专业、精准的法务参考价值");
		}
		startActivity(it);
	}
	
	/**
	 * Runs on the main thread because it changes views. A false result leaves the mask and the
	 * saved flag unchanged.
	 */
	@Subscriber(tag="shareResult",mode=ThreadMode.MAIN)
	private void getShareResult(boolean isShare){
		Log.i(TAG, "getShareResult" + isShare);
		if(isShare){
			webView.setVisibility(View.VISIBLE);
			maskWrapper.setVisibility(View.GONE);
			webView.setVerticalScrollBarEnabled(true);
			// 将是否分享信息存入SharedPreferences
			HFBAppApplication.instance.sharedPreferencesSave("islow", "islow", true);
		}
	}
}
