package com.dranebex.nature.model;

/**
 * 商品列表中的商品（猜你喜欢、分类商品），价格以分计
 */
public class ShopPreModel {
	private int goodsId;
	private String goodsName;
	private String smallbasePath;
	private String smallmicroUrl;
	private int discountPrice;

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getSmallbasePath() {
		return smallbasePath;
	}

	public String getSmallmicroUrl() {
		return smallmicroUrl;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}
}
