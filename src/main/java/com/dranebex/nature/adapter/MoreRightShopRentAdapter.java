/*
 * Shows rent entries with the same row layout as the store list: a label of at most six characters
 * plus an icon built from a base URL and an image URL. Which field fills the label depends on a
 * selector fixed at construction. changeData swaps the list and refreshes the view, and rows are
 * reused through a tag-held holder.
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
import com.dranebex.nature.entity.Zrj_ShopRent;

import java.util.ArrayList;
import java.util.List;

public class MoreRightShopRentAdapter extends BaseAdapter {

  private Context mContext;
  private LayoutInflater inflater;
  /**
   * Chosen once in the constructor and read on every bind. The values 4 and 6 take the display
   * title, 5 takes the comment, and any other value leaves the title null, so the label shows
   * empty.
   */
  private int selectedItem;
  List<Zrj_ShopRent> datas = new ArrayList<Zrj_ShopRent>();

  public MoreRightShopRentAdapter(Context mContext, List<Zrj_ShopRent> datas, int selectedItem) {
    this.mContext = mContext;
    this.datas = datas;
    this.selectedItem = selectedItem;
    inflater = LayoutInflater.from(mContext);
  }

  public void changeData(List<Zrj_ShopRent> datas) {
    if (datas == null) {
      this.datas = new ArrayList<Zrj_ShopRent>();
    } else {
      this.datas = datas;
    }
    this.notifyDataSetChanged();
  }

  @Override
  public int getCount() {

    // Guards against a null list passed to the constructor. changeData never stores null.
    return datas == null ? 0 : datas.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the boxed position rather than the rent entry.
    return position;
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
      convertView = inflater.inflate(R.layout.item_morelistone, null);
      holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
      holder.lable = (TextView) convertView.findViewById(R.id.tex_lable);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    String title = null;

    if (selectedItem == 4 || selectedItem == 6) {
      title = datas.get(position).getDisplayTitle();
    } else if (selectedItem == 5) {
      title = datas.get(position).getComment();
    }

    // The six-character cut works as in the store list. For example, with selector 5 and a
    // nine-character comment, the label shows the first six characters and "…".
    if (!TextUtils.isEmpty(title)) {
      if (title.length() > 6) {
        holder.lable.setText(title.substring(0, 6) + "…");
      } else {
        holder.lable.setText(title);
      }
    } else {
      holder.lable.setText(title);
    }

    StringBuilder sb = new StringBuilder();
    sb.append(datas.get(position).getBaseWebUrl()).append(datas.get(position).getImgUrl());
    // The image is fetched only when both URL parts are present. Otherwise the default picture
    // replaces whatever the recycled row showed.
    if (!TextUtils.isEmpty(datas.get(position).getBaseWebUrl()) && !TextUtils.isEmpty(datas.get(position).getImgUrl())) {
      HFBAppApplication.bitmapUtil.display(holder.icon, sb.toString());
    } else {
      holder.icon.setImageResource(R.drawable.default_big);
    }
    return convertView;
  }

  class ViewHolder {
    ImageView icon;
    TextView lable;
  }
}
