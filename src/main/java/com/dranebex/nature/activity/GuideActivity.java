/*
 * Decides at start-up whether to jump straight to MainActivity or to show three full-screen guide
 * images in a pager. A launch with first true, the default, skips the guide once the isfirst
 * preference has become false. A launch with first false always shows the guide and returns to the
 * caller when the start button is tapped.
 */
package com.dranebex.nature.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.dranebex.nature.R;
import com.dranebex.nature.adapter.AdvAdapter;

import java.util.ArrayList;

/**
 * 启动页：第一次打开程序（isfirst，MainActivity打开后置为false）时显示引导页，之后直接进入首页；
 * 从"功能介绍"打开（first为false）时显示引导页后返回
 */
public class GuideActivity extends Activity implements View.OnClickListener {

	private static final int[] GUIDES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	private boolean first;
	private Button mBtnStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		first = getIntent().getBooleanExtra("first", true);
		// The preference defaults to true when the key is missing, so a fresh install falls
		// through to the guide.
		if (first && !getSharedPreferences("isfirst", MODE_PRIVATE).getBoolean("isfirst", true)) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.activity_guide);
		ArrayList<View> pages = new ArrayList<View>();
		for (int guide : GUIDES) {
			ImageView page = new ImageView(this);
			page.setImageResource(guide);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			pages.add(page);
		}
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setAdapter(new AdvAdapter(pages));
		mBtnStart = (Button) findViewById(R.id.btn_guide_start);
		mBtnStart.setOnClickListener(this);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three images the start button shows only at position 2 and hides again if
				// the user swipes back.
				mBtnStart.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the start-up path opens the home screen; a guide opened from elsewhere just
		// finishes and returns to its caller.
		if (first) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
