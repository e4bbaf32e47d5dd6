/*
 * Shows the shopping cart rows and lets the user tick items, change quantities and delete an item
 * through the server. getView copies each model's selected flag and count into two maps keyed by
 * position. The tick and plus/minus listeners change both the map and the model, redraw, and pass
 * the whole list to the OnContentStateChangedListener if one is set. Deleting runs in steps: the
 * delete icon stores the row and opens a DeleteDialog whose confirm callback, onSubimt, posts the
 * request. On a successful reply, removing the row is left to OntifyResetView.onResetView.
 */
package com.dranebex.nature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.dranebex.nature.R;
import com.dranebex.nature.application.HFBAppApplication;
import com.dranebex.nature.model.ShoppingCarModel;
import com.dranebex.nature.ui.view.DefineProgressDialog;
import com.dranebex.nature.ui.widget.DeleteDialog;
import com.dranebex.nature.util.HttpHelper;
import com.dranebex.nature.util.JSONParserHelper;
import com.dranebex.nature.util.NumUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCarAdapter extends BaseAdapter implements
		DeleteDialog.DialogBtnOnClickListener {

	private LayoutInflater mInflater;
	private List<ShoppingCarModel> list;
	private Context context;
	/**
	 * Selection and count per row position, refilled from the model on each getView; the listeners
	 * read them to find the current value.
	 */
	private Map<Integer, Boolean> isSelected;
	private Map<Integer, Integer> curCount;
	private BitmapUtils bitmapUtil;
	private OnContentStateChangedListener listener;

	// 购物车修改内容的监听
	public interface OnContentStateChangedListener {
		public void onContentStateChanged(List<ShoppingCarModel> list);
	}

	public OnContentStateChangedListener getOnContentStateChangedListener() {
		return listener;
	}

	public void setOnContentStateChangedListener(
			OnContentStateChangedListener listener) {
		this.listener = listener;
	}

	@SuppressLint("UseSparseArrays")
	public ShoppingCarAdapter(Context context, List<ShoppingCarModel> list,
			OntifyResetView resetListener) {
		super();
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
		isSelected = new HashMap<Integer, Boolean>();
		curCount = new HashMap<Integer, Integer>();
		bitmapUtil = new BitmapUtils(context);
		this.resetListener = resetListener;
		predialog = new DefineProgressDialog(context);
	};

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Refills the same list object with the same items in the same order, so references held to
	 * the list stay valid.
	 */
	private void resetData() {
		List<ShoppingCarModel> data = new ArrayList<ShoppingCarModel>();
		for (ShoppingCarModel model : list) {
			data.add(model);
		}
		list.clear();
		list.addAll(data);
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {

		ShopingHolder holder;
		if (v == null) {
			holder = new ShopingHolder();
			v = mInflater.inflate(R.layout.item_shoppingcar_goods, null);
			holder.checkBox = (ImageView) v.findViewById(R.id.iv_checkbox);
			holder.thumb = (ImageView) v.findViewById(R.id.iv_thumb);
			holder.title = (TextView) v.findViewById(R.id.tv_title);
			holder.price = (TextView) v.findViewById(R.id.tv_price);
			holder.oldPrice = (TextView) v.findViewById(R.id.tv_oldPrice);
			holder.jia = (LinearLayout) v.findViewById(R.id.tv_jiahao);
			holder.jian = (LinearLayout) v.findViewById(R.id.tv_jianhao);
			holder.count = (TextView) v.findViewById(R.id.tv_count);
			holder.btnDelete = (ImageView) v.findViewById(R.id.btn_del);
			v.setTag(holder);
		} else {
			holder = (ShopingHolder) v.getTag();
		}
		final ShoppingCarModel model = list.get(position);
		// These entries are filled before any listener of this row can fire, so the get calls in
		// the listeners below find an entry for position.
		isSelected.put(position, model.isSelected());
		curCount.put(position, model.getCount());
		bitmapUtil.display(holder.thumb, model.getThumbUrl());
		holder.title.setText(model.getTitle());
		// Prices are parsed as numbers and divided by 100, so "1999" becomes 19.99 before
		// formatting.
		holder.price.setText("￥"
				+ NumUtils.formatFloat((Float.parseFloat(model.getPrice()) / 100)));
		holder.oldPrice.setText("￥"
				+ NumUtils.formatFloat((Float.parseFloat(model.getOldPrice()) / 100)));
		holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.count.setText(model.getCount() + "");
		// The tick image follows the model's flag, so toggling the model and redrawing is enough
		// to update it.
		holder.checkBox
				.setImageResource(model.isSelected() ? R.drawable.btn_xuanze_pressed
						: R.drawable.icon_weixuan);

		// 删除单项
		holder.btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog callback takes no arguments, so the row to delete is kept in curPos
				// and curModel. Opening another dialog before confirming overwrites them.
				curPos = position;
				curModel = model;
				System.out.println("curPos--->" + curPos);
				dialog = new DeleteDialog(context);
				dialog.setDialogBtnOnClickListener(ShoppingCarAdapter.this);
				dialog.show();
			}
		});

		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "checkBox");
				// Toggles the flag in both the map and the model, redraws, then hands the whole
				// list to the listener.
				boolean flag = isSelected.get(position);
				isSelected.remove(position);
				isSelected.put(position, !flag);
				model.setSelected(!flag);
				ShoppingCarAdapter.this.notifyDataSetChanged();
				if (listener != null) {
					listener.onContentStateChanged(list);
				}
			}
		});

		holder.jia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e(TAG, "jia");
				// Counts are capped at 99: 98 becomes 99, while 99 fails the test and nothing
				// changes.
				if (curCount.get(position) <= 98) {
					int count = curCount.get(position) + 1;
					curCount.remove(position);
					curCount.put(position, count);
					model.setCount(count);
					ShoppingCarAdapter.this.notifyDataSetChanged();
					if (listener != null) {
						listener.onContentStateChanged(list);
					}
				}
			}
		});
		holder.jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "jian");
				// Counts stay at 1 or more: 2 becomes 1, while 1 fails the test and nothing
				// changes.
				if (curCount.get(position) >= 2) {
					int count = curCount.get(position) - 1;
					curCount.remove(position);
					curCount.put(position, count);
					model.setCount(count);
					ShoppingCarAdapter.this.notifyDataSetChanged();
					if (listener != null) {
						listener.onContentStateChanged(list);
					}
				}
			}
		});
		return v;
	}

	class ShopingHolder {
		private ImageView checkBox;
		private ImageView thumb;
		private TextView title;
		private TextView price;
		private TextView oldPrice;
		private LinearLayout jia;
		private LinearLayout jian;
		private TextView count;
		private ImageView btnDelete;
	}

	private static final String TAG = "ShoppingCarAdapter";
	private DefineProgressDialog predialog;

	/**
	 * Sends the cart entry id as a string in a JSON body; the path ends with the logged-in user's
	 * id, so a login user must be present.
	 */
	private void deleteGoods(int position, final ShoppingCarModel model) {
		JSONObject p = new JSONObject();
		try {
			p.put("cartListId", model.getCarListId() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpHelper.doPost("http://shop.example/zrjhfb/shoppingCart/deleteGoodsInShoppingCart/"
				+ HFBAppApplication.instance.getLoginUser().getUserID(),
				p.toString(), new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(context, "网络错误,请稍后重试", Toast.LENGTH_SHORT)
								.show();
						// Both outcomes dismiss the progress dialog that onSubimt shows.
						predialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						predialog.dismiss();
						// lowConsult decides success from the reply body; only then is onResetView
						// called with the list and curPos, and the adapter does not remove the row
						// itself.
						boolean flag = JSONParserHelper.lowConsult(responseInfo.result);
						if (flag) {
							Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT)
									.show();
							resetListener.onResetView(list, curPos);
						} else {
							Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	private int curPos;
	private DeleteDialog dialog;
	private ShoppingCarModel curModel;

	@Override
	public void onSubimt() {
		System.out.println("onSubimt:curPos--->" + curPos);
		deleteGoods(curPos, curModel);
		predialog.show();
	}

	/**
	 * Passed to the constructor and called after a successful delete with the adapter's list and
	 * the deleted row's position.
	 */
	public interface OntifyResetView {
		public void onResetView(List<ShoppingCarModel> list, int pos);
	}

	private OntifyResetView resetListener;
}
