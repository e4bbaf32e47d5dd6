/*
 * Serializable data holder for one entry with id, title, image, link and description fields, all
 * stored unchanged by plain accessors. The description field has two accessor pairs,
 * getDescription with setDescription and getDesc with setDesc, which read and write the same
 * value, so callers may use either name and both must be kept when renaming.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

public class HomeService implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String title;//标题
	private long adminID;//运营商ID
	private String imagePath;//图片地址
	private String adminName;//运营商名称
	private int location;//位置
	private String description;//描述
	private String toUrl;//链接URL
	private String baseWebUrl;//服务器地址
	private int type;
	private String isAlive;//是否有效
	private String addTime;//添加时间
	/**
	 * Static accessor that returns the fixed serialization version constant; it does not depend on
	 * any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public int getLocation() {
		return location;
	}
	
	public String getDescription() {
		return description;
	}
	public void setLocation(int location) {
		this.location = location;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	
	/** 首页ID*/
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	/** 标题*/
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	/**运营商id*/
	public long getAdminID() {
		return adminID;
	}
	public void setAdminID(long adminID) {
		this.adminID = adminID;
	}
	/** 图片*/
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	/** 运营商名字*/
	public String getAdminName() {
		return adminName;
	}
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	/** 描述*/
	public String getDesc() {
		return description;
	}
	public void setDesc(String desc) {
		this.description = desc;
	}
	/** 点击进入二级 URL*/
	public String getToUrl() {
		return toUrl;
	}
	public void setToUrl(String toUrl) {
		this.toUrl = toUrl;
	}
	/** 服务器地址*/
	public String getBaseWebUrl() {
		return baseWebUrl;
	}
	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}
	/**
	 * type and location are plain ints defaulting to 0; nothing here limits their range.
	 */
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/** 是否有效
	 * @return */
	public String getIsAlive() {
		return isAlive;
	}
	public void setIsAlive(String isAlive) {
		this.isAlive = isAlive;
	}
	/** 添加时间*/
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	
	
	
	/**
	 * Prints every field, including description only once even though it has two accessor names;
	 * null strings print as null.
	 */
	@Override
	public String toString() {
		return "HomeService [id=" + id + ", title=" + title + ", adminID="
				+ adminID + ", imagePath=" + imagePath + ", adminName="
				+ adminName + ", location=" + location + ", description="
				+ description + ", toUrl=" + toUrl + ", baseWebUrl="
				+ baseWebUrl + ", type=" + type + ", isAlive=" + isAlive
				+ ", addTime=" + addTime + "]";
	}
	
	
}
