/*
 * Serializable data holder for one advertisement record, with no logic of its own: every field is
 * private and is read or written only through its getter and setter, none of which validate,
 * convert or default anything. Unset fields stay at Java defaults, 0 for the long ids and for typ
 * and null for each string, so callers must handle null text fields.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

public class Advertise implements Serializable {
	/**
	 * Fixed Java serialization version; changing it makes Advertise objects serialized under the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private long adId;
	private long adminId;
	private String adminName;
	private String adTitle;
	private String adUrl;
	private String adLocation;
	private String adImagpath;
	private String adDesp;
	private String communityId;
	/**
	 * Kept as a raw string, like addTime below, so the accepted values and formats are set by
	 * whoever fills the object and are not checked here.
	 */
	private String isAlive;
	private String addTime;
	private int typ;
	private String baseWebUrl;
	
	

	public String getBaseWebUrl() {
		return baseWebUrl;
	}
	public void setBaseWebUrl(String baseWebUrl) {
		this.baseWebUrl = baseWebUrl;
	}
	public long getAdId() {
		return adId;
	}
	public void setAdId(long adId) {
		this.adId = adId;
	}
	public long getAdminId() {
		return adminId;
	}
	public void setAdminId(long adminId) {
		this.adminId = adminId;
	}
	public String getAdminName() {
		return adminName;
	}
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	public String getAdTitle() {
		return adTitle;
	}
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public String getAdUrl() {
		return adUrl;
	}
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	public String getAdLocation() {
		return adLocation;
	}
	public void setAdLocation(String adLocation) {
		this.adLocation = adLocation;
	}
	public String getAdImagpath() {
		return adImagpath;
	}
	public void setAdImagpath(String adImagpath) {
		this.adImagpath = adImagpath;
	}
	public String getAdDesp() {
		return adDesp;
	}
	public void setAdDesp(String adDesp) {
		this.adDesp = adDesp;
	}
	public String getCommunityId() {
		return communityId;
	}
	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}
	public String getIsAlive() {
		return isAlive;
	}
	public void setIsAlive(String isAlive) {
		this.isAlive = isAlive;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public int getTyp() {
		return typ;
	}
	public void setTyp(int typ) {
		this.typ = typ;
	}
	
	
}
