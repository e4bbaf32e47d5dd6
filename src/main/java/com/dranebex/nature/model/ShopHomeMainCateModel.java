package com.dranebex.nature.model;

import java.util.List;

/**
 * 商品一级分类及其二级分类
 */
public class ShopHomeMainCateModel {
	private int id;
	private String name;
	private String imageurl;
	private List<GoodsTypeModel> goodsType;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public List<GoodsTypeModel> getGoodsType() {
		return goodsType;
	}
}
