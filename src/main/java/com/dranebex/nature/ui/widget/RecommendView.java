package com.dranebex.nature.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.HomeRecommend;
import com.dranebex.nature.util.Utils;

import java.util.List;

/**
 * 首页推荐商品的一行，每行两件：图片、名称、原价（分）；点击交给RecommendListener
 */
public class RecommendView extends LinearLayout {

	private RecommendListener mListener;

	public RecommendView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	public void setData(List<HomeRecommend> recommends) {
		removeAllViews();
		for (final HomeRecommend recommend : recommends) {
			LinearLayout item = new LinearLayout(getContext());
			item.setOrientation(VERTICAL);
			ImageView image = new ImageView(getContext());
			image.setImageResource(R.drawable.default_big);
			HFBAppApplication.bitmapUtil.display(image, recommend.getBasePathUrl() + recommend.getImagePath());
			item.addView(image);
			TextView name = new TextView(getContext());
			name.setText(recommend.getGoodsname());
			item.addView(name);
			TextView price = new TextView(getContext());
			price.setText(getResources().getString(R.string.money)
					+ Utils.changeDouble(Double.parseDouble(recommend.getOriginalPrice()) / 100));
			item.addView(price);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.getRecommend(recommend);
					}
				}
			});
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setListener(RecommendListener listener) {
		mListener = listener;
	}

	public interface RecommendListener {
		void getRecommend(HomeRecommend recommend);
	}
}
