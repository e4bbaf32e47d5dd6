package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Address;

import java.util.List;

/**
 * 收货地址列表：姓名、电话、完整地址，可设为默认、编辑、删除
 */
public class AddressAdapter extends BaseAdapter {

	public interface AddressListener {
		void setEdit(Address address);

		void setDele(Address address);

		void setDefault(Address address);
	}

	private Context mContext;
	private List<Address> mList;
	private AddressListener mListener;

	public AddressAdapter(Context context, List<Address> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void setListener(AddressListener listener) {
		this.mListener = listener;
	}

	public void changeData(List<Address> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void addData(List<Address> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Address getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
		}
		final Address address = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_address_name)).setText(address.getReceiptName());
		((TextView) convertView.findViewById(R.id.tv_address_phone)).setText(address.getTelPhone());
		((TextView) convertView.findViewById(R.id.tv_address_info)).setText(address.getAddressProv()
				+ address.getAddressCity() + address.getAddressArea() + address.getAddressInfo());
		TextView mDefault = (TextView) convertView.findViewById(R.id.tv_address_default);
		boolean isDefault = address.getDefultIndex() == 1;
		mDefault.setText(isDefault ? "默认地址" : "设为默认");
		mDefault.setSelected(isDefault);
		mDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.setDefault(address);
			}
		});
		convertView.findViewById(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.setEdit(address);
			}
		});
		convertView.findViewById(R.id.tv_address_dele).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.setDele(address);
			}
		});
		return convertView;
	}
}
