package com.dranebex.nature.model;

/**
 * 商城首页推荐商品，价格以分计
 */
public class ShopHomeCommandModel {
	private int goodsId;
	private int discountPrice;
	private int originalPrice;
	private String basePath;
	private String microUrl;

	public int getGoodsId() {
		return goodsId;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public int getOriginalPrice() {
		return originalPrice;
	}

	public String getBasePath() {
		return basePath;
	}

	public String getMicroUrl() {
		return microUrl;
	}
}
