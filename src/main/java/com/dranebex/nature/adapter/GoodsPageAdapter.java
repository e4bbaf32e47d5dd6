/*
 * Pager for the goods detail screen: page i is the fragment at index i of the supplied list, so
 * the list's order is the page order and its size is the page count.
 */
package com.dranebex.nature.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 商品详情的页：商品信息、评价
 */
public class GoodsPageAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public GoodsPageAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
