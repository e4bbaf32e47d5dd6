/*
 * Pager of package pages that hands its list of views straight to AdvAdapter.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 法务套餐：每个套餐一页
 */
public class LowPagerAdapter extends AdvAdapter {

	public LowPagerAdapter(Context context, List<View> views) {
		super(views);
	}
}
