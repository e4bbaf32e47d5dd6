/*
 * Holder for one recommended product: add time, base URL, image path, flag, long goods id, name,
 * original price and state, each stored exactly as set with no checks.
 */
package com.dranebex.nature.entity;

/**
 * 首页推荐商品（user/pageUser 的 preferentialList 条目）
 */
public class HomeRecommend {

	private String addTime;
	private String basePathUrl;
	private String imagePath;
	private int flag;
	private long goodsId;
	private String goodsname;
	/**
	 * The original price is a String, so a caller parses it before any arithmetic; an empty or
	 * non-numeric value is stored here without complaint.
	 */
	private String originalPrice;
	private int state;

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getBasePathUrl() {
		return basePathUrl;
	}

	public void setBasePathUrl(String basePathUrl) {
		this.basePathUrl = basePathUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public void setGoodsname(String goodsname) {
		this.goodsname = goodsname;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public void setOriginalPrice(String originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setState(int state) {
		this.state = state;
	}
}
