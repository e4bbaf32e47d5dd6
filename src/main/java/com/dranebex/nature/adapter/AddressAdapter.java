/*
 * Binds shipping addresses into rows showing the name, the phone, and the province, city, area and
 * detail joined without separators. The default, edit and delete taps for a row's address all go
 * to one AddressListener.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Address;

import java.util.List;

/**
 * 收货地址列表：姓名、电话、完整地址，可设为默认、编辑、删除
 */
public class AddressAdapter extends CommonAdapter<Address> {

	public interface AddressListener {
		void setEdit(Address address);

		void setDele(Address address);

		void setDefault(Address address);
	}

	/**
	 * Must be set before any row is tapped; the click handlers call it without a null check.
	 */
	private AddressListener mListener;

	public AddressAdapter(Context context, List<Address> list) {
		super(context, list, R.layout.item_address);
	}

	public void setListener(AddressListener listener) {
		this.mListener = listener;
	}

	public void changeData(List<Address> list) {
		mDatas = list;
		notifyDataSetChanged();
	}

	public void addData(List<Address> list) {
		// Appends into mDatas in place, then redraws.
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, final Address address) {
		helper.setText(R.id.tv_address_name, address.getReceiptName());
		helper.setText(R.id.tv_address_phone, address.getTelPhone());
		helper.setText(R.id.tv_address_info, address.getAddressProv() + address.getAddressCity()
				+ address.getAddressArea() + address.getAddressInfo());
		// A defultIndex of 1 marks the default address; any other value counts as not default.
		boolean isDefault = address.getDefultIndex() == 1;
		TextView mDefault = helper.getView(R.id.tv_address_default);
		mDefault.setText(isDefault ? "默认地址" : "设为默认");
		mDefault.setSelected(isDefault);
		// The tap is wired even when the row is already the default, so setDefault can receive the
		// current default.
		mDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.setDefault(address);
			}
		});
		helper.getView(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.setEdit(address);
			}
		});
		helper.getView(R.id.tv_address_dele).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.setDele(address);
			}
		});
	}
}
