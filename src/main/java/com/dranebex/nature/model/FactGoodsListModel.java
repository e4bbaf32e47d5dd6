/*
 * Read-only order line: goods id, two path strings, name, count and a discount price in int cents,
 * e.g. 1990 for 19.90.
 */
package com.dranebex.nature.model;

/**
 * 实物订单内的一件商品，价格以分为单位
 */
public class FactGoodsListModel {

	private int goodsId;
	private String basePath;
	private String microUrl;
	private String goodsName;
	private int count;
	private int discountPrice;

	public int getGoodsId() {
		return goodsId;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getMicroUrl() {
		return microUrl;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getCount() {
		return count;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}
}
