/*
 * Plain data holder with a getter and a setter per field and no logic or validation of its own.
 */
package com.dranebex.nature.entity;

/**
 * 活动/组合中的商品，价格以分计；activityGoodsId为加入购物车用的活动商品ID
 */
public class ActivityGoods {
	/**
	 * Identifies the goods item itself, as distinct from activityGoodsId.
	 */
	private int goodsId;
	private int activityGoodsId;
	private String goodsName;
	/**
	 * Two prices are kept side by side, activityPrice and goodsPrice, and nothing here relates or
	 * checks them.
	 */
	private double activityPrice;
	private double goodsPrice;
	/**
	 * The base and the image path are stored as separate strings, and this class does not join
	 * them.
	 */
	private String baseUrl;
	private String imageUrl;

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getActivityGoodsId() {
		return activityGoodsId;
	}

	public void setActivityGoodsId(int activityGoodsId) {
		this.activityGoodsId = activityGoodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public double getActivityPrice() {
		return activityPrice;
	}

	public void setActivityPrice(double activityPrice) {
		this.activityPrice = activityPrice;
	}

	public double getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(double goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
