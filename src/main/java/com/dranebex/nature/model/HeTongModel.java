package com.dranebex.nature.model;

/**
 * 合同范本：名称和图片
 */
public class HeTongModel {
	private String title;
	private int res;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRes() {
		return res;
	}

	public void setRes(int res) {
		this.res = res;
	}
}
