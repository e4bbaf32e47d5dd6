/*
 * Shows one market listing as a web page inside a WebView, with a title bar that offers either a
 * delete button or a favourite toggle. The "canDelete" intent extra picks which one. onCreate must
 * run initData before initView, because the views are filled from the extras and login data that
 * initData stores in fields. The favourite icon and the isCollection flag are first set from the
 * server's answer in judgeIfCollection and then flipped by the add/remove requests in onClick.
 * Each request shows the shared progress dialog, and both of its callbacks cancel it.
 */
package com.dranebex.nature.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.User;
import com.dranebex.nature.request.more.CollectionRequest;
import com.dranebex.nature.request.more.DeletePublishRequest;
import com.dranebex.nature.request.more.JudgeCollectionRequest;
import com.dranebex.nature.ui.view.BaseFragmentActivity;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.JsonUtils;
import com.dranebex.nature.util.L;
import com.dranebex.nature.util.ToastUtil;

/**
 * 自然交易市场二层网页详情
 */

public class MarketDetailActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_market_detail);
		initData();
		initView();
	}

	private void initData() {
		HFBAppApplication.instance.activities.add(this);
		mContext = this;
		// When nobody is logged in, userId keeps its field default of 0, and that 0 is what the
		// later requests send.
		if (HFBAppApplication.instance.isLogin()) {
			User user = HFBAppApplication.instance.getLoginUser();
			userId = user.getUserID();
		}

		mTitle = getIntent().getStringExtra("title");
		// A missing "goodsId" or "type" extra becomes 0, so the requests would then target item 0.
		goodsId = getIntent().getIntExtra("goodsId", 0);
		type = getIntent().getIntExtra("type", 0);
		mUrl = getIntent().getStringExtra("url");
		mCanDelete = getIntent().getBooleanExtra("canDelete", false);
	}

	private void initView() {
		dialog = new DefineProgressDialog(this);
		dialog.setCancelable(false);

		mIvBack = (ImageView) findViewById(R.id.iv_left_btn);
		mIvCollection = (ImageView) findViewById(R.id.iv_right_btn);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mWebView = (WebView) findViewById(R.id.wv_market_detail_webview);
		mLayoutDelete = (LinearLayout) findViewById(R.id.layout_market_detail_delete);

		// 我发布的信息
		if (mCanDelete) {
			mLayoutDelete.setVisibility(View.VISIBLE);
			mIvCollection.setOnClickListener(null);
			mIvCollection.setVisibility(View.GONE);
		} else {
			// 不是我发布的信息
			mLayoutDelete.setVisibility(View.GONE);
			mIvCollection.setOnClickListener(this);
			mIvCollection.setVisibility(View.VISIBLE);
		}

		initWebView();

		// This runs after the canDelete branch, so it overrides the listener set there: logged-out
		// users get no favourite click at all, while logged-in users trigger a server lookup of
		// the current favourite state.
		if (HFBAppApplication.instance.isLogin()) {
			judgeIfCollection();
			mIvCollection.setOnClickListener(this);
		} else {
			mIvCollection.setOnClickListener(null);
		}

		mTvTitle.setText(mTitle);

		mIvBack.setOnClickListener(this);
		mLayoutDelete.setOnClickListener(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				L.l(url);
				// "tel:" links are handed to the system through an ACTION_VIEW intent. Returning
				// true keeps the WebView from trying to load them itself.
				if (url.startsWith("tel:")) {
					Intent DialIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(DialIntent);
					return true;
				}
				view.loadUrl(url);
				return false;
			}
		});
		mWebView.loadUrl(mUrl);
	}

	/**
	 * 判断是否已经收藏过了
	 */
	private void judgeIfCollection() {
		dialog.show();
		HttpHelper.doPost(
				"http://market.example/api/user/jugecollection",
				JsonUtils.requestEntityToJson(new JudgeCollectionRequest(
						userId, sessionId, goodsId, 2)),
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						L.l("请求失败：" + arg0 + ";" + arg1);
						if (dialog.isShowing()) {
							dialog.cancel();
						}

						ToastUtil.showInfor(mContext, "请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						L.l("请求成功：" + arg0.result);
						if (dialog.isShowing()) {
							dialog.cancel();
						}

						// The reply is matched only by this substring, so any other body, whatever
						// it says, sets the icon and flag to not favourited.
						if (arg0.result.contains("已经收藏过了")) {
							mIvCollection
									.setImageResource(R.drawable.btn_shoucang_pressed);
							isCollection = true;
						} else {
							mIvCollection
									.setImageResource(R.drawable.btn_shoucang_normal);
							isCollection = false;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.iv_right_btn:
			dialog.show();
			CollectionRequest request = new CollectionRequest(userId, sessionId, goodsId, 2);

			// The flag picks remove or add. It changes only in onSuccess, so a failed request
			// leaves both the flag and the icon as they were.
			if (isCollection) {
				HttpHelper.doPost("http://market.example/api/user/removecollection",
						JsonUtils.requestEntityToJson(request),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								L.l("请求失败：" + arg0 + ";" + arg1);
								if (dialog.isShowing()) {
									dialog.cancel();
								}

								ToastUtil.showInfor(mContext, "取消收藏失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								L.l("请求成功：" + arg0.result);
								if (dialog.isShowing()) {
									dialog.cancel();
								}

								mIvCollection
										.setImageResource(R.drawable.btn_shoucang_normal);
								isCollection = false;
								ToastUtil.showInfor(mContext, "取消收藏成功");
							}
						});
			} else {
				HttpHelper.doPost(
						"http://market.example/api/user/addcollection",
						JsonUtils.requestEntityToJson(request),
						new RequestCallBack<String>() {

							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								L.l("请求失败：" + arg0 + ";" + arg1);
								if (dialog.isShowing()) {
									dialog.cancel();
								}

								ToastUtil.showInfor(mContext, "收藏失败");
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								L.l("请求成功：" + arg0.result);
								if (dialog.isShowing()) {
									dialog.cancel();
								}

								mIvCollection
										.setImageResource(R.drawable.btn_shoucang_pressed);
								isCollection = true;
								ToastUtil.showInfor(mContext, "收藏成功");
							}
						});
			}
			break;
		case R.id.layout_market_detail_delete:
			dialog.show();
			HttpHelper.doPost(
					"http://market.example/api/shfw/deletemyreleasebyid",
				JsonUtils.requestEntityToJson(new DeletePublishRequest(goodsId, type, userId)),
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							L.l("请求失败：" + arg0 + ";" + arg1);
							if (dialog.isShowing()) {
								dialog.cancel();
							}

							ToastUtil.showInfor(mContext, "删除失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							L.l("请求成功：" + arg0.result);
							if (dialog.isShowing()) {
								dialog.cancel();
							}

							// A reply that passes the transport layer still counts as a failed
							// delete unless JSONParserHelper.lowConsult accepts its body.
							if (!JSONParserHelper.lowConsult(arg0.result)) {
								ToastUtil.showInfor(mContext, "删除失败");
								return;
							}
							ToastUtil.showInfor(mContext, "删除成功");
							// After a confirmed delete, the logged-in user's announce count is
							// lowered, MarketListActivity's static isRefresh is set to false, and
							// this screen closes.
							HFBAppApplication.instance.getLoginUser().subtractAnnounceCount();
							MarketListActivity.isRefresh = false;
							finish();
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's own history. Only when it has no earlier page
		// does the default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private int goodsId;
	private int type;
	private long userId;
	/**
	 * Sent unchanged in both favourite requests. Nothing in this class assigns it after the
	 * declaration.
	 */
	private String sessionId = "";
	/**
	 * Starts false, so the toggle adds a favourite until judgeIfCollection reports that one
	 * exists.
	 */
	private boolean isCollection = false;
	private DefineProgressDialog dialog;
	private Context mContext;

	private String mUrl;
	private String mTitle;
	private boolean mCanDelete;

	ImageView mIvBack;
	ImageView mIvCollection;
	TextView mTvTitle;
	WebView mWebView;
	LinearLayout mLayoutDelete;
}
