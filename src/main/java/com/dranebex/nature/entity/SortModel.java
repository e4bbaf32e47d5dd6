/*
 * Holder for one brand: a long id, a name, a pinpai_Id string, a logo URL and sortLetters, each
 * stored as set.
 */
package com.dranebex.nature.entity;

/**
 * 按拼音首字母排序的车品牌
 */
public class SortModel {

	private long id;
	private String name;
	private String pinpai_Id;
	private String logoUrl;
	/**
	 * Nothing here derives sortLetters from name, so after setName the old value stays until the
	 * caller sets it again.
	 */
	private String sortLetters;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinpai_Id() {
		return pinpai_Id;
	}

	public void setPinpai_Id(String pinpai_Id) {
		this.pinpai_Id = pinpai_Id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
