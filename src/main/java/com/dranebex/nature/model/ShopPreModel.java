package com.dranebex.nature.model;

/**
 * 商品列表中的商品（猜你喜欢、分类商品、疯抢商品），价格以分计；疯抢商品另有疯抢ID、疯抢价和开始时间
 */
public class ShopPreModel {
	private int goodsId;
	private String goodsName;
	private String smallbasePath;
	private String smallmicroUrl;
	private int discountPrice;
	private int id;
	private String robPrice;
	private String robStartTime;

	public int getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getSmallbasePath() {
		return smallbasePath;
	}

	public String getSmallmicroUrl() {
		return smallmicroUrl;
	}

	public int getDiscountPrice() {
		return discountPrice;
	}

	public int getId() {
		return id;
	}

	public String getRobPrice() {
		return robPrice;
	}

	public String getRobStartTime() {
		return robStartTime;
	}
}
