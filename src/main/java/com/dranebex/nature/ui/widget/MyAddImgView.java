package com.dranebex.nature.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加图片：已选图片的缩略图排成一行，最后是添加按钮；点击添加按钮的动作由使用者设置
 */
public class MyAddImgView extends LinearLayout {

	private TextView addBtn;
	private List<String> listData = new ArrayList<String>();
	private int size;

	public MyAddImgView(Context context) {
		this(context, null);
	}

	public MyAddImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		size = (int) (64 * getResources().getDisplayMetrics().density);
		addBtn = new TextView(context);
		addBtn.setText("+");
		addBtn.setTextSize(30);
		addBtn.setTextColor(getResources().getColor(R.color.color_text_gray));
		addBtn.setGravity(Gravity.CENTER);
		addBtn.setBackgroundResource(R.drawable.bg_add_img);
		addView(addBtn, new LayoutParams(size, size));
	}

	public View getAddBtn() {
		return addBtn;
	}

	/**
	 * 已选图片的本地路径
	 */
	public List<String> getListData() {
		return listData;
	}

	/**
	 * 在添加按钮前显示本地路径为path的图片
	 */
	public void addImgToView(String path) {
		listData.add(path);
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LayoutParams params = new LayoutParams(size, size);
		params.rightMargin = size / 8;
		addView(image, getChildCount() - 1, params);
		HFBAppApplication.bitmapUtil.display(image, path);
	}
}
