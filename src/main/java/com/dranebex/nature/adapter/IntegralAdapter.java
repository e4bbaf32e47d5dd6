/*
 * Fills each review row with nickname, star rating, text and time; setData swaps the whole list
 * and redraws.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.widget.RatingBar;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Integral;

import java.util.List;

/**
 * 店铺评价列表：昵称、星级、内容、时间
 */
public class IntegralAdapter extends CommonAdapter<Integral> {

	public IntegralAdapter(Context context, List<Integral> datas) {
		super(context, datas, R.layout.item_integral);
	}

	public void setData(List<Integral> datas) {
		mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, Integral item) {
		// The int score widens to a float rating, so a score of 4 sets the bar to 4.0; the bar is
		// fetched through getView's unchecked cast.
		helper.setText(R.id.tv_integral_nick, item.getUserNick());
		((RatingBar) helper.getView(R.id.rb_integral_star)).setRating(item.getIntNum());
		helper.setText(R.id.tv_integral_content, item.getContent());
		helper.setText(R.id.tv_integral_time, item.getAddTime());
	}
}
