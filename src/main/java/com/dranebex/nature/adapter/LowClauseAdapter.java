/*
 * Each string in the list becomes one row, written unchanged into the tv_clause text view of
 * item_low_clause.
 */
package com.dranebex.nature.adapter;

import android.content.Context;

import com.dranebex.nature.R;

import java.util.List;

/**
 * 法务套餐的条款，一条一行
 */
public class LowClauseAdapter extends CommonAdapter<String> {

	public LowClauseAdapter(Context context, List<String> clauses) {
		super(context, clauses, R.layout.item_low_clause);
	}

	@Override
	public void convert(ViewHolder helper, String item) {
		helper.setText(R.id.tv_clause, item);
	}
}
