/*
 * Binds each car to a row showing its hphm value and its brand and version names joined by a
 * space; changeData swaps in a new list and redraws.
 */
package com.dranebex.nature.adapter;

import android.content.Context;

import com.dranebex.nature.R;
import com.dranebex.nature.entity.MyCar;

import java.util.List;

/**
 * 我的车辆列表：车牌号、品牌和车型
 */
public class CarChoseAdapter extends CommonAdapter<MyCar> {

	public CarChoseAdapter(Context context, List<MyCar> list) {
		super(context, list, R.layout.item_car);
	}

	public void changeData(List<MyCar> list) {
		mDatas = list;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, MyCar car) {
		helper.setText(R.id.tv_car_hphm, car.getHphm());
		helper.setText(R.id.tv_car_name, car.getBrandName() + " " + car.getVersionName());
	}
}
