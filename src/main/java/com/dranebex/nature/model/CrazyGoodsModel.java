/*
 * Two parallel Strings, so a caller splits ids and counts the same way and pairs the entries by
 * position.
 */
package com.dranebex.nature.model;

/**
 * 疯抢商品的数量变化，ids和counts按顺序对应
 */
public class CrazyGoodsModel {
	private String ids;
	private String counts;

	public String getIds() {
		return ids;
	}

	public String getCounts() {
		return counts;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}
}
