/*
 * Lists optional services for selection, each row showing a name and a price or a fixed "not used"
 * label. The list is held in one field that setData keeps non-null: changeData replaces it,
 * appendData adds to it, and both refresh the view.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Optional;
import com.dranebex.nature.util.Utils;

import java.util.ArrayList;

public class OptionalAdapter extends BaseAdapter {

	private ArrayList<Optional> optionals;
	private Context mContext;

	/**
	 * Turns null into an empty list, so getCount, getItem and appendData can use the field without
	 * checks.
	 */
	private void setData(ArrayList<Optional> data) {
		if (data == null) {
			this.optionals = new ArrayList<Optional>();
		} else {
			this.optionals = data;
		}
	}

	public void changeData(ArrayList<Optional> data) {
		this.setData(data);
		this.notifyDataSetChanged();
	}

	/**
	 * Adds to the stored list, which is the caller's own list object when one was passed in, so
	 * that caller's list grows as well.
	 */
	public void appendData(ArrayList<Optional> data) {
		if (data != null) {
			this.optionals.addAll(data);
		}
		this.notifyDataSetChanged();
	}
	public OptionalAdapter(Context mContext,ArrayList<Optional> data) {
		this.mContext = mContext;
		this.setData(data);
	}

	@Override
	public int getCount() {
		return optionals.size();
	}

	@Override
	public Optional getItem(int position) {
		return optionals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		ViewHold vh;
		if (cv == null) {
			cv = View.inflate(mContext, R.layout.item_car_server_chose, null);
			vh = new ViewHold();
			vh.chose = (ImageView) cv.findViewById(R.id.iv_sevice_chose_btn);
			vh.next = (ImageView) cv.findViewById(R.id.iv_sevice_chose_next);
			vh.content = (TextView) cv.findViewById(R.id.tv_sevice_chose_content);
			vh.price = (TextView) cv.findViewById(R.id.tv_sevice_chose_price);
			cv.setTag(vh);
		} else {
			vh = (ViewHold) cv.getTag();
		}
		Optional optional = getItem(position);
		// The arrow is hidden on every row, so the shared layout shows no next marker in this
		// list.
		vh.next.setVisibility(View.GONE);
		// Marks row 0 as selected. Nothing in this method sets the selection of any other row.
		if(position == 0){
			vh.chose.setSelected(true);
		}
		if(optional.isChose()){
			vh.content.setText(optional.getOptionalName());
			// The price is held in hundredths and divided by 100.0 before formatting, so 1250 is
			// passed as 12.5.
			vh.price.setText("￥"+Utils.changeDouble(optional.getPrice()/100.0));
		}else{
			vh.content.setText("不使用");
		}
		return cv;
	}

	class ViewHold {
		ImageView chose;
		ImageView next;
		TextView content;
		TextView price;
	}

}
