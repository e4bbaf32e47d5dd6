/*
 * Holder for one row: an int id, an image URL, text content and an expansion flag.
 */
package com.dranebex.nature.entity;

/**
 * 待评价订单的一件商品（评价列表的一行）
 */
public class MyOrderIntegralEntity {

	private int id;
	private String imageUrl;
	private String content;
	/**
	 * False on every new instance until setExpansion(true) is called.
	 */
	private boolean expansion;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isExpansion() {
		return expansion;
	}

	public void setExpansion(boolean expansion) {
		this.expansion = expansion;
	}
}
