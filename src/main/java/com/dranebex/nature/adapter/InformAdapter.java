/*
 * Binds message entries to rows of title, time and content. The list can be replaced or extended,
 * and each bind wires the row's handlers to the current listener.
 */
package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Information;

import java.util.ArrayList;

/**
 * 消息列表：点击交给getInform，长按的菜单交给deleatInform
 */
public class InformAdapter extends CommonAdapter<Information> {

	public interface InformAdapterListene {
		void getInform(Information infor);

		void deleatInform(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
	}

	private InformAdapterListene mListener;

	public InformAdapter(Context context, ArrayList<Information> list) {
		// A null list is swapped for an empty one, so appendData has a list to add to from the
		// start.
		super(context, list == null ? new ArrayList<Information>() : list, R.layout.item_inform);
	}

	public void setListener(InformAdapterListene listener) {
		this.mListener = listener;
	}

	public void changeData(ArrayList<Information> list) {
		mDatas = list;
		notifyDataSetChanged();
	}

	public void appendData(ArrayList<Information> list) {
		// Adds to the list the adapter already holds, which is the caller's list from the
		// constructor or from changeData.
		mDatas.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, final Information infor) {
		helper.setText(R.id.tv_inform_title, infor.getTitle());
		helper.setText(R.id.tv_inform_time, infor.getTime());
		helper.setText(R.id.tv_inform_content, infor.getContent());
		// Handlers are set again on every bind, so a recycled row reports the item it now shows
		// rather than the one it first showed.
		View row = helper.getConvertView();
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.getInform(infor);
			}
		});
		row.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				mListener.deleatInform(menu, v, menuInfo);
			}
		});
	}
}
