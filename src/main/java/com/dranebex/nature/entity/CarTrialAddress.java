/*
 * Serializable data holder for a location record with coordinates, ids and text fields, reached
 * only through getters and setters that store values unchanged. Its string fields start as empty
 * strings rather than null, so a fresh object returns "" from getTitle, getAddress, getUpdateTime
 * and getAddTime until a setter stores something else, including null.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 试车处实体
 */
public class CarTrialAddress implements Serializable{
	

	/**
	 * Fixed serialization version; changing it breaks reading CarTrialAddress objects serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;
	//地址标题
	private String title="";
	//纬度
	private double agencylat ;
	//经度
	private double agencylng;
	//运营商ID
	private int operatorId ;
	//加盟商ID
	private long agencyId ;
	//车品牌ID
	private int loadinId ;
	//更新时间
	private String updateTime="";
	//详细地址
	private String address="";
	//添加时间
	private String addTime="";
	/**
	 * 地址标题
	 * @return
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * 运营商ID
	 * @return
	 */
	public int getOperatorId() {
		return operatorId;
	}
	/**
	 * 纬度
	 * @return
	 */
	public double getAgencylat() {
		return agencylat;
	}
	/**
	 * 经度
	 * @return
	 */
	public double getAgencylng() {
		return agencylng;
	}
	
	/**
	 * 更新时间
	 * @return
	 */
	public String getUpdateTime() {
		return updateTime;
	}
	/**
	 * 详细地址
	 * @return
	 */
	public String getAddress() {
		return address;
	}
	
	
	
	public int getLoadinId() {
		return loadinId;
	}

	/**
	 * agencyId is a long while operatorId and loadinId are ints, and all three default to 0 when
	 * never set.
	 */
	public long getAgencyId() {
		return agencyId;
	}

	/**
	 * 添加时间
	 * @return
	 */
	public String getAddTime() {
		return addTime;
	}

	

	public void setTitle(String title) {
		this.title = title;
	}

	public void setOperatorId(int operatorId) {
		this.operatorId = operatorId;
	}

	public void setAgencylat(double agencylat) {
		this.agencylat = agencylat;
	}

	public void setAgencylng(double agencylng) {
		this.agencylng = agencylng;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLoadinId(int loadinId) {
		this.loadinId = loadinId;
	}

	public void setAgencyId(long agencyId) {
		this.agencyId = agencyId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	

	
}
