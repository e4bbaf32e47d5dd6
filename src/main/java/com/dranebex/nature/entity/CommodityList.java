/*
 * Serializable data holder for one commodity record, built either empty and then filled by
 * setters, or in one call through the twelve-argument constructor. Stock and price are kept as
 * strings, so any arithmetic or comparison needs parsing by the caller, and toString prints every
 * field for logging or debugging.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

public class CommodityList implements Serializable {
	
	/**
	 * Fixed serialization version; changing it breaks deserializing CommodityList objects written
	 * with the old value.
	 */
	private static final long serialVersionUID = 1L;
	private int commodityId;//商品ID
	private int storeId;//店铺id
	private String comName;//商品名
	private String imageUrl;//图片路径
	private String reserve;//库存
	private String price;//价格
	private String addTime;//添加时间
	private String state;//是否在售	 Y ：在售 N：非在售
	private String addName;//添加人
	private String updName;//修改人
	private String lastUpdTime;//最后修改时间
	private String baseWebUrl;//服务器路径
	/**
	 * Leaves every field at its default, 0 for the two int ids and null for each string, until
	 * setters fill them.
	 */
	public CommodityList() {
	}
	/**
	 * Arguments are assigned in field declaration order; ten of them are strings, so passing two
	 * of those in swapped order compiles silently and stores them in the wrong fields.
	 */
	public CommodityList(int commodityId, int storeId, String comName,
			String imageUrl, String reserve, String price, String addTime,
			String state, String addName, String updName, String lastUpdTime,
			String baseWebUrl) {
		super();
		this.commodityId = commodityId;
		this.storeId = storeId;
		this.comName = comName;
		this.imageUrl = imageUrl;
		this.reserve = reserve;
		this.price = price;
		this.addTime = addTime;
		this.state = state;
		this.addName = addName;
		this.updName = updName;
		this.lastUpdTime = lastUpdTime;
		this.baseWebUrl = baseWebUrl;
	}
	
	public int getCommodityId() {
		return commodityId;
	}
	public int getStoreId() {
		return storeId;
	}
	public String getComName() {
		return comName;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public String getReserve() {
		return reserve;
	}
	public String getPrice() {
		return price;
	}
	public String getAddTime() {
		return addTime;
	}
	public String getState() {
		return state;
	}
	public String getAddName() {
		return addName;
	}
	public String getUpdName() {
		return updName;
	}
	public String getLastUpdTime() {
		return lastUpdTime;
	}
	public String getBaseWebUrl() {
		return baseWebUrl;
	}
	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setComName(String comName) {
		this.comName = comName;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setReserve(String reserve) {
		this.reserve = reserve;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setAddName(String addName) {
		this.addName = addName;
	}
	public void setUpdName(String updName) {
		this.updName = updName;
	}
	public void setLastUpdTime(String lastUpdTime) {
		this.lastUpdTime = lastUpdTime;
	}
	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}
	/**
	 * Concatenates all twelve fields in declaration order; null strings print as the text null
	 * instead of throwing.
	 */
	@Override
	public String toString() {
		return "CommodityList [commodityId=" + commodityId + ", storeId="
				+ storeId + ", comName=" + comName + ", imageUrl=" + imageUrl
				+ ", reserve=" + reserve + ", price=" + price + ", addTime="
				+ addTime + ", state=" + state + ", addName=" + addName
				+ ", updName=" + updName + ", lastUpdTime=" + lastUpdTime
				+ ", baseWebUrl=" + baseWebUrl + "]";
	}
	

	
}
