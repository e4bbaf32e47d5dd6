/*
 * Plain holder for one flash-sale entry: the sale id, an image path and base URL, three price
 * strings, start and end times, the goods id and the remaining count. Every method is a getter or
 * setter that stores or returns a field as given, with no parsing or checks.
 */
package com.dranebex.nature.entity;

/**
 * 首页疯抢商品（user/pageUser 的 shopRobList 条目），价格单位为分
 */
public class HomeBuying {

	private int id;// 疯抢活动id
	private String imagPath;
	private String baseWebUrl;
	private String discountPrice;
	/**
	 * Prices stay Strings, and per the class comment they count cents, so "1990" must be parsed
	 * and divided by 100 to show 19.90.
	 */
	private String originalPrice;// 原价
	private String robPrice;// 抢购价
	private String robEndTime;
	private String robStartTime;
	/**
	 * goodsId names the product, while id names the sale.
	 */
	private int goodsId;
	private int crazyCount;// 剩余数量

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImagPath() {
		return imagPath;
	}

	public void setImagPath(String imagPath) {
		this.imagPath = imagPath;
	}

	public String getBaseWebUrl() {
		return baseWebUrl;
	}

	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public String getRobPrice() {
		return robPrice;
	}

	public void setRobPrice(String robPrice) {
		this.robPrice = robPrice;
	}

	public String getRobEndTime() {
		return robEndTime;
	}

	public void setRobEndTime(String robEndTime) {
		this.robEndTime = robEndTime;
	}

	public String getRobStartTime() {
		return robStartTime;
	}

	public void setRobStartTime(String robStartTime) {
		this.robStartTime = robStartTime;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public int getCrazyCount() {
		return crazyCount;
	}

	public void setCrazyCount(int crazyCount) {
		this.crazyCount = crazyCount;
	}
}
