package com.dranebex.nature.model;

/**
 * 购物车中的一行，价格为以分计的整数字符串；crazyId为疯抢商品的疯抢ID，其他商品为0
 */
public class ShoppingCarModel {
	private int carListId;
	private String title;
	private String thumbUrl;
	private String price;
	private String oldPrice;
	private int count;
	private boolean selected;
	private int crazyId;

	public int getCarListId() {
		return carListId;
	}

	public String getTitle() {
		return title;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getPrice() {
		return price;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getCrazyId() {
		return crazyId;
	}
}
