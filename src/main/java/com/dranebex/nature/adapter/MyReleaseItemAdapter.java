/*
 * Lists the user's published entries: each row shows a title, time, approval text and an image.
 * setData swaps the list and refreshes the view, and rows are reused through a holder kept in the
 * view's tag.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.entity.MyReleaseEntity;

import java.util.ArrayList;

public class MyReleaseItemAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * May be null, because setData and the constructor store their argument as given. getCount and
	 * getItem handle that case.
	 */
	private ArrayList<MyReleaseEntity> mDatas;

	public MyReleaseItemAdapter(Context context,
			ArrayList<MyReleaseEntity> datas) {
		this.mContext = context;
		this.mDatas = datas;
	}

	public void setData(ArrayList<MyReleaseEntity> datas) {
		this.mDatas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list instead of indexing it.
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_myrelease, null);
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.iv_item_myrelease_image);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.tv_item_myrelease_title);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.tv_item_myrelease_type);
			holder.tvAddTime = (TextView) convertView
					.findViewById(R.id.tv_item_myrelease_addtime);
			holder.tvIsPassed = (TextView) convertView
					.findViewById(R.id.tv_item_myrelease_ispassed);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reached only when getCount was positive, which implies the list is non-null here.
		MyReleaseEntity entity = mDatas.get(position);
		holder.tvTitle.setText(entity.getTitle());
		holder.tvAddTime.setText(entity.getAddtime());
		// The approval state is shown as the entity's own text, with no mapping in this adapter.
		holder.tvIsPassed.setText(entity.getIsPassed());
		String imageUrl = entity.getImageUrl();
		// Loads only a non-empty URL; an empty one shows the default picture, not a recycled
		// row's image.
		if (!TextUtils.isEmpty(imageUrl)) {
			HFBAppApplication.bitmapUtil.display(holder.ivImage, imageUrl);
		} else {
			holder.ivImage.setImageResource(R.drawable.default_big);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView ivImage;
		TextView tvTitle, tvType, tvAddTime, tvIsPassed;
	}

}
