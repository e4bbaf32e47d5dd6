package com.dranebex.nature.model;

/**
 * 服务订单：orderDetailedType 1 法律服务，2 汽车服务；价格以分为单位
 */
public class ServiceOrderModel {

	private int formId;
	private String formNo;
	private int orderDetailedType;
	private int TYPE;
	private String serviceName;
	private int state;
	private int price;
	private String serviceTime;
	private String telPhone;

	public int getFormId() {
		return formId;
	}

	public String getFormNo() {
		return formNo;
	}

	public int getOrderDetailedType() {
		return orderDetailedType;
	}

	public int getTYPE() {
		return TYPE;
	}

	public String getServiceName() {
		return serviceName;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getPrice() {
		return price;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public String getTelPhone() {
		return telPhone;
	}
}
