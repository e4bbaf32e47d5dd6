package com.dranebex.nature.model;

/**
 * 商品评价，intNum为星数0-5
 */
public class GoodsEvaModel {
	private int intNum;
	private String userNick;
	private String content;
	private String addTime;

	public int getIntNum() {
		return intNum;
	}

	public String getUserNick() {
		return userNick;
	}

	public String getContent() {
		return content;
	}

	public String getAddTime() {
		return addTime;
	}
}
