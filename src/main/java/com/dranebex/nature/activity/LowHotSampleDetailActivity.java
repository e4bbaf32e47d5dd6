/*
 * Shows the details of a case, using HTML passed in the "content" intent extra. onCreate starts
 * with the loading area shown and the mask hidden. configWebView then either swaps the animation
 * for an empty-state image when there is no HTML, or shows the content area and renders the HTML
 * in a WebView with JavaScript and zoom turned off. Clicks are only handled for the back button.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseFragmentActivity;

import pl.droidsonroids.gif.GifImageView;

/**
 * @desc 热门案例详情
 */
public class LowHotSampleDetailActivity extends BaseFragmentActivity {

	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.wv_detail)
	private WebView webView;
	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.iv_right_btn)
	private ImageView rightBtn;

	@ViewInject(R.id.contentContainer)
	private RelativeLayout contentContainer;
	@ViewInject(R.id.animWrapper)
	private LinearLayout animWrapper;
	@ViewInject(R.id.loadgif)
	private GifImageView gif;

	@ViewInject(R.id.mask_wrapper)
	private LinearLayout maskWrapper;
	@ViewInject(R.id.tv_mask)
	private TextView mask;

	/*html拼接内容*/
	private String contentHtml;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_low_remenanli_detail);
		ViewUtils.inject(this);

		setTitleBar();
		// Keeps the loading area visible until configWebView decides what to display.
		isShowContent(false);
		/*遮罩层*/
		maskWrapper.setVisibility(View.GONE);
		contentHtml = getIntent().getStringExtra("content"); // 得到拼接的详情信息
		Log.e("contentHtml", contentHtml);
		configWebView();
		addListener();

	}

	/**
	 * Switches between the content container and the animation wrapper, so only one of them is
	 * visible at a time.
	 */
	private void isShowContent(boolean isShow) {
		contentContainer.setVisibility(isShow ? View.VISIBLE : View.GONE);
		animWrapper.setVisibility(isShow ? View.GONE : View.VISIBLE);
	}

	private void configWebView() {
		WebSettings wvSetting = webView.getSettings();
		wvSetting.setJavaScriptEnabled(false);
		wvSetting.setSupportZoom(false); // 是否支持缩放
		webView.setLongClickable(false); // 禁用长按
		webView.setVerticalScrollBarEnabled(true); // 滚动条
		// 本地加载数据
		if (TextUtils.isEmpty(contentHtml)) {
			// Null or empty content keeps the animation wrapper and replaces the gif with the
			// empty-state image.
			isShowContent(false);
			gif.setImageResource(R.drawable.load_empty);
		}
		else {
			isShowContent(true);
			// Renders the HTML string directly as UTF-8 text/html; with a null base URL, relative
			// links in it have no base to resolve against.
			webView.loadDataWithBaseURL(null, contentHtml, "text/html", "UTF-8", null);
		}
	}

	private void addListener() {
		leftBtn.setOnClickListener(this);
		// The mask gets this listener too, but onClick reaches only its default branch for it, so
		// tapping the mask does nothing.
		mask.setOnClickListener(this);
	}

	private void setTitleBar() {
		title.setText("热门案例");
		leftBtn.setImageResource(R.drawable.btn_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left_btn:
				finish();
				break;
			default:
				break;
		}
	}
}
