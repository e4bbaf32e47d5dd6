/*
 * Shows an about screen with a title bar, the installed app version and four rows that open the
 * rating page, the question list, the feature guide or the phone dialer. onCreate inflates the
 * layout and lets ViewUtils fill the @ViewInject fields before initTitle and addListener run,
 * since both dereference those views. The activity itself is the click listener for every row and
 * the back button, and onClick dispatches on the clicked view's id.
 */
package com.dranebex.nature.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dranebex.nature.R;
import com.dranebex.nature.ui.view.BaseFragmentActivity;

public class AboutMeActivity extends BaseFragmentActivity {

	@ViewInject(R.id.iv_left_btn)
	private ImageView leftBtn;
	@ViewInject(R.id.tv_title)
	private TextView titleTxt;
	@ViewInject(R.id.rl_grade)     // 去评分
	private RelativeLayout grade;
	@ViewInject(R.id.rl_problem)    // 常见问题
	private RelativeLayout problem;
	@ViewInject(R.id.rl_introduce)   // 功能介绍
	private RelativeLayout introduce;
	@ViewInject(R.id.rl_callme)      // 联系客服
	private RelativeLayout callme;
	
	@ViewInject(R.id.txt_callme)
	private TextView txt_callme;
	
	@ViewInject(R.id.tv_versionDesc)
	private TextView txt_versions;
	//需要跳转的intent
	private Intent mIntent;
	
 	private static final String TAG = "AboutMeActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutme);
		ViewUtils.inject(this);
		initTitle();
		addListener();
	}

	private void addListener() {
		grade.setOnClickListener(this);
		problem.setOnClickListener(this);
		introduce.setOnClickListener(this);
		callme.setOnClickListener(this);
	}

	private void initTitle() {
		leftBtn.setImageResource(R.drawable.btn_back);
		titleTxt.setText("关于");
		txt_versions.setText(getVersion());
		leftBtn.setOnClickListener(this);
	}
	
	/**
	 * Reads versionName for this package from the PackageManager and prefixes the product label;
	 * if the lookup throws, a plain fallback label is returned instead, so the caller still gets
	 * text to display.
	 */
	private String getVersion(){  //版本号
		String version;
        try {   
        	PackageManager manager = this.getPackageManager();   
        	PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);   
        	version = "自然界生活"+info.versionName;
        } catch (Exception e) {   
            e.printStackTrace();   
            version="版本";
        } 
		return version;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_grade:
			gotoGrade();
			break;
		case R.id.rl_problem:
			someProblem();
			break;
		case R.id.rl_introduce:
			introduce();
			break;
		case R.id.rl_callme:
			callMe();
			break;
		// The title bar's left icon acts as back and simply closes this screen.
		case R.id.iv_left_btn:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 联系我们
	 */
	private void callMe(){
		Log.i(TAG, " 联系我们");
		// The number dialed is whatever text the contact TextView currently shows, so changing
		// that label changes the number; ACTION_DIAL only opens the dialer prefilled and places no
		// call by itself.
		Uri uri = Uri.parse("tel:"+txt_callme.getText().toString());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	/**
	 * 功能介绍
	 */
	private void introduce(){
		Log.i(TAG, " 功能介绍");
		mIntent = new Intent(this, GuideActivity.class);
		mIntent.putExtra("first", false);
		startActivity(mIntent);
	}
	
	/**
	 * 常见问题
	 */
	private void someProblem(){
		Log.i(TAG, "常见问题");
		mIntent = new Intent(this, QuestionListeActivity.class);
		startActivity(mIntent);
	}
	
	/**
	 * 去评分
	 */
	private void gotoGrade(){
		Log.i(TAG, "去评分");
		Intent it = new Intent(this, WebViewActivity.class);
		// The rating page opens inside the app's WebViewActivity, which is handed the address and
		// the title-bar text through the "uri" and "title" extras.
		it.putExtra("uri", "http://mobile.baidu.com/?source=mobres&from=1010680m#/item?docid=7772235");
		it.putExtra("title", "评分");
		startActivity(it);
	}
}
