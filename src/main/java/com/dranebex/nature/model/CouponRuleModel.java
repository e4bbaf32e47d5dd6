/*
 * Rule with an int threshold and saving in cents, plus a settable max flag and totalMoney; e.g.
 * maxCritia 10000 and criteria 1000 mean a 120.00 total saves 10.00.
 */
package com.dranebex.nature.model;

/**
 * 购物车满减规则：总价（分）超过maxCritia时节省criteria（分）
 */
public class CouponRuleModel {
	private boolean max;
	private int maxCritia;
	private int criteria;
	private float totalMoney;
	private String discountTitle;

	public boolean isMax() {
		return max;
	}

	public void setMax(boolean max) {
		this.max = max;
	}

	public int getMaxCritia() {
		return maxCritia;
	}

	public int getCriteria() {
		return criteria;
	}

	public void setTotalMoney(float totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getDiscountTitle() {
		return discountTitle;
	}
}
