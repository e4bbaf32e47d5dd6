package com.dranebex.nature.util;

import java.util.List;

/**
 * 法务套餐：名称、价格（分）和条款
 */
public class LowClauseModel {

	private String title;
	private int price;
	private List<String> claustList;

	public String getTitle() {
		return title;
	}

	public int getPrice() {
		return price;
	}

	public List<String> getClaustList() {
		return claustList;
	}
}
