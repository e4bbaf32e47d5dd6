/*
 * Shows one store's details: the name and phone number passed in as arguments fill the header, and
 * the rest of the page is a web page loaded into a WebView. onCreateView runs initData before
 * initView, because initView reads the fields that initData sets. The web page's address is built
 * from the store id and the logged-in user's id. Tapping the phone row hands the number to the
 * dialer.
 */
package com.dranebex.nature.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.ui.view.BaseFragment;
import com.dranebex.nature.ui.view.DefineProgressDialog;

/**
 * 功能：社区商店，商店详情
 */
public class ShopsFragment extends BaseFragment {

	TextView mTvName;
	TextView mTvTelNum;
	WebView mWebView;
	LinearLayout mBtnCall;
	LinearLayout mLayoutCall;
	
	DefineProgressDialog dialog;
	private Context mContext;
	private int storeId;
	private long userId;
	private String mName;
	private String mTelNum;
	private String from;
	
	/**
	 * Packs the four values into the arguments bundle so they survive the fragment being
	 * re-created. initData reads them back under the same keys.
	 */
	public static ShopsFragment newInstance(int storeId,String name,String tel,String from) {
		Bundle bundle = new Bundle();
		bundle.putInt("storeId", storeId);
		bundle.putString("name", name);
		bundle.putString("tel", tel);
		bundle.putString("from", from);
		ShopsFragment fragment = new ShopsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_more_detail, container, false);
		// Must run before initView, which reads mContext, mName, mTelNum, from and storeId.
		initData();
		initView(view);
		return view;
	}

	private void initData() {
		mContext = getActivity();
		Bundle arguments = getArguments();
		storeId = arguments.getInt("storeId");
		mName = arguments.getString("name");
		mTelNum = arguments.getString("tel");
		from = arguments.getString("from");
		// With nobody logged in, userId keeps its default of 0, so the page path ends in "/0".
		if(HFBAppApplication.instance.isLogin())
			userId = HFBAppApplication.instance.getLoginUser().getUserID();
	}

	private void initView(View view) {
		dialog = new DefineProgressDialog(mContext);
		mWebView = (WebView) view.findViewById(R.id.webView_more_detail);
		mTvName = (TextView) view.findViewById(R.id.tv_more_detail_name);
		mTvTelNum = (TextView) view.findViewById(R.id.tv_more_detail_tel_num);
		mBtnCall = (LinearLayout) view.findViewById(R.id.layout_more_detail_tel);
		mLayoutCall = (LinearLayout) view.findViewById(R.id.ll_more_fragment_detail_call);
		mTvName.setText(mName);
		mTvTelNum.setText(mTelNum);
		// The call row is hidden in two cases: when both name and phone are null, and when the
		// caller passed "FavouriteActivity" as from.
		if (mName == null && mTelNum == null) {
			mLayoutCall.setVisibility(View.GONE);
		}
		if("FavouriteActivity".equals(from)){
			mLayoutCall.setVisibility(View.GONE);
		}
		
		initWebView();
		// Example: storeId 12 with no logged-in user gives the path ".../findstoredetail/12/0".
		mWebView.loadUrl("http://api.example/app/market/findstoredetail/"+storeId+"/"+userId);
		
		mBtnCall.setOnClickListener(this);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Returning true after loading the URL tells the WebView that the app has handled the link
		// itself, so the system does not pass it to another app.
		mWebView.setWebViewClient( new WebViewClient(){  
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
			    view.loadUrl(url);
			    return true;//在当前WebView中打开链接
			}
		});
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_more_detail_tel:
			// ACTION_VIEW with a tel: URI opens the dialer with the number filled in but does not
			// place the call. A null or empty number does nothing.
			if (!TextUtils.isEmpty(mTelNum)) {
				Intent DialIntent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("tel:" + mTelNum));
				startActivity(DialIntent);
			}
			break;
		default:
			break;
		}
	}
	
}
