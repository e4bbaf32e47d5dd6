/*
 * Serializable data holder for one building record: private fields exposed only through plain
 * getter and setter pairs, with no validation or derived values. Location appears twice, as the
 * numeric estlng and estlat pair and as the text fields state, province, city, district and area,
 * and nothing here keeps the two in step.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

public class Building implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks deserializing Building objects written with
	 * the old value.
	 */
	private static final long serialVersionUID = 1L;
	private long buildingId;
	private String buildingName;
	private String buildingAddress;
	private String addTime;
	/**
	 * Both coordinates are primitive doubles, so an unset one reads as 0.0 rather than null, and
	 * the getter alone cannot tell it apart from a real zero.
	 */
	private double estlng;//经度
	private double estlat;//纬度
	private String state; 
	private String province;
	private String city;
	private String district;
	private String area;
	private String buildingNote;//备注
	/**
	 * Unlike buildingId, which is a long, the related ids adminID, communityID and propertyID are
	 * strings, so comparing them with numeric ids needs explicit conversion.
	 */
	private String adminID;//管理员ID
	private String communityID;//物业 ID
	/**
	 * addTime and updateTime are plain strings; no setter here stamps or compares them, so
	 * updateTime changes only when setUpdateTime is called.
	 */
	private String updateTime;//更新日期
	private String versionState;
	private String propertyID;
	private String keyText;//关键字
	
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public String getBuildingAddress() {
		return buildingAddress;
	}
	public void setBuildingAddress(String buildingAddress) {
		this.buildingAddress = buildingAddress;
	}
	public long getBuildingId() {
		return buildingId;
	}
	public void setBuildingId(long buildingId) {
		this.buildingId = buildingId;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public double getEstlng() {
		return estlng;
	}
	public void setEstlng(double estlng) {
		this.estlng = estlng;
	}
	public double getEstlat() {
		return estlat;
	}
	public void setEstlat(double estlat) {
		this.estlat = estlat;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	
	public String getBuildingNote() {
		return buildingNote;
	}
	public void setBuildingNote(String buildingNote) {
		this.buildingNote = buildingNote;
	}
	public String getAdminID() {
		return adminID;
	}
	public void setAdminID(String adminID) {
		this.adminID = adminID;
	}
	public String getCommunityID() {
		return communityID;
	}
	public void setCommunityID(String communityID) {
		this.communityID = communityID;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getVersionState() {
		return versionState;
	}
	public void setVersionState(String versionState) {
		this.versionState = versionState;
	}
	public String getPropertyID() {
		return propertyID;
	}
	public void setPropertyID(String propertyID) {
		this.propertyID = propertyID;
	}
	public String getKeyText() {
		return keyText;
	}
	public void setKeyText(String keyText) {
		this.keyText = keyText;
	}
	
	
	
	
}
