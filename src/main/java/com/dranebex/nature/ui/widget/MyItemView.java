package com.dranebex.nature.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 个人中心的一行选项：左边图标和文字，右边箭头
 */
public class MyItemView extends LinearLayout {

	private ImageView mLeftImg;
	private TextView mText;

	public MyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mLeftImg = new ImageView(context);
		addView(mLeftImg, new LayoutParams(2 * pad, 2 * pad));
		mText = new TextView(context);
		mText.setTextSize(16);
		mText.setTextColor(0xFF333333);
		mText.setPadding(pad, 0, 0, 0);
		addView(mText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView arrow = new TextView(context);
		arrow.setText(">");
		arrow.setTextColor(0xFF686868);
		addView(arrow);
	}

	public void setLeftImgAndText(int drawableRes, String text) {
		mLeftImg.setImageResource(drawableRes);
		mText.setText(text);
	}
}
