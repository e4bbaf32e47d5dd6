/*
 * Read-only record of a car-service order. Every field has a getter, but there are no setters and
 * no constructor taking values, so nothing in the class itself assigns them.
 */
package com.dranebex.nature.entity;

import java.util.List;

/**
 * 车服订单详情，金额以分为单位
 */
public class CarServiceOrderDetails {

	private int formId;
	private String formNo;
	private int state;
	private String serviceName;
	private String serviceTime;
	/**
	 * Two amounts are kept, totalPrice and finallyTotalPrice, both int, and no relation between
	 * them is enforced here.
	 */
	private int totalPrice;
	private int finallyTotalPrice;
	private String agencyTitle;
	private String agencyAddress;
	private String workTime;
	/**
	 * Optional resolves to a type in this entity package rather than java.util.Optional, since
	 * only java.util.List is imported.
	 */
	private List<Optional> optionals;
	private String receiptName;
	private String telPhone;
	private String address;

	public int getFormId() {
		return formId;
	}

	public String getFormNo() {
		return formNo;
	}

	public int getState() {
		return state;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public int getTotalPrice() {
		return totalPrice;
	}

	public int getFinallyTotalPrice() {
		return finallyTotalPrice;
	}

	public String getAgencyTitle() {
		return agencyTitle;
	}

	public String getAgencyAddress() {
		return agencyAddress;
	}

	public String getWorkTime() {
		return workTime;
	}

	public List<Optional> getOptionals() {
		return optionals;
	}

	public String getReceiptName() {
		return receiptName;
	}

	public String getTelPhone() {
		return telPhone;
	}

	public String getAddress() {
		return address;
	}
}
