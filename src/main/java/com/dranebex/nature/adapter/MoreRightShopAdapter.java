/*
 * Shows stores in a list, one row each, with the store name cut to six characters and an icon
 * loaded from a base URL joined with an image path. The caller gives the list at construction and
 * can swap it later with changeData, which refreshes the view. getView reuses recycled rows
 * through a holder kept in each view's tag.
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
import com.dranebex.nature.entity.ShoperIndexEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表适配器
 */
public class MoreRightShopAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * Replaced by the constructor's argument. changeData stores an empty list in place of null.
     */
    List<ShoperIndexEntity> datas = new ArrayList<ShoperIndexEntity>();

    public MoreRightShopAdapter(Context mContext, List<ShoperIndexEntity> datas) {
        this.mContext = mContext;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    public void changeData(List<ShoperIndexEntity> datas) {
        if (datas == null) {
            this.datas = new ArrayList<ShoperIndexEntity>();
        } else {
            this.datas = datas;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the store entity, so a caller that needs the
        // entity must index its own list.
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
        String title = datas.get(position).getStoreName();
        if (!TextUtils.isEmpty(title)) {
            // A title longer than six characters keeps its first six and gains an ellipsis, so
            // "ABCDEFGH" shows as "ABCDEF…". A null or empty title is set as it is, which clears
            // any text left on a recycled row.
            if (title.length() > 6) {
                holder.lable.setText(title.substring(0, 6) + "…");
            } else {
                holder.lable.setText(title);
            }
        } else {
            holder.lable.setText(title);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(datas.get(position).getBaseWebUrl()).append(datas.get(position).getImgPath());
        // The icon loads only when both the base URL and the path are non-empty. Otherwise the
        // default picture is set, so a recycled row never keeps the previous store's icon.
        if (!TextUtils.isEmpty(datas.get(position).getBaseWebUrl()) && !TextUtils.isEmpty(datas.get(position).getImgPath())) {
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
