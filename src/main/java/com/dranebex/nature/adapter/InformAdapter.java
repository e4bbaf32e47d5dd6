package com.dranebex.nature.adapter;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.Information;

import java.util.ArrayList;

/**
 * 消息列表：点击交给getInform，长按的菜单交给deleatInform
 */
public class InformAdapter extends BaseAdapter {

	public interface InformAdapterListene {
		void getInform(Information infor);

		void deleatInform(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
	}

	private Context mContext;
	private ArrayList<Information> mList;
	private InformAdapterListene mListener;

	public InformAdapter(Context context, ArrayList<Information> list) {
		this.mContext = context;
		this.mList = list == null ? new ArrayList<Information>() : list;
	}

	public void setListener(InformAdapterListene listener) {
		this.mListener = listener;
	}

	public void changeData(ArrayList<Information> list) {
		mList = list;
		notifyDataSetChanged();
	}

	public void appendData(ArrayList<Information> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Information getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_inform, parent, false);
		}
		final Information infor = mList.get(position);
		((TextView) convertView.findViewById(R.id.tv_inform_title)).setText(infor.getTitle());
		((TextView) convertView.findViewById(R.id.tv_inform_time)).setText(infor.getTime());
		((TextView) convertView.findViewById(R.id.tv_inform_content)).setText(infor.getContent());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.getInform(infor);
			}
		});
		convertView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				mListener.deleatInform(menu, v, menuInfo);
			}
		});
		return convertView;
	}
}
