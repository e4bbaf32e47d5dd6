/*
 * Lists ordered goods so the user can rate each one with stars and write a comment. Each row
 * writes into the activity's static mIntegrals map under the item's id, and that map must already
 * hold an entry for every listed id. A row's open or closed state is stored on its entity, so
 * getView redraws it the same way after recycling. Tapping the arrow runs MyOnClickListener, which
 * toggles the panel and attaches the row's text watcher. The holder keeps at most one watcher per
 * row and removes it before each rebind.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dranebex.nature.R;
import com.dranebex.nature.activity.MyPublishEvaluateActivity;
import com.dranebex.nature.entity.MyOrderIntegralEntity;
import com.dranebex.nature.entity.SaveGoodsIntegralEntity;
import com.dranebex.nature.util.L;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyPublishEvaluateAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyOrderIntegralEntity> mList;
	/**
	 * Shared across getView calls and overwritten on each one. The listeners get their row's
	 * holder passed in (MyOnClickListener) or capture only the position, so they never read this
	 * field later.
	 */
	private ViewHolder holder = null;

	public MyPublishEvaluateAdapter(Context context,
			List<MyOrderIntegralEntity> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	public void setData(List<MyOrderIntegralEntity> list){
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the list adapters above, returns the entity itself.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_mypublish_evaluate, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.iv_item_mypublish);
			holder.ivShow = (ImageView) convertView
					.findViewById(R.id.iv_item_mypublish_showLayout);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_item_mypublish);
			holder.rlEvaluate = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_mypublish);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.ratingBar_item_mypublish);
			holder.etContent = (EditText) convertView
					.findViewById(R.id.et_item_mypublish);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The open state lives on the entity, so a recycled row is redrawn open or closed for the
		// item it now shows. The row's watcher still writes to the item it showed before, so it
		// goes before the field shows this item's own comment (empty while it is the default).
		holder.etContent.removeTextChangedListener(holder.watcher);
		// Reads this item's saved entry by id, which must exist in mIntegrals. The preset
		// default-praise text is shown as an empty field, and any other saved text is put back as
		// the user typed it.
		String comment = MyPublishEvaluateActivity.mIntegrals.get(mList.get(position).getId()).getContent();
		holder.etContent.setText("系统默认好评！".equals(comment) ? "" : comment);
		if(mList.get(position).isExpansion()){  //展开显示评价栏
			holder.rlEvaluate.setVisibility(View.VISIBLE);
			holder.ivShow.setImageResource(R.drawable.shangla);
			holder.etContent.requestFocus();
			InputMethodManager imm = 
		            (InputMethodManager) holder.etContent.getContext().
		            getSystemService(Context.INPUT_METHOD_SERVICE);
			// Focus goes to the field but the keyboard is hidden, so rebinding an open row while
			// scrolling does not pop the keyboard up. Only a tap on the arrow toggles it.
			imm.hideSoftInputFromWindow(holder.etContent.getWindowToken(), 0);
			// Added after the text is restored, so restoring the text does not write back to the
			// map. The final position ties this watcher to the item the row now shows.
			holder.etContent.addTextChangedListener(holder.watcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					L.l("position:" + position);					//改变了积分的内容
					MyPublishEvaluateActivity.mIntegrals.get(mList.get(position).getId()).setContent(s.toString()); 
				}
			});
		}else{				//不显示评价栏
			// No watcher is attached when the panel is closed. The field was cleared of the old
			// watcher above, so typing into it would change nothing.
			holder.rlEvaluate.setVisibility(View.GONE);
			holder.ivShow.setImageResource(R.drawable.xiala);
		}
		// A step of 1 out of 5 stars keeps ratings whole, so the int cast in the listener below
		// loses nothing.
		holder.ratingBar.setStepSize(1);
		holder.ratingBar.setNumStars(5);
		/**
		 * 点击显示评价的布局
		 */
		holder.ivShow.setOnClickListener(new MyOnClickListener(holder,position));
		// A new BitmapUtils is created on every bind and displays the entity's image URL directly.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(holder.image, mList.get(position).getImageUrl());
		holder.content.setText(mList.get(position).getContent());
		
		/**
		 * 评价星级
		 */
		holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				L.l("position:" + position);				//改变了积分的参数了,选择的星级
				// Stores the star count in this item's entry. The loop after it only logs each
				// entry in the map.
				MyPublishEvaluateActivity.mIntegrals.get(mList.get(position).getId()).setIntNum((int)rating);
				Set<Map.Entry<Integer, SaveGoodsIntegralEntity>> entrySet = MyPublishEvaluateActivity.mIntegrals.entrySet();
				Iterator<Map.Entry<Integer,SaveGoodsIntegralEntity>> iterator = entrySet.iterator();
				while(iterator.hasNext()){
					Map.Entry<Integer, SaveGoodsIntegralEntity> next = iterator.next();
					L.l("key:"+next.getKey()+";value:"+next.getValue().toString());
				}
			}
		});
		// Set after the listener above, so the stars shown are this item's and go to its own entry.
		holder.ratingBar.setRating(MyPublishEvaluateActivity.mIntegrals.get(mList.get(position).getId()).getIntNum());
		return convertView;
	}

	class ViewHolder {
		ImageView image;  //图片
		ImageView ivShow; //显示评价栏
		TextView content; //商品内容
		RelativeLayout rlEvaluate; //评价布局
		RatingBar ratingBar; //评分控件
		EditText etContent; //内容
		TextWatcher watcher; //内容的监听，每行只有一个
	}

	/**
	 * Toggles one row's evaluation panel, deciding by the panel's current visibility. It copies
	 * the result to the entity's expansion flag so the next getView draws the same state.
	 */
	class MyOnClickListener implements View.OnClickListener {

		private ViewHolder mHolder;
		private int location;

		public MyOnClickListener(ViewHolder mHolder, int location) {
			this.mHolder = mHolder;
			this.location = location;
		}

		@Override
		public void onClick(View v) {
			if (mHolder.rlEvaluate.getVisibility() == View.GONE) {
				mList.get(location).setExpansion(true);
				mHolder.rlEvaluate.setVisibility(View.VISIBLE);
				mHolder.etContent.setVisibility(View.VISIBLE);
				mHolder.ivShow.setImageResource(R.drawable.shangla);
				mHolder.etContent.setEnabled(true);
				mHolder.etContent.requestFocus();
				InputMethodManager imm = 
			            (InputMethodManager) mHolder.etContent.getContext().
			            getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggles the soft keyboard, so it opens when the panel opens while the keyboard
				// is closed.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// The previous watcher is removed first to keep one watcher per row. Otherwise
				// typing would also overwrite the entry of an item this row showed before.
				mHolder.etContent.removeTextChangedListener(mHolder.watcher);
				mHolder.etContent.addTextChangedListener(mHolder.watcher = new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						// Saves the typed text under the item at the captured location. The loop
						// after it only logs the map.
						MyPublishEvaluateActivity.mIntegrals.get(mList.get(location).getId()).setContent(s.toString()); 
						Set<Map.Entry<Integer, SaveGoodsIntegralEntity>> entrySet = MyPublishEvaluateActivity.mIntegrals.entrySet();
						Iterator<Map.Entry<Integer,SaveGoodsIntegralEntity>> iterator = entrySet.iterator();
						while(iterator.hasNext()){
							Map.Entry<Integer, SaveGoodsIntegralEntity> next = iterator.next();
							L.l("key:"+next.getKey()+";value:"+next.getValue().toString());
						}
					}
				});
			} else {
				mHolder.rlEvaluate.setVisibility(View.GONE);
				// Closing only hides the panel and clears the flag. The text already saved in
				// mIntegrals stays.
				mList.get(location).setExpansion(false);
				mHolder.ivShow.setImageResource(R.drawable.xiala);
			}
		}

	}

}
