/*
 * Serializable record of one nearby shop: id, name, owner, phone, image location, booking count,
 * rating, opening hours and coordinates. Every method is a plain accessor, so values are kept
 * exactly as set with no parsing or checks.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 周边商家（shfw/getshoperindex 的 list 条目）
 */
public class ShoperIndexEntity implements Serializable {

	/**
	 * Fixed serial version, so Java does not compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	private int storeId;// 店铺id
	private String storeName;// 店铺名
	private String storeManName;// 店主
	private String phone;// 电话
	private String baseWebUrl;// 服务器路径
	/**
	 * imgPath and baseWebUrl are stored apart, and nothing here joins them.
	 */
	private String imgPath;// 图片路径
	private int orderCount;// 预约次数
	/**
	 * The rating is a String, so it must be parsed before any numeric comparison.
	 */
	private String couIntegral;// 星级
	private String busHours;// 营业时间
	/**
	 * Coordinates are Strings, so they must be parsed, e.g. with Double.parseDouble, before any
	 * distance math; empty text makes that call throw NumberFormatException.
	 */
	private String latitude;
	private String longitude;

	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getStoreManName() {
		return storeManName;
	}
	public void setStoreManName(String storeManName) {
		this.storeManName = storeManName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getBaseWebUrl() {
		return baseWebUrl;
	}
	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public int getOrderCount() {
		return orderCount;
	}
	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}
	public String getCouIntegral() {
		return couIntegral;
	}
	public void setCouIntegral(String couIntegral) {
		this.couIntegral = couIntegral;
	}
	public String getBusHours() {
		return busHours;
	}
	public void setBusHours(String busHours) {
		this.busHours = busHours;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
