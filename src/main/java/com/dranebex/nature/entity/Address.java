/*
 * Serializable shipping address record with getters and setters only; toString prints a subset of
 * the fields.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 收货地址，defultIndex为1时是默认地址
 */
public class Address implements Serializable {

	/**
	 * Fixed at 1 so that serialized copies stay readable across class changes that Java
	 * serialization treats as compatible.
	 */
	private static final long serialVersionUID = 1L;
	private long addID;
	private long userID;
	private String receiptName;
	private String telPhone;
	private String addressInfo;
	/**
	 * A plain int with no range check, so any value can be set.
	 */
	private int defultIndex;
	/**
	 * Times are kept as strings and are never parsed in this class.
	 */
	private String addTime;
	private String updateTime;
	/**
	 * addressProv, addressCity and addressArea are held separately from addressInfo, and of these
	 * only addressArea and addressInfo appear in toString.
	 */
	private String addressProv;
	private String addressCity;
	private String addressArea;

	public long getAddID() {
		return addID;
	}

	public void setAddID(long addID) {
		this.addID = addID;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getReceiptName() {
		return receiptName;
	}

	public void setReceiptName(String receiptName) {
		this.receiptName = receiptName;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public int getDefultIndex() {
		return defultIndex;
	}

	public void setDefultIndex(int defultIndex) {
		this.defultIndex = defultIndex;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getAddressProv() {
		return addressProv;
	}

	public void setAddressProv(String addressProv) {
		this.addressProv = addressProv;
	}

	public String getAddressCity() {
		return addressCity;
	}

	public void setAddressCity(String addressCity) {
		this.addressCity = addressCity;
	}

	public String getAddressArea() {
		return addressArea;
	}

	public void setAddressArea(String addressArea) {
		this.addressArea = addressArea;
	}

	@Override
	public String toString() {
		// Leaves out userID, both times, the province and the city. It prints addID, receiptName,
		// telPhone, addressArea, addressInfo and defultIndex in that order.
		return "Address [addID=" + addID + ", receiptName=" + receiptName + ", telPhone=" + telPhone
				+ ", addressArea=" + addressArea + ", addressInfo=" + addressInfo + ", defultIndex=" + defultIndex + "]";
	}
}
