/*
 * Shows a web page or an HTML string in a WebView with JavaScript on, under the title passed in.
 * configWebView picks the source after the views are injected; an empty "uri" falls back to the
 * "content" HTML.
 */
package com.dranebex.nature.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseActivity;

/**
 * 网页界面：显示extra "uri"的网页，没有uri时显示extra "content"的文字；标题为extra "title"
 */
public class WebViewActivity extends BaseActivity {

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.wv_content)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		ViewUtils.inject(this);
		leftBtn.setImageResource(R.drawable.btn_back);
		leftBtn.setOnClickListener(this);
		tvTitle.setText(getIntent().getStringExtra("title"));
		configWebView();
	}

	private void configWebView() {
		webView.getSettings().setJavaScriptEnabled(true);
		// 链接在本界面内打开
		webView.setWebViewClient(new WebViewClient());
		String uri = getIntent().getStringExtra("uri");
		if (!TextUtils.isEmpty(uri)) {
			webView.loadUrl(uri);
		} else {
			// With a null base URL, relative links inside the HTML have no server to resolve
			// against.
			webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
		}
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
