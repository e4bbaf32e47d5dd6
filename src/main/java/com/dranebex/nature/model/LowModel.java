package com.dranebex.nature.model;

/**
 * 法务预约订单：法务套餐页填好后交给预约页，由预约页提交
 */
public class LowModel {

	private String f_userId;
	private String f_state;
	private String f_type;
	private String f_price;
	private String f_orderTime;
	private String f_delflag;
	private String f_orderPhone;
	private String f_orderName;

	public void setF_userId(String f_userId) {
		this.f_userId = f_userId;
	}

	public void setF_state(String f_state) {
		this.f_state = f_state;
	}

	public void setF_type(String f_type) {
		this.f_type = f_type;
	}

	public String getF_price() {
		return f_price;
	}

	public void setF_price(String f_price) {
		this.f_price = f_price;
	}

	public String getF_orderTime() {
		return f_orderTime;
	}

	public void setF_orderTime(String f_orderTime) {
		this.f_orderTime = f_orderTime;
	}

	public void setF_delflag(String f_delflag) {
		this.f_delflag = f_delflag;
	}

	public String getF_orderPhone() {
		return f_orderPhone;
	}

	public void setF_orderPhone(String f_orderPhone) {
		this.f_orderPhone = f_orderPhone;
	}

	public String getF_orderName() {
		return f_orderName;
	}

	public void setF_orderName(String f_orderName) {
		this.f_orderName = f_orderName;
	}
}
