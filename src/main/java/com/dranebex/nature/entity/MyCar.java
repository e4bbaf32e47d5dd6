/*
 * Serializable record of one user vehicle: brand and model ids with their names, the purchase date
 * both as year and month ints and as a buyTime string, registration numbers, mileage, totals and
 * the owner id. Every method is a plain getter or setter, so nothing keeps buyYear, buyMonth and
 * buyTime in step, and setting one leaves the others unchanged.
 */
package com.dranebex.nature.entity;

import java.io.Serializable;

/**
 * 我的车辆
 */
public class MyCar implements Serializable {

	/**
	 * Fixed serial version, so Java does not compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String addTime;
	private String basepath;
	private long brandId;// 品牌ID
	private String brandName;
	private long modelId;// 车型ID
	private String versionName;
	/**
	 * Year and month are separate ints that each default to 0 on a new instance, so 0 is what an
	 * unset purchase date reads as.
	 */
	private int buyYear;
	private int buyMonth;
	private String buyTime;// 购车时间
	/**
	 * Snake-case fields such as car_type, city_id, total_money and total_score keep the same
	 * spelling in their accessors, e.g. getCar_type, so a rename must change both.
	 */
	private String car_type;
	/**
	 * carID identifies the vehicle, while userId, a separate long, identifies its owner.
	 */
	private long carID;
	/**
	 * Although it is an id, city_id is a String, so compare it with equals rather than ==.
	 */
	private String city_id;// 注册城市ID
	private String classno;// 车架号
	private int count;
	/**
	 * defaultFlag and count are raw ints, and the setters enforce no value range.
	 */
	private int defaultFlag;
	private String engineno;// 发动机号
	private String hphm;// 车牌号
	private String imageUrl;
	/**
	 * Mileage is an int stored as given; the setter applies no unit change or range check, so
	 * negative values pass.
	 */
	private int km;// 行驶里程
	private String registno;
	private int total_money;
	private int total_score;
	private long userId;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getBasepath() {
		return basepath;
	}

	public void setBasepath(String basepath) {
		this.basepath = basepath;
	}

	public long getBrandId() {
		return brandId;
	}

	public void setBrandId(long brandId) {
		this.brandId = brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public long getModelId() {
		return modelId;
	}

	public void setModelId(long modelId) {
		this.modelId = modelId;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getBuyYear() {
		return buyYear;
	}

	public void setBuyYear(int buyYear) {
		this.buyYear = buyYear;
	}

	public int getBuyMonth() {
		return buyMonth;
	}

	public void setBuyMonth(int buyMonth) {
		this.buyMonth = buyMonth;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public void setBuyTime(String buyTime) {
		this.buyTime = buyTime;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public long getCarID() {
		return carID;
	}

	public void setCarID(long carID) {
		this.carID = carID;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(int defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getHphm() {
		return hphm;
	}

	public void setHphm(String hphm) {
		this.hphm = hphm;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getKm() {
		return km;
	}

	public void setKm(int km) {
		this.km = km;
	}

	public String getRegistno() {
		return registno;
	}

	public void setRegistno(String registno) {
		this.registno = registno;
	}

	public int getTotal_money() {
		return total_money;
	}

	public void setTotal_money(int total_money) {
		this.total_money = total_money;
	}

	public int getTotal_score() {
		return total_score;
	}

	public void setTotal_score(int total_score) {
		this.total_score = total_score;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
